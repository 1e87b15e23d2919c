/*
 * Runs screens built on BaseActivity under Robolectric and checks three behaviours. A remote-login
 * push on the topmost screen raises a dialog whose negative button logs out and finishes every
 * open screen. The toolbar shows the title, runs the action callback from its menu item and
 * finishes the screen from its home button. A loading dialog started with a timeout closes once
 * that much looper time has passed. The two nested subclasses give the activity stack distinct
 * screen types, only one of them with the toolbar layout.
 */
package com.ut.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ut.base.push.UTCLReceiver;
import com.ut.base.utils.UserPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The base of the screens: the stack of open screens, the toolbar, loading, remote login. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A bare screen with no layout of its own, used as the bottom of the stack and as the host of
     * the loading dialog.
     */
    public static class ListScreen extends BaseActivity {
    }

    public static class DetailScreen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The toolbar layout gives this screen the toolbar and home button that the toolbar
            // test looks up.
            setContentView(R.layout.layout_toolbar);
        }
    }

    @Test
    public void remoteLoginPushOnTheTopScreenLogsOutAndClosesTheScreens() {
        // The logged-in flag is set first so that the end of the test can see logout turn it to
        // false.
        UserPreferences preferences = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.putBoolean("is_user_login_success", true);
        ListScreen list = Robolectric.setupActivity(ListScreen.class);
        ActivityController<DetailScreen> detail = Robolectric.buildActivity(DetailScreen.class).setup();
        assertSame(detail.get(), ActivityStack.getInstance().peek());
        // Finishing and destroying the detail screen must pop it from the stack, leaving the list
        // screen on top; a new detail screen then becomes the top that receives the push.
        detail.get().finish();
        detail.destroy();
        assertSame(list, ActivityStack.getInstance().peek());
        DetailScreen top = Robolectric.setupActivity(DetailScreen.class);

        // a log-in on another device, as the push receiver hands it on
        new UTCLReceiver().onReceive(top, new Intent("com.ut.cloudlock.remotelogin").putExtra("device_code", "0A:0B:0C:0D:0E:0F"));
        // Idling the main looper runs whatever the receiver queued, so the latest dialog is the
        // remote-login one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(top.getString(R.string.base_remote_login),
                ((TextView) dialog.findViewById(R.id.message_view)).getText().toString());
        // Back does not dismiss this dialog, so the user has to answer it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The negative button logs out: it clears the flag and finishes both screens, not only the
        // top one.
        dialog.findViewById(R.id.negative_button).performClick();
        assertFalse(preferences.getBooleanOr("is_user_login_success", true));
        assertTrue(list.isFinishing());
        assertTrue(top.isFinishing());
    }

    @Test
    public void toolbarShowsTheTitleItsBackButtonLeavesAndItsActionRuns() {
        DetailScreen screen = Robolectric.setupActivity(DetailScreen.class);
        List<String> actions = new ArrayList<>();
        screen.initToolbar();
        screen.setTitle("Key details");
        screen.setActionCallback(() -> actions.add("menu"));
        // Invalidating the menu and idling rebuild it, so the action item exists when it is
        // triggered below.
        screen.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals("Key details", toolbar.getTitle().toString());
        // Menu.FIRST is the id under which the action item is triggered here.
        toolbar.getMenu().performIdentifierAction(Menu.FIRST, 0);
        assertEquals("[menu]", actions.toString());
        screen.getHomeButton().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadingWithATimeoutClosesWhenItRunsOut() {
        ListScreen screen = Robolectric.setupActivity(ListScreen.class);
        // With 20 000 ms the dialog still shows after 19 s of looper time and is gone once the
        // 20th second has passed.
        screen.handleTimeout(20_000L);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
    }
}
