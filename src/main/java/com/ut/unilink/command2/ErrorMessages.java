/*
 * Turns an error code into a fixed Chinese message, as BaseRequest does for its onError callback.
 * Codes 1 to 17, 22, 23, -1, -2 and -4 to -6 have their own text; any other code, such as 0, 18 or
 * -3, keeps the default unknown-error text, so the result is never null.
 */
package com.ut.unilink.command2;

public class ErrorMessages {
    public static String describe(int errorCode) {
        String msg = "未知错误";
        switch (errorCode) {
            // 01 and 02 are octal literals in Java but still equal 1 and 2, so they match like the
            // decimal cases.
            case 01:
                msg = "非法功能码";
                break;
            case 02:
                msg = "非法数据";
                break;
            case 3:
                msg = "设备忙";
                break;
            case 4:
                msg = "CRC校验错误";
                break;
            case 5:
                msg = "防重复攻击校验码错误";
                break;
            case 6:
                msg = "操作异常";
                break;
            case 7:
                msg = "管理员密码校验失败";
                break;
            case 8:
                msg = "开锁密码校验失败";
                break;
            case 9:
                msg = "设备已激活";
                break;
            case 10:
                msg = "设备未激活";
                break;
            case 11:
                msg = "写入失败";
                break;
            case 12:
                msg = "读取失败";
                break;
            case 13:
                msg = "解密异常";
                break;
            case 14:
                msg = "认证密码错误";
                break;
            case 15:
                msg = "智能门锁主CPU处于BOOT状态";
                break;
            case 16:
                msg = "智能门锁从CPU处于BOOT状态";
                break;
            case 17:
                msg = "升级固件不匹配";
                break;
            case 22:
                msg = "黑名单存储达到上限";
                break;
            case 23:
                msg = "牙花信息不匹配";
                break;
            // BaseRequest ends its retries with onTimeout rather than onError, so this text
            // reaches a RequestCallback only if the connection passes -1 to onError.
            case -1:
                msg = "应答超时";
                break;
            case -2:
                msg = "设备未连接";
                break;
            case -4:
                msg = "读取序号超出取值范围";
                break;
            case -5:
                msg = "连接中断";
                break;
            case -6:
                msg = "用户密码格式不正确";
                break;


        }
        return msg;
    }
}
