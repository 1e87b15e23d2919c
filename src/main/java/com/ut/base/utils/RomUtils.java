/*
 * Identifies the phone's vendor system from system properties read through the getprop command and
 * from Build fields. isRom works out the name once and caches it in romName, and every later call
 * compares against that cache. The shell calls therefore run only on the first check made through
 * any of the is-methods or isSpecialRom.
 */
package com.ut.base.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {

    /**
     * The value that decided detection: the matching property, Build.DISPLAY for Flyme, or
     * "unknown" when the manufacturer fallback was used.
     */
    private static String lastProperty;
    private static String romName;

    /**
     * 是否为 Flyme、OPPO、一加、VIVO、MIUI 系统，或系统版本高于 28
     */
    public static boolean isSpecialRom() {
        // SDK_INT above 28 means newer than Android 9, which counts as special whatever the
        // vendor.
        if (isFlyme() || isOppo() || isOnePlus() || isVivo() || isMiui() || (Build.VERSION.SDK_INT > 28)) {
            return true;
        }
        return false;
    }

    public static boolean isFlyme() {
        return isRom("FLYME");
    }

    public static boolean isMiui() {
        return isRom("MIUI");
    }

    public static boolean isOnePlus() {
        return isRom("ONEPLUS");
    }


    public static boolean isOppo() {
        return isRom("OPPO");
    }

    public static boolean isVivo() {
        return isRom("VIVO");
    }

    public static boolean isRom(String rom) {
        // Detection order matters, because properties are tried one by one and the first non-empty
        // one names the system; a device exposing both the MIUI and EMUI properties is reported as
        // MIUI.
        if (romName != null) {
            return romName.equals(rom);
        } else if (!TextUtils.isEmpty(lastProperty = getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(lastProperty = getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(lastProperty = getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(lastProperty = getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty(lastProperty = getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        } else if (!TextUtils.isEmpty(lastProperty = getSystemProperty("ro.build.version.oneplus"))) {
            romName = "ONEPLUS";
        } else if ((lastProperty = Build.DISPLAY).toUpperCase().contains("FLYME")) {
            romName = "FLYME";
        } else {
            lastProperty = "unknown";
            // The fallback uses the uppercased manufacturer, so a manufacturer string equal to one
            // of the checked names still matches its is-method.
            romName = android.os.Build.MANUFACTURER.toUpperCase();
        }
        return romName.equals(rom);
    }

    /**
     * 获取一个手机属性
     *
     * @param property To obtain attributes
     * @return System attribute values
     */
    public static String getSystemProperty(String property) {
        BufferedReader input = null;
        try {
            // Starts a separate getprop process and reads only the first output line; an
            // IOException is logged and yields null, and isRom treats an empty result the same as
            // a missing property.
            Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + property, ex);
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
