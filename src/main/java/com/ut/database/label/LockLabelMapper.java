/*
 * Turns numeric key-rule, key-type and lock-type codes into the display strings held in
 * LockLabels. Each method returns a label for any int, falling back to a default instead of
 * failing, and reads the current value of the static field.
 */
package com.ut.database.label;

import com.ut.database.entity.EnumCollection;
import com.ut.database.util.LockTypeUtils;

public class LockLabelMapper {
    public static String getKeyRuleLabel(int keyRuleType) {
        // Only the ordinal of TIMELIMIT gives the time-limit label; every other value, unknown
        // ones included, gives the cycle label.
        if (keyRuleType == EnumCollection.KeyRuleType.TIMELIMIT.ordinal()) {
            return LockLabels.timeLimitKeyLabel;
        } else {
            return LockLabels.cycleKeyLabel;
        }
    }

    /**
     * 依靠钥匙类型ID返回钥匙类型名称
     */
    public static String getKeyTypeLabel(int keyType) {
        // Codes 0 to 4 each map to their own label. Any other code, such as 7 or -1, falls back to
        // the fingerprint label, the same as 0.
        switch (keyType) {
            case 0:
                return LockLabels.fingerprintLabel;
            case 1:
                return LockLabels.passwordLabel;
            case 2:
                return LockLabels.electronicKeyLabel;
            case 3:
                return LockLabels.bluetoothKeyLabel;
            case 4:
                return LockLabels.icCardLabel;
            default:
                return LockLabels.fingerprintLabel;
        }
    }

    /**
     * 依靠锁类型ID返回锁类型名称
     */
    public static String getLockTypeLabel(int lockType) {
        // The LockTypeUtils checks run in this order and the first that accepts the type wins. A
        // type that none of them accepts gets the hang lock label.
        if (LockTypeUtils.isSmartLock(lockType)) {
            return LockLabels.doorLockLabel;
        } else if (LockTypeUtils.isHandleLock(lockType)) {
            return LockLabels.manualLockLabel;
        } else if (LockTypeUtils.isBuckleLock(lockType)) {
            return LockLabels.deadboltLabel;
        } else if (LockTypeUtils.isGlassLock(lockType)) {
            return LockLabels.glassDoorLockLabel;
        } else if (LockTypeUtils.isUShapedLock(lockType)) {
            return LockLabels.uShapedLockLabel;
        } else if (LockTypeUtils.isHuangDingLock(lockType)) {
            return LockLabels.imperialDoorLockLabel;
        } else if (LockTypeUtils.isChainLock(lockType)) {
            return LockLabels.chainLockLabel;
        } else if (LockTypeUtils.isApartmentLock(lockType)) {
            return LockLabels.publicLockLabel;
        }
        return LockLabels.hangLockLabel;
    }
}
