package com.ut.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.ut.module_mine.util.BottomLineItemDecoration;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * What the app reads about the phone (its MAC as device code, model, app version, push id) and
 * small screen helpers.
 */
public class DeviceUtils {

    /**
     * The Wi-Fi MAC, e.g. "AC:37:43:12:0F:9E"; the server knows the phone by it. Android's
     * placeholder "02:00:00:00:00:00" where the phone has no readable wlan0.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                // Only wlan0 counts. getHardwareAddress gives null where the address can't be
                // read, and such an interface is passed over.
                if ("wlan0".equals(networkInterface.getName()) && address != null) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address) {
                        // Each byte becomes two upper-case hex digits, with colons between them:
                        // bytes 0xAC, 0x37 give "AC:37".
                        mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return mac.toString();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Also returned when no wlan0 is listed or the interface list can't be read.
        return "02:00:00:00:00:00";
    }

    public static String getPushRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The app's own version name ("" if the package can't be read). */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isTablet(Context context) {
        // screenLayout packs several fields, and the mask keeps only the size. LARGE and XLARGE
        // both count as a tablet.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dpToPx(Context context, float dp) {
        return BottomLineItemDecoration.dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // Rounds to the nearest pixel: 13sp at scaledDensity 2.75 is 35.75, plus 0.5 gives 36.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Dims (alpha below 1) or restores the activity's window behind a popup. */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // A change to the params takes effect only once they are set back on the window.
        activity.getWindow().setAttributes(params);
    }

    /** Keeps the CPU awake (a firmware update); a lock still held is kept rather than doubled. */
    public static PowerManager.WakeLock acquireWakeLock(Context context, PowerManager.WakeLock wakeLock) {
        // The caller must keep the returned lock and later hand it to releaseWakeLock.
        if (wakeLock != null && wakeLock.isHeld()) {
            return wakeLock;
        }
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock newLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cloudlock:update");
        // It has no timeout, so it stays held until releaseWakeLock.
        newLock.acquire();
        return newLock;
    }

    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        // Releasing a lock that isn't held throws, so the check is needed; null is ignored.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
