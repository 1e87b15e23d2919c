/*
 * Limits clicks across the whole app with one static timestamp: a click passes if more than 800 ms
 * have passed since the last passed click, or if the clock moved backwards.
 */
package com.ut.base.utils;

import com.ut.unilink.util.Logger;

public class ClickThrottle {
    private static long lastClickTime;

    public static boolean shouldAllowClick() {
        long clickTime = System.currentTimeMillis();
        Logger.log("clicktime","clickTime - sLastClick "+(clickTime - lastClickTime));
        if (clickTime - lastClickTime > 800 || clickTime - lastClickTime<0) {
            lastClickTime = clickTime;
            return true;
        }
        return false;
    }
}
