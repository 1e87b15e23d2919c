package com.ut.commoncomponent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG, and every caller here passes one of
     * them. A null context throws before anything is posted.
     */
    private static void toast(Context context, String message, int duration) {
        // the application context, so a toast outlives the screen that showed it; shown on the
        // main thread, as a toast must be, whichever thread asks
        Context app = context.getApplicationContext();
        // The toast is always posted, even from the main thread. It therefore appears after the
        // current message finishes, not during this call.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, message, duration).show());
    }
}
