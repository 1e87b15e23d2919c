/*
 * Routes log calls to two back ends behind the enabled flag. logMessage and logWithTag forward to
 * the unilink Logger, while logDebug goes to the orhanobut Logger that the static block
 * configures.
 */
package com.ut.base.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.ut.unilink.util.Logger;

/**
 * 日志工具类
 */
public class LogUtils {
    /**
     * Read on every call. The static block runs at class load while this is still true, so
     * clearing it later mutes calls but leaves the adapters registered.
     */
    public static boolean enabled = true;

    public static void logMessage(String message) {
        if (enabled) {
            Logger.log(message);
        }
    }

    public static void logWithTag(String tag, String message) {
        if (enabled) {
            Logger.log(tag, message);
        }
    }

    public static void logDebug(String message) {
        if (enabled) {
            com.orhanobut.logger.Logger.d(message);
        }
    }

    static {
        if (enabled) {

            // Printed logs carry the tag CLOCKLOCK, show five stack frames and skip the first
            // seven; the disk adapter also keeps each log on the device.
            PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
            //不显示线程的信息
            PrettyFormatStrategy formatStrategy = builder.showThreadInfo(false).methodCount(5).methodOffset(7).tag("CLOCKLOCK").build();
            //将建造的策略添加到logger中
            com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
            com.orhanobut.logger.Logger.addLogAdapter(new DiskLogAdapter());
        }
    }
}
