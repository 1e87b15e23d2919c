// Stand-in for JPush's push service (the cloud through which an app's backend pushes to phones),
// not part of the SDK and not rebuilt: the backend stand-in pushes here by alias, and the phone
// that registered with JPushInterface.init and set that alias gets it as the SDK hands it on: a
// custom message broadcast to the app, or a notification whose tap broadcasts that it was opened.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class JPushCloud {
    private static int lastNotificationId;

    private JPushCloud() {
    }

    /** A custom message to the phone with the alias (MESSAGE_RECEIVED, the text as EXTRA_MESSAGE). */
    public static void pushMessage(String alias, String message) {
        Context phone = JPushInterface.phoneWithAlias(alias);
        if (phone != null) {
            phone.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(phone.getPackageName())
                    .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        }
    }

    /**
     * A notification to the phone with the alias: shown (its tap broadcasts NOTIFICATION_OPENED with
     * the extras, a JSON object as EXTRA_EXTRA) and reported as received.
     */
    public static void pushNotification(String alias, String title, String extras) {
        Context phone = JPushInterface.phoneWithAlias(alias);
        if (phone == null) {
            return;
        }
        int id = ++lastNotificationId;
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(phone.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        NotificationManager manager = phone.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("jpush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new Notification.Builder(phone, "jpush").setContentTitle(title)
                .setSmallIcon(android.R.drawable.stat_notify_chat).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(phone, id, opened, PendingIntent.FLAG_IMMUTABLE)).build());
        phone.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(phone.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id));
    }
}
