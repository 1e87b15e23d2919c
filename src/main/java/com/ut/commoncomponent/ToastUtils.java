package com.ut.commoncomponent;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for every module. The names callers use all show a short toast, except the two long
 * ones.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    private static void toast(Context context, String message, int duration) {
        // the application context, so a toast outlives the screen that showed it
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
