/*
 * Runs the "mine" screens under Robolectric against a local LockBackend: groups, lock users,
 * notifications, admin hand-over, profile, feedback, settings and share. Each test creates a fresh
 * account with account(), which also makes it the app's current user, and binds locks with
 * bindLock where it needs them. It then drives the screens through the Ui helpers and checks the
 * outcome on screen, in the local repositories and on the server through ApiClient. Before each
 * test, routing is set up for the application and the stored lock keys are cleared. After the
 * class, the static current user is reset.
 */
package com.ut.module_mine;

import static com.ut.module_mine.Ui.await;
import static com.ut.module_mine.Ui.click;
import static com.ut.module_mine.Ui.logIn;
import static com.ut.module_mine.Ui.logInNew;
import static com.ut.module_mine.Ui.next;
import static com.ut.module_mine.Ui.open;
import static com.ut.module_mine.Ui.texts;
import static com.ut.module_mine.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.cloudlock.ShadowARouterClassUtils;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockGroupRepository;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_login.ui.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.LockBackend;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The mine screens' jobs (groups, lock users, notifications, admin hand-over, profile, feedback, settings, share) from their routes, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * One backend for all tests in the class, started in startBackend.
     */
    private static LockBackend backend;
    /**
     * Numbers the accounts made by account(), so no two tests register the same mobile.
     */
    private static int accounts;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    /**
     * Runs before each test: routes resolve from this application, and no lock key stored by an
     * earlier test is left for the lock screens to list.
     */
    @Before
    public void routeFromThisApplication() throws Exception {
        ShadowARouterClassUtils.routeFrom(RuntimeEnvironment.getApplication());
        await(Observable.fromCallable(() -> {
            LockKeyRepository.getInstance().deleteAll();
            return true;
        }));
    }

    /** The app's user is static: the next test class starts with none, as the app does. */
    @AfterClass
    public static void noUser() {
        BaseApplication.setCurrentUser(null);
    }

    /** A new account, logged in and the app's user, as the lock list leaves it. */
    private static String account() {
        // Four-digit zero-padded counter: 0 gives "13600000000", 12 gives "13600000012".
        String mobile = String.format("1360000%04d", accounts++);
        // The last account made is both the one logged in on the server and the app's current
        // user. Tests that need two accounts create the acting one second.
        BaseApplication.setCurrentUser(logInNew(backend, mobile));
        return mobile;
    }

    /** The logged-in user binds a lock, and it is stored as the lock list stores the user's locks. */
    private static void bindLock(String mac, String name) {
        // Registers the lock on the server for the logged-in account; the call must succeed, or
        // await fails.
        await(ApiClient.addAdminLock(mac, name, "admin", "blue", "1", "key", "1.0", "{}", 1, 0, ""));
        // Reads the account's lock keys back from the server and stores every one returned, so
        // screens that read the repository see the new lock.
        List<LockKey> locks = await(ApiClient.getLockKeys(1, 100)).data;
        await(Observable.fromCallable(() -> {
            LockKeyRepository.getInstance().insertAll(locks);
            return true;
        }));
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Types the text into the last field of the type under root (the newest dialog's). */
    private static void type(View root, String text) {
        EditText field = lastField(root);
        field.setText(text);
    }

    /**
     * Depth-first, parent before children. Each field found later in the walk replaces the earlier
     * one, so the result is the last EditText in traversal order, or null if there is none. With
     * fields A and then B under root, B is returned.
     */
    private static EditText lastField(View view) {
        EditText found = view instanceof EditText ? (EditText) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText inChild = lastField(((ViewGroup) view).getChildAt(i));
            found = inChild != null ? inChild : found;
        }
        return found;
    }

    @Test
    public void groupsAddedRenamedAndDeletedShowInTheGroupList() {
        account();
        Activity groups = open("/mine/lockGroup");
        for (String name : Arrays.asList("Home", "Office")) {
            // Clicks the activity's options menu item with id Menu.FIRST; the name is then typed
            // into the last field under the activity's decor.
            shadowOf(groups).clickMenuItem(Menu.FIRST);
            type(decor(groups), name);
            click(decor(groups), "OK");
            // Each group must show before the next is added, so both adds are finished before the
            // checks below.
            waitFor(() -> texts(groups).contains(name));
        }
        // The list also has a "Not grouped" entry that the test never created.
        assertTrue(texts(groups).containsAll(Arrays.asList("Not grouped", "Home", "Office")));

        Activity home = next(groups, "Home");
        click(decor(home), "Rename group");
        Dialog rename = ShadowDialog.getLatestDialog();
        type(rename.getWindow().getDecorView(), "Holiday home");
        click(rename.getWindow().getDecorView(), "OK");
        // The group screen shows the new name once the rename is done.
        waitFor(() -> texts(home).contains("Holiday home"));
        Activity office = next(groups, "Office");
        click(decor(office), "Delete group");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // Deleting the group closes its screen.
        waitFor(office::isFinishing);

        Activity again = open("/mine/lockGroup");
        waitFor(() -> texts(again).contains("Holiday home"));
        assertFalse(texts(again).contains("Office"));
        // Only one stored group row is expected, so "Not grouped" is not among the stored rows,
        // and the rename and the delete both reached the repository.
        List<LockGroup> tabs = LockGroupRepository.getInstance().getAllFlowable().blockingFirst();
        assertEquals(1, tabs.size());
        assertEquals("Holiday home", tabs.get(0).getName());
    }

    /** A group already deleted from another phone is deleted here; the server says it is gone and the group stays stored. */
    @Test
    public void aGroupWhoseDeleteTheServerRefusesStaysStored() {
        account();
        Activity groups = open("/mine/lockGroup");
        shadowOf(groups).clickMenuItem(Menu.FIRST);
        type(decor(groups), "Office");
        click(decor(groups), "OK");
        waitFor(() -> texts(groups).contains("Office"));
        Activity office = next(groups, "Office");
        // Deletes the group on the server directly, using the id the group screen was opened with
        // (-1 if the extra is missing). The screen still shows the group and keeps it stored.
        await(ApiClient.deleteLockGroup(office.getIntent().getLongExtra("lockGroupId", -1))); // from another phone

        click(decor(office), "Delete group");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // The server's refusal arrives as this toast.
        waitFor(() -> "No such group".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No such group", ShadowToast.getTextOfLatestToast());
        // The refused delete leaves the stored group unchanged.
        List<LockGroup> tabs = LockGroupRepository.getInstance().getAllFlowable().blockingFirst();
        assertEquals(1, tabs.size());
        assertEquals("Office", tabs.get(0).getName());
    }

    @Test
    public void theLocksUsersShowWithTheirKeysAndADeletedKeyIsGone() {
        // The guest is created first; the second account() makes the admin the logged-in user who
        // binds the lock and sends the key.
        String guest = account();
        account();
        bindLock("AB:21:00:00:00:01", "Front door");
        await(ApiClient.sendKey(guest, "AB:21:00:00:00:01", 1, "Guest", "0", null, null, null, null, null, null, null, "0"));

        Activity users = open("/mine/manage");
        // The lock users screen lists the guest by mobile number.
        waitFor(() -> texts(users).contains(guest));
        Activity keys = next(users, guest);
        waitFor(() -> texts(keys).contains("Front door"));
        // The guest's key is listed under the lock's name with its validity and state labels.
        assertTrue(texts(keys).containsAll(Arrays.asList("Permanent", "Normal")));
        click(decor(keys), "Delete");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // The key row disappears once the delete has gone through.
        waitFor(() -> !texts(keys).contains("Front door"));

        assertFalse(texts(keys).contains("Front door"));
        // The server agrees: the lock's key list for the guest is empty.
        assertTrue(await(ApiClient.getKeyList(0, "AB:21:00:00:00:01", 1, 10)).data.isEmpty());
    }

    @Test
    public void aNotificationTurnedOffStaysOffWhenReopened() {
        account();
        Activity settings = open("/mine/notification");
        SwitchCompat opened = settings.findViewById(R.id.openLockSwitch);
        // A new account starts with this notification switched on.
        assertTrue(opened.isChecked());
        opened.performClick();
        // The switch change is saved on the server before the screen is closed.
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        settings.finish();

        Activity again = open("/mine/notification");
        // The reopened screen reads the saved settings: only the switched-off notification is off.
        assertFalse(((SwitchCompat) again.findViewById(R.id.openLockSwitch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.keyApplySwitch)).isChecked());
        // The server holds the switched-off setting as 0.
        assertEquals(0, await(ApiClient.getCurrentUser()).data.openLockMsg);
    }

    @Test
    public void aLocksAdminGoesToTheReceiverWithTheCodeSentNotWithAWrongOne() {
        // The receiver is made first, so the admin, made second, is the logged-in user who owns
        // the lock.
        String receiver = account();
        String admin = account();
        bindLock("AB:21:00:00:00:02", "Garage");
        Activity locks = open("/mine/permission");
        waitFor(() -> texts(locks).contains("Garage"));
        click(decor(locks), "Garage");
        Activity receiverSetting = next(locks, "Next");
        ((EditText) receiverSetting.findViewById(R.id.nameEditText)).setText(receiver);
        click(decor(receiverSetting), "Next");
        // Clicking Next does not start the confirm screen at once, so the test waits for the start
        // request before building it.
        waitFor(() -> shadowOf(receiverSetting).peekNextStartedActivity() != null);
        Activity confirm = next(receiverSetting);
        // The confirm screen shows the admin's mobile number and "1".
        assertTrue(texts(confirm).containsAll(Arrays.asList(admin, "1")));

        click(decor(confirm), "Get code");
        // The backend records the code it sent to the admin, so the test reads the right code
        // without any message.
        waitFor(() -> backend.codeSentTo(admin) != null);
        String code = backend.codeSentTo(admin);
        ((EditText) confirm.findViewById(R.id.et_msg)).setText(code.equals("000000") ? "000001" : "000000");
        click(decor(confirm), "Hand over");
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.et_msg)).setText(code);
        click(decor(confirm), "Hand over");
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));

        // The admin, still logged in, no longer holds any lock.
        assertTrue(await(ApiClient.getLockKeys(1, 10)).data.isEmpty());
        // Logging in as the receiver makes the following ApiClient calls speak for the receiver.
        logIn(receiver);
        List<LockKey> received = await(ApiClient.getLockKeys(1, 10)).data;
        assertEquals("Garage", received.get(0).getName());
        assertEquals(1, received.get(0).getUserType());
    }

    @Test
    public void aNewNameAndPhotoAreTheUsersAndADeletedAccountIsGone() throws Exception {
        String mobile = account();
        Activity profile = open("/mine/edituser");
        assertTrue(texts(profile).contains(mobile));
        click(decor(profile), "Name");
        Dialog name = ShadowDialog.getLatestDialog();
        type(name.getWindow().getDecorView(), "Alice");
        click(name.getWindow().getDecorView(), "OK");
        waitFor(() -> texts(profile).contains("Alice"));
        // The new name reaches both the app's current user and the server.
        assertEquals("Alice", BaseApplication.getCurrentUser().getName());
        assertEquals("Alice", await(ApiClient.getCurrentUser()).data.getName());

        // the platform's image picker gives a picture
        ComponentName picker = new ComponentName("gallery", "gallery.Pick");
        IntentFilter images = new IntentFilter(Intent.ACTION_PICK);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        shadowOf(profile.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(profile.getPackageManager()).addIntentFilterForActivity(picker, images);
        Uri picture = Uri.parse("content://gallery/images/1");
        shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        click(decor(profile), "Photo");
        // The intent that the Photo click started is answered with RESULT_OK and the picture's
        // URI, the way a picker returns its choice.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> "Photo changed".equals(ShadowToast.getTextOfLatestToast()));
        String photo = await(ApiClient.getCurrentUser()).data.getHeadPic();
        // Downloads the photo from the URL the server now has for the user; it must be the same
        // three bytes that were picked.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute().body().bytes();
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, served));

        click(decor(profile), "Delete account");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // The login screen is started from the application context, not from the profile activity,
        // so the application's started intents are checked.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The deleted account's mobile and password no longer log in.
        assertFalse(await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "")).isSuccess());
    }

    @Test
    public void feedbackReachesTheServer() {
        String mobile = account();
        Activity feedback = open("/mine/feedback");
        click(decor(feedback), "Submit");
        // The empty-text check shows its toast at once, with no wait for the backend.
        assertEquals("Write your feedback first", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.contentEdit)).setText("Works well");
        click(decor(feedback), "Submit");
        waitFor(feedback::isFinishing);

        // The backend holds exactly one piece of feedback from this mobile.
        assertEquals(Collections.singletonList("Works well"), backend.feedbackFrom(mobile));
    }

    @Test
    public void theSettingsShowTheAboutPageAndLogOutToTheLoginScreen() {
        account();
        Activity system = open("/mine/system");
        click(decor(system), "About");
        Dialog about = ShadowDialog.getLatestDialog();
        // The About dialog shows the app name and version.
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("CloudLock", "Version 1.0")));
        // Dismissed before Log out is clicked, whose confirmation dialog is then the latest one.
        about.dismiss();

        click(decor(system), "Log out");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // As after account deletion, the login screen is started from the application.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After logging out, asking the server for the current user no longer succeeds.
        assertFalse(await(ApiClient.getCurrentUser()).isSuccess());
    }

    @Test
    public void sharingTheAppHandsItsTextToTheShareSheet() {
        // No account is needed: the share screen neither logs in nor reads the user.
        Activity share = open("/mine/AppShare");
        // The screen starts a chooser, and the send intent it wraps is found under EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I open my doors with CloudLock"));
        // The share screen finishes itself once it has started the chooser.
        assertTrue(share.isFinishing());
    }
}
