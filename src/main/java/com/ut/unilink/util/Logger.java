package com.ut.unilink.util;

import android.util.Log;

/**
 * Log output of the lock protocol; silent while enabled is false.
 */
public class Logger {

    private static final String TAG = "unilink";

    /**
     * Public, so it can be switched directly as well as through setDebug.
     */
    public static boolean enabled = true;

    public static void setDebug(boolean debug) {
        enabled = debug;
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void d(String message) {
        // d and debug both end in log, that is Log.d.
        debug(TAG, message);
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    /**
     * warn and error always use the default tag.
     */
    public static void warn(String message) {
        if (enabled) {
            Log.w(TAG, message);
        }
    }

    public static void e(String message) {
        error(message);
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static String toHex(byte[] bytes) {
        // A null array logs as the text "null" instead of throwing.
        return bytes == null ? "null" : HexUtils.bytesToHex(bytes);
    }

    /**
     * Version bytes as unsigned numbers joined by the separator: {1, 2, 10} and "." give "1.2.10".
     */
    public static String formatVersion(byte[] version, String separator) {
        StringBuilder sb = new StringBuilder();
        // A null array gives an empty string.
        for (int i = 0; version != null && i < version.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // The mask makes bytes unsigned: (byte) 0xFF prints as 255, not -1.
            sb.append(version[i] & 0xFF);
        }
        return sb.toString();
    }

    /**
     * The address a lock advertises under while it runs its bootloader (firmware update mode):
     * its own address with the last byte raised by one, "AA:BB:CC:DD:EE:FF" giving
     * "AA:BB:CC:DD:EE:00".
     */
    public static String bootloaderAddress(String mac) {
        // The last two characters must be hex, or parseInt throws NumberFormatException. The mask
        // wraps FF to 00.
        int last = (Integer.parseInt(mac.substring(mac.length() - 2), 16) + 1) & 0xFF;
        // The new byte is always written as two upper-case digits, whatever the case of the input.
        return mac.substring(0, mac.length() - 2) + String.format("%02X", last);
    }
}
