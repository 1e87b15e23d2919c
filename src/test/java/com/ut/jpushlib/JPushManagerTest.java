/*
 * Checks JPushManager's alias retry. Each test calls setAlias, hands CLJPushMessageReceiver a
 * result intent with the current sequence and an error code, then advances the main looper by 30
 * s. Alias calls are counted as the application's broadcasts with
 * JPushMessageReceiver.ACTION_RECEIVE_MESSAGE, so the first setAlias counts as one.
 */
package com.ut.jpushlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.service.JPushMessageReceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's push alias: a failed alias call is retried after 30 s for 6002/6014 only. */
@RunWith(RobolectricTestRunner.class)
public class JPushManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void timedOutAliasIsSetAgainWithANewSequence() {
        JPushManager.getInstance().setAlias(app, "42");
        // The sequence is read right after setAlias, so the report below names that same call.
        int sequence = JPushManager.sequence;
        report(sequence, 6002);
        // Thirty seconds of looper time let the delayed retry run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        List<Intent> calls = aliasCalls();
        assertEquals(2, calls.size());
        // The retry carries the next sequence, for example 5 after 4, and the same alias "42".
        assertEquals(sequence + 1, calls.get(1).getIntExtra("sequence", 0));
        assertEquals("42", calls.get(1).getStringExtra("alias"));
    }

    @Test
    public void otherErrorsAndConfirmedAliasesAreNotRetried() {
        JPushManager.getInstance().setAlias(app, "7");
        report(JPushManager.sequence, 6001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // the stand-in's success reached the receiver: a late failure finds nothing pending
        report(JPushManager.sequence, 6014);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // Only the original call remains: neither 6001 nor the later 6014 started a retry.
        assertEquals(1, aliasCalls().size());
    }

    private void report(int sequence, int errorCode) {
        Intent result = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        result.putExtra("sequence", sequence);
        result.putExtra("errorCode", errorCode);
        new CLJPushMessageReceiver().onReceive(app, result);
    }

    private List<Intent> aliasCalls() {
        List<Intent> calls = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Keeps only broadcasts with this action and ignores any other broadcast.
            if (JPushMessageReceiver.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
                calls.add(intent);
            }
        }
        return calls;
    }
}
