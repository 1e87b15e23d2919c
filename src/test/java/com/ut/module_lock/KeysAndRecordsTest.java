/*
 * Drives the key manager, key info, limited-time editor and operation record screens under
 * Robolectric against one LockBackend shared by the whole class. Each test builds its own data
 * through ApiClient: newAccount registers a fresh mobile, lockWithKeys makes an admin's lock and
 * sends keys, and start opens a screen through its ARouter route. The tests then poll the screens
 * with until or await from Waits until they show the server's answer. The latest logIn decides
 * which account later ApiClient calls act as, so the order of logins matters.
 */
package com.ut.module_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.viewModel.SendKeyViewModel;
import com.ut.database.entity.Key;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.Record;
import com.ut.module_lock.activity.EditLimitedTimeActivity;
import com.ut.module_lock.activity.KeyInfoActivity;
import com.ut.module_lock.activity.KeysManagerActivity;
import com.ut.module_lock.activity.OperationRecordAcitivity;
import com.ut.module_lock.entity.OperationRecord;
import com.ut.module_lock.viewmodel.OperationVm;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.LockBackend;

/** A lock's keys (job 15) and its opening records (job 16), from their routes on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KeysAndRecordsTest {
    /**
     * Started once in startBackend; newAccount also reads verification codes from it.
     */
    private static LockBackend backend;
    /**
     * Raised before each use, so the first mobile ends in 0001; never reset, so no two tests share
     * an account.
     */
    private static int accounts;
    /**
     * Raised before each use for the MAC's last byte, e.g. the third lock gets C0:FF:EE:00:00:03.
     */
    private static int locks;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Test
    public void theAdminFreezesAuthorisesAndDeletesAKey() throws Exception {
        // Two users get keys, so the admin's list should show two rows.
        LockKey lock = lockWithKeys(newAccount(), newAccount());
        KeysManagerActivity list = start(KeysManagerActivity.class, ARouter.getInstance().build("/lock/keyManager").withParcelable("lock_key", lock));
        ListView keys = list.findViewById(R.id.lv_keys);
        until(() -> keys.getCount() == 2);

        keys.performItemClick(null, 0, 0);
        // Built from the intent the row click started, so the key's extras reach the info screen.
        KeyInfoActivity info = Robolectric.buildActivity(KeyInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // While the button reads lock_freeze_key the key is not frozen; each confirm flips it, and
        // the wait covers the server round trip.
        until(() -> text(info, R.id.btn_freeze).equals(info.getString(R.string.lock_freeze_key)));
        confirm(info, R.id.btn_freeze);
        until(() -> text(info, R.id.btn_freeze).equals(info.getString(R.string.lock_unfrozen)));
        confirm(info, R.id.btn_freeze);
        until(() -> text(info, R.id.btn_freeze).equals(info.getString(R.string.lock_freeze_key)));

        confirm(info, R.id.btn_authorize);
        until(() -> text(info, R.id.btn_authorize).equals(info.getString(R.string.lock_cancel_authorize)));
        confirm(info, R.id.btn_authorize);
        until(() -> text(info, R.id.btn_authorize).equals(info.getString(R.string.lock_authorize)));

        // Deleting finishes the info screen, and the list, still open, reloads down to one key.
        confirm(info, R.id.btn_delete_key);
        until(info::isFinishing);
        until(() -> keys.getCount() == 1);
    }

    /** A user whose authorisation was taken back asks to clear the lock's keys; the server refuses and the keys stay listed. */
    @Test
    public void keysThatTheServerRefusesToClearStayListed() throws Exception {
        String user = newAccount();
        LockKey admins = lockWithKeys(user, newAccount());
        // Read while the admin from lockWithKeys is still logged in.
        long usersKey = await(ApiClient.getKeyList(0, admins.getMac(), 1, 10)).data.get(0).getKeyId();
        assertTrue(await(ApiClient.authorizeKey(usersKey)).isSuccess()); // the admin authorises the user
        logIn(user);
        // Read as the authorised user, whose key manager then lists both keys.
        LockKey lock = await(ApiClient.getLockKeys(1, 10)).getData().get(0);
        KeysManagerActivity list = start(KeysManagerActivity.class, ARouter.getInstance().build("/lock/keyManager").withParcelable("lock_key", lock));
        ListView keys = list.findViewById(R.id.lv_keys);
        until(() -> keys.getCount() == 2);
        // The screen keeps the keys it loaded while the authorisation is taken back, so the user's
        // next action reaches the server unauthorised.
        logIn(((Key) keys.getItemAtPosition(0)).getMobile()); // the admin, whose key is listed first
        assertTrue(await(ApiClient.cancelKeyAuth(usersKey)).isSuccess()); // takes the authorisation back
        logIn(user);

        shadowOf(list).clickMenuItem(Menu.FIRST);
        // Runs the main looper so the confirmation dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.ut.base.R.id.negative_button).performClick();
        until(() -> "Only the lock's admin can do this".equals(ShadowToast.getTextOfLatestToast()));
        // Leaves time for any late reload to change the list before the count is checked.
        idle(500);
        assertEquals(2, keys.getCount());
    }

    @Test
    public void aLimitedKeysNewValidTimeIsKept() throws Exception {
        LockKey lock = lockWithKeys(newAccount());
        KeysManagerActivity list = start(KeysManagerActivity.class, ARouter.getInstance().build("/lock/keyManager").withParcelable("lock_key", lock));
        ListView keys = list.findViewById(R.id.lv_keys);
        until(() -> keys.getCount() == 1);
        keys.performItemClick(null, 0, 0);
        KeyInfoActivity info = Robolectric.buildActivity(KeyInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The rule row shows once the key is loaded, which happens for the time-limited keys
        // lockWithKeys sends.
        until(() -> info.findViewById(R.id.rl_rule).getVisibility() == View.VISIBLE);

        info.findViewById(R.id.rl_rule).performClick();
        EditLimitedTimeActivity edit = Robolectric.buildActivity(EditLimitedTimeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // Scoped to the editor activity, so this is the instance its pickers and save button use.
        SendKeyViewModel form = ViewModelProviders.of(edit).get(SendKeyViewModel.class);
        // The start time lockWithKeys sent.
        assertEquals("2026-01-01 08:00:00", form.nameInput.getValue());
        form.nameInput.setValue("2026-03-01 09:30:00"); // as the start picker sets it
        edit.findViewById(R.id.btn_save).performClick();
        // Only the start is checked, since the label may hold more than it.
        until(() -> text(info, R.id.tv_valid_time).startsWith("2026-03-01 09:30:00"));
        assertEquals("2026-03-01 09:30:00", await(ApiClient.getKeyList(0, lock.getMac(), 1, 10)).data.get(0).getStartTime());
    }

    @Test
    public void aLockWithoutKeysShowsTheEmptyView() throws Exception {
        // With no users, the admin's lock has no sent keys.
        LockKey lock = lockWithKeys();
        KeysManagerActivity list = start(KeysManagerActivity.class, ARouter.getInstance().build("/lock/keyManager").withParcelable("lock_key", lock));
        until(() -> list.findViewById(R.id.empty_view_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theRecordsOfTheLockShowEveryOpeningAndThoseOfAKeyOnlyItsOwn() throws Exception {
        String[] users = {newAccount(), newAccount()};
        LockKey lock = lockWithKeys(users);
        // The id comes as a string; the record route takes it as a long.
        long lockId = Long.parseLong(lock.getId());
        long annKey = openedByEach(lockId, users);

        OperationRecordAcitivity byLock = start(OperationRecordAcitivity.class, ARouter.getInstance().build("/lock/operationRecord")
                .withString("record_type", "by_lock").withParcelable("lock_key", lock).withLong("lock_id", lockId));
        // openings sums the records of every day group, so 2 means both users' openings.
        until(() -> openings(byLock) == 2);

        OperationRecordAcitivity byKey = start(OperationRecordAcitivity.class, ARouter.getInstance().build("/lock/operationRecord")
                .withString("record_type", "by_key").withParcelable("lock_key", lock).withLong("lock_id", lockId).withLong("key_id", annKey));
        until(() -> openings(byKey) == 1);
    }

    @Test
    public void aKeysRecordsStayShownWhenTheLockCannotBeRead() throws Exception {
        String[] users = {newAccount(), newAccount()};
        LockKey lock = lockWithKeys(users);
        long annKey = openedByEach(Long.parseLong(lock.getId()), users);
        // The view model is used directly, without a screen, so the connect failure can be given
        // by hand.
        OperationVm vm = new OperationVm(RuntimeEnvironment.getApplication());
        vm.setLockKey(lock);
        vm.setRetryOnFailure(true);
        List<List<Record>> shown = new ArrayList<>();
        // Every emission is appended, so the size of shown counts the emissions.
        vm.getRecordsLiveData().observeForever(shown::add);
        vm.loadRecords("by_key", annKey, false, null);
        until(() -> shown.size() == 1);

        vm.setRecordPage(1); // a refresh, which reads the lock first; connecting fails
        // 133 is only passed through as the failure code; the expected second emission still holds
        // the key's one record.
        vm.onConnectFailed(133, "");
        until(() -> shown.size() == 2);
        assertEquals(1, shown.get(1).size());
        assertEquals(annKey, shown.get(1).get(0).getKeyId());
    }

    @Test
    public void aDaysRecordsAreNewestFirst() {
        List<Record> records = new ArrayList<>();
        // Today's UTC midnight (86400000 ms a day) plus 12 hours; offsets stay under 40 minutes,
        // so all records fall in one UTC day.
        long noon = System.currentTimeMillis() / 86400000L * 86400000L + 43200000L;
        for (int i = 0; i < 40; i++) {
            Record record = new Record();
            // 17 and 40 share no factor, so i * 17 % 40 hits each minute 0 to 39 once, in shuffled
            // order (0, 17, 34, 11, 28, ...); all times differ.
            record.setCreateTime(noon + (i * 17 % 40) * 60000L);
            records.add(record);
        }
        List<Record> day = new OperationVm(RuntimeEnvironment.getApplication()).groupRecordsByTime(records).get(0).getRecords();
        // With no equal times, a strict decrease from each record to the next means newest first.
        for (int i = 1; i < day.size(); i++) {
            assertTrue(day.get(i - 1).getCreateTime() > day.get(i).getCreateTime());
        }
    }

    /** Each user opens the lock with their key (job 11's log); returns the first user's key id. */
    private static long openedByEach(long lockId, String... users) throws InterruptedException {
        long first = 0;
        for (String user : users) {
            logIn(user);
            // Each user holds just this one lock, so entry 0 is their key.
            LockKey own = await(ApiClient.getLockKeys(1, 10)).getData().get(0);
            // first stays 0 until the first user's key id replaces it; later ids leave it as is.
            first = first == 0 ? own.getKeyId() : first;
            assertTrue(await(ApiClient.addOperationLogWithInnerLock(lockId, own.getKeyId(), 1, 0, 90, 0, "", "", "test", "1.0", 1, "0", 0)).isSuccess());
        }
        return first;
    }

    private static int openings(Activity screen) {
        // Each row is an OperationRecord for one day holding that day's records.
        ListView days = screen.findViewById(R.id.operation_record_list);
        int count = 0;
        for (int i = 0; i < days.getCount(); i++) {
            count += ((OperationRecord) days.getItemAtPosition(i)).getRecords().size();
        }
        return count;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the button and says yes to the dialog that asks. */
    private static void confirm(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Lets the click's dialog show before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In these dialogs the negative_button is the confirming choice.
        dialog.findViewById(com.ut.base.R.id.negative_button).performClick();
    }

    /** A lock of a new admin (logged in after) with a time-limited key sent to each user. */
    private static LockKey lockWithKeys(String... users) throws InterruptedException {
        // The new admin stays logged in on return; callers act as that admin.
        logIn(newAccount());
        // The counter keeps every lock's MAC distinct on the shared backend.
        String mac = String.format("C0:FF:EE:00:00:%02X", ++locks);
        await(ApiClient.addAdminLock(mac, "Door", "admin", "blue", "1", "key", "1.0", "{}", 1, 0, ""));
        for (String user : users) {
            // The two times set the key's valid window; aLimitedKeysNewValidTimeIsKept expects
            // this start.
            assertTrue(await(ApiClient.sendKey(user, mac, 2, "Key of " + user, "0", "2026-01-01 08:00:00",
                    "2027-01-01 08:00:00", "", "", "", "-1", "", "0")).isSuccess());
        }
        // The admin owns only this lock, so entry 0 is its key.
        return await(ApiClient.getLockKeys(1, 10)).getData().get(0);
    }

    private static String newAccount() throws InterruptedException {
        // Seven fixed digits plus the four-digit counter give an eleven-digit mobile.
        String mobile = "1360000" + String.format("%04d", ++accounts);
        await(ApiClient.getRegisterVerifyCode(mobile));
        // The code is read from the backend, which is where it was sent.
        await(ApiClient.registerUser(mobile, "secret", backend.codeSentTo(mobile)));
        return mobile;
    }

    private static void logIn(String mobile) throws InterruptedException {
        // The password matches the one newAccount registers.
        assertTrue(await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "")).isSuccess());
    }

    /** The screen that the route opens, as the app navigates, started with the route's extras. */
    private static <T extends Activity> T start(Class<T> screen, Postcard postcard) {
        // A bare host activity gives the postcard a context whose started intents can be read
        // back.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        postcard.navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails if the route resolves to a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the screen from create through resume with the route's extras in its intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
