/*
 * Feeds push intents straight into CLJPushReceiver.onReceive and reads the app's broadcasts from
 * the application's shadow. In the first test, four pushes give three broadcasts. The message with
 * code 200 sends nothing. Code 521 becomes a remote-login broadcast to UTCLReceiver carrying the
 * deviceCode. An opened notification's forward value becomes an apply or record broadcast carrying
 * the id or MAC. A notification with only an alert text sends nothing.
 */
package com.ut.jpushlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes become the app's own broadcasts to UTCLReceiver: remote login, opened notifications. */
@RunWith(RobolectricTestRunner.class)
public class CLJPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void customMessageAndOpenedNotificationsAreForwarded() {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "{\"code\":200,\"deviceCode\":\"X\"}");
        // Of the two messages, only this one with code 521 is forwarded; it becomes broadcast 0,
        // carrying "AA:BB" as device_code.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "{\"code\":521,\"deviceCode\":\"AA:BB\"}");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"forward\":\"apply\",\"objId\":\"17\"}");
        // The MAC after the "openLock_" prefix is forwarded as the "mac" extra of a forwardrecord
        // broadcast.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"forward\":\"openLock_C0:FF\"}");

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(3, sent.size());
        assertEquals("com.ut.cloudlock.remotelogin", sent.get(0).getAction());
        assertEquals("AA:BB", sent.get(0).getStringExtra("device_code"));
        assertEquals("com.ut.base.push.UTCLReceiver", sent.get(0).getComponent().getClassName());
        assertEquals("com.ut.cloudlock.forwardapply", sent.get(1).getAction());
        assertEquals("17", sent.get(1).getStringExtra("applyId"));
        assertEquals("com.ut.cloudlock.forwardrecord", sent.get(2).getAction());
        assertEquals("C0:FF", sent.get(2).getStringExtra("mac"));
    }

    /** The user opens a notification that carries no data: the app is left as it was and nothing is forwarded. */
    @Test
    public void anOpenedNotificationWithoutDataForwardsNothing() {
        // This push carries only the ALERT text and no EXTRA JSON.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "Your front door was opened");

        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
    }

    private void push(String action, String key, String json) {
        // A fresh receiver for each push, so no receiver object is shared between pushes.
        new CLJPushReceiver().onReceive(app, new Intent(action).putExtra(key, json));
    }
}
