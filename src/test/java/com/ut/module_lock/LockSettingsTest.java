/*
 * Each lock-setting screen is checked against one simulated smart lock and the LockBackend server,
 * asserting what lands on both sides. One backend is started for the whole class and shared by
 * every test. Before each test a new account is registered and logged in, a lock with a new MAC is
 * made on the server and placed in range, found by a NearLockVM scan, bound, and its key polled
 * from the server. Each test then opens its screen through an ARouter postcard with open(), taps
 * views, and polls with until/idle before asserting on lock.setting(...) and serverKey().
 */
package com.ut.module_lock;

import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.EnumCollection.DeviceKeySetting;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.NearScanLock;
import com.ut.module_lock.activity.EditNameActivity;
import com.ut.module_lock.viewmodel.NearLockVM;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.ResultCallback;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import backend.LockBackend;

/**
 * A lock's settings, each from its screen as the app navigates to it, on a smart lock bound to a
 * new account: written to the simulated lock and to the backend stand-in, and read back from both.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {
    private static LockBackend backend;
    /**
     * Incremented before use, so the first account is 13600000001 and every test gets a new one;
     * past 9999 tests the %04d part would grow to five digits.
     */
    private static int accounts;
    /**
     * Feeds the MAC's last byte as %02X, so the first lock is B0:B1:C2:D3:E4:01. The rename test
     * also reuses it to make a name that differs per test.
     */
    private static int locks;
    private Application app;
    private SimulatedLock lock;
    private String account;
    /**
     * Set by bindALock; aVolumeSaveKeepsTheOtherSounds replaces it with a fresh server copy before
     * opening its screen.
     */
    private LockKey key;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void bindALock() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // BLE scanning on Android needs location and Bluetooth permissions, an enabled adapter and
        // location on. The shadows set all three here without any prompt.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        account = "1360000" + String.format("%04d", ++accounts);
        await(ApiClient.getRegisterVerifyCode(account));
        await(ApiClient.registerUser(account, "secret", backend.codeSentTo(account)));
        // Only the login result is asserted. The verify code and registration calls are just
        // awaited.
        assertTrue(await(ApiClient.login(account, "secret", "02:00:00:00:00:00", "push-id")).isSuccess());

        String mac = String.format("B0:B1:C2:D3:E4:%02X", ++locks);
        // The server learns about the lock first, then the simulated lock is placed in range for
        // the scan to find.
        backend.makeLock(mac, "Front", EnumCollection.LockType.SMARTLOCK.getType());
        lock = new SimulatedLock(mac, "Front");
        SimulatedLock.place(lock);
        NearLockVM near = new NearLockVM(app);
        near.startScan();
        NearScanLock found = null;
        // The scan is polled for up to 20 × 250 ms = 5 s. The LiveData value is null until the
        // first scan list posts, hence the empty-list fallback. The inner loop keeps the last
        // entry whose MAC matches.
        for (int i = 0; i < 20 && found == null; i++) {
            idle(250);
            for (NearScanLock each : near.getLockListLiveData().getValue() == null
                    ? new ArrayList<NearScanLock>() : near.getLockListLiveData().getValue()) {
                found = each.getMac().equals(mac) ? each : found;
            }
        }
        near.bindLock(found, "123456");
        // The server is polled for up to 5 s until it lists a key for this lock's MAC. The
        // assertNotNull fails setup if none appears.
        for (int i = 0; i < 20 && key == null; i++) {
            idle(250);
            key = serverKey();
        }
        assertNotNull(key);
        // the adding screen's link to the lock winds down
        idle(2000);
    }

    @After
    public void removeLock() {
        // Drops the simulated lock by its address once the test ends.
        SimulatedLock.remove(lock.getAddress());
    }

    @Test
    public void settingsScreenSwitchesNormallyOpenAndCanOpenAndRenamesTheLock() throws Exception {
        Activity settings = open(ARouter.getInstance().build("/lock/lockSetting").withParcelable("lock_key", key));

        settings.findViewById(R.id.switch_normally_open).performClick();
        // Each switch tap is followed by polling the server until the key reflects it, with up to
        // 8 s for normally-open and 4 s for canOpen.
        until(() -> serverKey().getOpenVal() == 1, 8000);
        settings.findViewById(R.id.switch_canOpen).performClick();
        until(() -> serverKey().getCanOpen() == 0, 4000);
        settings.findViewById(R.id.rl_lock_name).performClick();
        // Robolectric records started activities instead of launching them, so the name editor is
        // built by hand from the recorded intent.
        ShadowActivity.IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
        EditNameActivity editName = Robolectric.buildActivity(EditNameActivity.class, edit.intent).setup().get();
        ((EditText) editName.findViewById(R.id.et_name)).setText("Garage " + locks);
        editName.findViewById(R.id.btn_save).performClick();
        // The result intent is polled for up to 20 × 100 ms. It is then handed back to the
        // settings screen as a RESULT_OK result, as the framework would on return.
        for (int i = 0; i < 20 && shadowOf(editName).getResultIntent() == null; i++) {
            idle(100);
        }
        shadowOf(settings).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editName).getResultIntent());
        until(() -> serverKey().getName().startsWith("Garage"), 4000);

        // lock.setting is keyed by the DeviceKeySetting ordinal, so this reads the normally-open
        // value the lock itself stored.
        assertEquals(1, (int) lock.setting(DeviceKeySetting.NORMALLY.ordinal()));
        LockKey saved = serverKey();
        assertEquals(1, saved.getOpenVal());
        assertEquals(0, saved.getCanOpen());
        assertEquals("Garage " + locks, saved.getName());
    }

    @Test
    public void unbindingRefusesAWrongPasswordAndRemovesTheLockWithTheRightOne() throws Exception {
        Activity settings = open(ARouter.getInstance().build("/lock/lockSetting").withParcelable("lock_key", key));

        unbindWith(settings, "wrong");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNotNull(serverKey());

        // "secret" is the password the account registered with. With it the server drops the key,
        // so serverKey returns null, and the screen finishes.
        unbindWith(settings, "secret");
        assertNull(serverKey());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void soundsAreWrittenToTheLockAndSavedOnTheServer() throws Exception {
        Activity tone = open(ARouter.getInstance().build("/lock/toneSetting").withParcelable("lock_key", key));

        tone.findViewById(R.id.switch_beeper).performClick();
        ((SeekBar) tone.findViewById(R.id.seek_bar_volume)).setProgress(2);
        tone.findViewById(R.id.btn_save).performClick();
        // Saving closes the screen once the lock and server took the values. The test waits up to
        // 8 s for that.
        until(tone::isFinishing, 8000);

        assertEquals(1, (int) lock.setting(DeviceKeySetting.BEEPER.ordinal()));
        assertEquals(2, (int) lock.setting(DeviceKeySetting.VOICE_SIZE.ordinal()));
        LockKey saved = serverKey();
        assertEquals(1, saved.getBeeper());
        assertEquals(2, saved.getVolume());
        assertTrue(tone.isFinishing());
    }

    /** The volume screen's save keeps the key tone and doorbell the lock has. */
    @Test
    public void aVolumeSaveKeepsTheOtherSounds() throws Exception {
        // Seeds the server's sound values before the screen opens, and key is re-read so its
        // parcel carries them. The beeper and doorbell asserts below expect 1 to survive a save
        // that only touches the two volumes.
        await(ApiClient.saveLockSound(key.getMac(), 1, 1, 0, 0));
        key = serverKey();
        Activity volume = open(ARouter.getInstance().build("/lock/volumeSetting").withParcelable("lock_key", key));

        ((SeekBar) volume.findViewById(R.id.volume_seek_bar)).setProgress(3);
        ((SeekBar) volume.findViewById(R.id.alarm_seek_bar)).setProgress(2);
        volume.findViewById(R.id.btn_save).performClick();
        until(volume::isFinishing, 8000);

        // volume_seek_bar maps to LOCK_VOICE_SIZE and the server's volume (3). alarm_seek_bar maps
        // to VOICE_SIZE and alarmVol (2).
        assertEquals(3, (int) lock.setting(DeviceKeySetting.LOCK_VOICE_SIZE.ordinal()));
        assertEquals(2, (int) lock.setting(DeviceKeySetting.VOICE_SIZE.ordinal()));
        LockKey saved = serverKey();
        assertEquals(3, saved.getVolume());
        assertEquals(2, saved.getAlarmVol());
        assertEquals(1, saved.getBeeper());
        assertEquals(1, saved.getDoorBell());
    }

    /** Anti-pry, then the admin password reset: refused with a wrong SMS code, opened with the right one. */
    @Test
    public void antiPryIsSwitchedOnAndTheAdminPasswordResetTakesTheSmsCode() throws Exception {
        Activity security = open(ARouter.getInstance().build("/lock/securitySetting").withParcelable("lock_key", key));

        security.findViewById(R.id.switch_lock).performClick();
        idle(200);
        // The anti-pry switch raises a confirm dialog. Its negative_button (from the base module's
        // R) is the one that leads to the save-success toast awaited next.
        ShadowDialog.getLatestDialog().findViewById(com.ut.base.R.id.negative_button).performClick();
        until(() -> app.getString(R.string.lock_device_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, (int) lock.setting(DeviceKeySetting.USERMODEL.ordinal()));
        assertEquals(1, serverKey().getPryVal());

        security.findViewById(R.id.tv_reset_password).performClick();
        // The reset dialog's views are looked up through the activity's decor view, so this relies
        // on them living in the activity window.
        View dialog = security.getWindow().getDecorView();
        // The toast count is taken before the code request, so the wait below can tell a new reply
        // toast from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.tv_verify_code).performClick();
        // the code is sent once the reply's toast shows
        until(() -> backend.codeSentTo(account) != null && ShadowToast.shownToastCount() > toasts);
        ((EditText) dialog.findViewById(R.id.et_verfi_code)).setText("wrong");
        dialog.findViewById(R.id.confirm).performClick();
        until(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_verfi_code)).setText(backend.codeSentTo(account));
        dialog.findViewById(R.id.confirm).performClick();
        // accepted: the dialog closes as the password entry (type MANAGER) opens
        until(() -> dialog.findViewById(R.id.et_verfi_code) == null);
    }

    @Test
    public void theClockSetFromTheScreenIsTheLocksTimeWhenReadAgain() throws Exception {
        // This route reads its key under extra_lock_key, unlike the lock_key used by the other
        // screens.
        Activity clock = open(ARouter.getInstance().build("/lock/timeAdjust").withParcelable("extra_lock_key", key));
        idle(2000);
        // The 365L literal keeps the product in long math: 365 × 24 × 3600 × 1000 =
        // 31,536,000,000, which would overflow an int.
        long yearAgo = System.currentTimeMillis() - 365L * 24 * 3600 * 1000;
        // The lock's clock is pushed a year back directly through CloudLockManager with empty
        // callbacks. The 500 ms idle lets the write go through before the screen corrects it.
        CloudLockManager.getInstance(app).setTimestamp(key.getMac(), key.getEncryptType(), key.getEncryptKey(), yearAgo, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        idle(500);

        clock.findViewById(R.id.btn_adjust).performClick();
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // After Adjust, the screen's date is polled for up to 8 s until it shows today in
        // yyyy/MM/dd.
        until(() -> today.equals(((TextView) clock.findViewById(R.id.tv_date)).getText().toString()), 8000);

        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), ((TextView) clock.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void theThirdCalibrationStepMarksTheLockCalibrated() throws Exception {
        Activity calibrate = open(ARouter.getInstance().build("/lock/lockCalibration").withParcelable("lock_key", key));

        // After each of steps 1 to 3, the lock must report that same step. The third step also
        // makes the server mark the key calibrated, as the string "1", and closes the screen.
        for (int step = 1; step <= 3; step++) {
            calibrationStep(calibrate, step);
            assertEquals(step, lock.calibrationStep());
        }

        assertEquals("1", serverKey().getCalibrated());
        assertTrue(calibrate.isFinishing());
    }

    @Test
    public void aLastCalibrationStepTheServerRefusesLeavesTheScreenOpen() throws Exception {
        Activity calibrate = open(ARouter.getInstance().build("/lock/lockCalibration").withParcelable("lock_key", key));
        for (int step = 1; step <= 2; step++) {
            calibrationStep(calibrate, step);
        }
        // the lock is unbound on the server meanwhile, so the server refuses to mark it calibrated
        assertTrue(await(ApiClient.deleteAdminLock(key.getMac())).isSuccess());

        calibrate.findViewById(R.id.btn_next).performClick();
        // The lock still takes step 3. The 1 s idle gives the refused reply time to arrive before
        // asserting that the screen stayed open.
        until(() -> lock.calibrationStep() == 3);
        idle(1000);

        assertFalse(calibrate.isFinishing());
    }

    @Test
    public void theDelayTimePickedIsWrittenToTheLockAndTheServer() throws Exception {
        Activity parameter = open(ARouter.getInstance().build("/lock/parameter").withParcelable("lock_key", key));

        parameter.findViewById(R.id.fl_delay_time).performClick();
        View dialog = parameter.getWindow().getDecorView();
        ((WheelPicker) dialog.findViewById(R.id.wheel_picker)).setSelectedItemPosition(8);
        dialog.findViewById(R.id.confirm).performClick();
        until(() -> "9".equals(serverKey().getDelayTime()), 8000);
        idle(300);

        assertEquals(9, (int) lock.setting(DeviceKeySetting.DELAY_TIME.ordinal()));
        assertEquals("9", serverKey().getDelayTime());
        assertEquals(app.getString(R.string.lock_delay_seconds, "9"), ((TextView) parameter.findViewById(R.id.tv_delay_time)).getText().toString());
    }

    @Test
    public void theBlacklistIsListedAndSearchedByAccount() throws Exception {
        backend.blacklistCard(key.getMac(), account, "0001");
        // Two cards are blacklisted: one under the test's own 1360000… account and one under
        // 13900000000. The search "139" matches only the second, so the list drops from 2 items to
        // 1.
        backend.blacklistCard(key.getMac(), "13900000000", "0002");
        Activity blacklist = open(ARouter.getInstance().build("/lock/cardBlackList").withParcelable("lock_key", key));
        RecyclerView list = blacklist.findViewById(R.id.rv_blacklist);
        until(() -> list.getAdapter().getItemCount() == 2, 4000);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) blacklist.findViewById(R.id.et_search)).setText("139");
        idle(200);

        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Taps Next on the calibration screen at the step; it goes on to the next step (or closes after the last) once the lock took this one. */
    private void calibrationStep(Activity calibrate, int step) throws InterruptedException {
        calibrate.findViewById(R.id.btn_next).performClick();
        TextView shown = calibrate.findViewById(R.id.tv_step);
        // The label expected after this step reads step + 1 of 3. For step 1 that is the text for
        // (2, 3). After step 3 there is no next label, so the wait is for the screen to finish
        // instead.
        String next = app.getString(R.string.lock_calibration_step, step + 1, 3);
        until(() -> step == 3 ? calibrate.isFinishing() : next.contentEquals(shown.getText()));
    }

    /** The screen that the postcard's route opens, as the app navigates to it. */
    private static Activity open(Postcard postcard) throws Exception {
        // A blank FragmentActivity serves as the navigation source. ARouter's start is recorded on
        // it, and the target screen is built from that intent so its extras arrive.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        postcard.navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        idle(500);
        return screen;
    }

    private static void unbindWith(Activity settings, String password) throws Exception {
        // Clearing toasts first keeps an earlier "Wrong password" from being read as this
        // attempt's result. Up to 10 s is allowed for either outcome.
        ShadowToast.reset();
        settings.findViewById(R.id.btn_delete_key).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The password field is found by walking the dialog's view tree rather than by an id.
        findEditText(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()) || settings.isFinishing(), 10000);
    }

    /**
     * A depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view that is not an EditText
        // skips the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The account's key to the test's lock as the server lists it; null when it has none. */
    private LockKey serverKey() throws InterruptedException {
        // Only the first page of up to 10 keys is read. The key is matched by this test's lock
        // MAC, so other keys of the account are ignored.
        for (LockKey each : await(ApiClient.getLockKeys(1, 10)).getData()) {
            if (each.getMac().equals(lock.getAddress())) {
                return each;
            }
        }
        return null;
    }
}
