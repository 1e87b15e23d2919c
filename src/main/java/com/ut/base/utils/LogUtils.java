package com.ut.base.utils;

import com.orhanobut.logger.PrettyFormatStrategy;
import com.orhanobut.logger.a_2;
import com.orhanobut.logger.c_2;
import com.ut.unilink.util.Logger;

/**
 * 日志工具类
 */
public class LogUtils {
    /**
     * Read once in the static block, so changing it later does not undo the adapters already
     * added.
     */
    public static boolean enabled = true;

    public static void logMessage(String message) {
        if (enabled) {
            Logger.log(message);
        }
    }

    public static void logWithTag(String tag, String message) {
        if (enabled) {
            Logger.logWithTag(tag, message);
        }
    }

    public static void logDebug(String message) {
        if (enabled) {
            com.orhanobut.logger.Logger.b(message);
        }
    }

    static {
        if (enabled) {

            PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
            //不显示线程的信息
            PrettyFormatStrategy formatStrategy = builder.showThreadInfo(false).b(5).c(7).tag("CLOCKLOCK").build();
            //将建造的策略添加到logger中
            com.orhanobut.logger.Logger.addLogAdapter(new a_2(formatStrategy));
            // Both adapters receive every log call.
            com.orhanobut.logger.Logger.addLogAdapter(new c_2());
        }
    }
}
