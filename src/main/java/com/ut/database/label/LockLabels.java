/*
 * Holds Chinese display strings for lock, key and setting screens as public static fields, some of
 * which LockLabelMapper returns. The fields are not final, so any code can reassign one and later
 * reads return the new text.
 */
package com.ut.database.label;

public class LockLabels {
    public static String chainLockLabel = "链条锁";
    public static String publicLockLabel = "公寓锁";
    public static String settingResultLabel = "设置结果";
    //开关
    public static String openLabel = "打开";
    public static String closeLabel = "关闭";
    public static String processingModeLabel = "处理方式";
    public static String cancelLabel = "取消";

    //钥匙类型
    public static String keyTypeLabel = "钥匙类型";
    /**
     * Also returned for any key type code outside 0 to 4.
     */
    public static String fingerprintLabel = "指纹";
    public static String icCardLabel = "IC卡";
    public static String passwordLabel = "密码";
    public static String electronicKeyLabel = "电子钥匙";
    public static String bluetoothKeyLabel = "蓝牙钥匙";

    //钥匙权限
    public static String keyPermissionLabel = "钥匙权限";
    public static String timeLimitKeyLabel = "限时钥匙";
    public static String cycleKeyLabel = "循环钥匙";
    public static String authTypeLabel = "授权类型";
    public static String authorizationLabel = "授权";
    public static String cancelAuthorizationLabel = "取消授权";
    public static String freezeTypeLabel = "冻结类型";
    public static String freezeLabel = "冻结";
    public static String unfreezeLabel = "解除冻结";
    /**
     * Holds the same text as keyTypeLabel.
     */
    public static String keyTypeNameLabel = "钥匙类型";

    //锁类型
    public static String lockTypeLabel = "锁类型";
    public static String doorLockLabel = "门锁";
    public static String manualLockLabel = "执手锁";
    public static String deadboltLabel = "搭扣锁";
    /**
     * Returned by LockLabelMapper for any lock type that no LockTypeUtils check accepts.
     */
    public static String hangLockLabel = "挂锁";
    public static String imperialDoorLockLabel = "皇鼎门锁";
    public static String glassDoorLockLabel = "玻璃门锁";
    public static String uShapedLockLabel = "U型锁";
}
