// Stand-in for the JPush SDK's JPushInterface (a push service, not rebuilt): init registers this
// phone (the app of this process) with the stand-in's push service (JPushCloud), which delivers
// what a backend pushes to its alias. It keeps the alias set on this device, answers
// getAlias/deleteAlias from it, and reports each alias operation as the SDK does, to the app's
// JPushMessageReceiver.
package cn.jpush.android.api;

import android.app.ActivityThread;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    private static final String PREFS = "jpush_stand_in";

    public static void setDebugMode(boolean enable) {
        // the stand-in writes no log
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("registration_id")) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "").substring(0, 18)).apply();
        }
    }

    /** Empty until init has registered this device, as with the SDK. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        report(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        report(context, sequence, null);
    }

    public static void getAlias(Context context, int sequence) {
        report(context, sequence, prefs(context).getString("alias", null));
    }

    /**
     * This cancels every notification of the app, unlike the SDK, which clears only the ones JPush
     * showed.
     */
    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void resumePush(Context context) {
        // push is never stopped by the stand-in, so there is nothing to resume
    }

    /**
     * Every alias operation reports errorCode 0 here; the SDK reports a nonzero code when the
     * operation fails.
     */
    private static void report(Context context, int sequence, String alias) {
        Intent result = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        result.putExtra("sequence", sequence);
        result.putExtra("errorCode", 0);
        result.putExtra("alias", alias);
        context.sendBroadcast(result);
    }

    /** The app of this process when init registered it and its alias is the given one, else null. */
    static Context phoneWithAlias(String alias) {
        Context app = ActivityThread.currentApplication();
        return app != null && !getRegistrationID(app).isEmpty()
                && alias.equals(prefs(app).getString("alias", null)) ? app : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
