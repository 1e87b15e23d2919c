/*
 * Walks the app's add-lock screens, opened through ARouter, against a LockBackend started once for
 * the class and SimulatedLock devices placed per MAC. setUp grants location and Bluetooth
 * permissions, switches on Bluetooth and GPS, and logs in a new account before every test.
 * tearDown removes the simulated locks the test placed. Screens are followed with next, which
 * builds the activity the application last started. Outcomes are checked on the server through
 * ApiClient.
 */
package com.ut.module_lock;

import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.database.entity.ApplyMessage;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.NearScanLock;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.activity.ScanAddActivity;
import com.ut.module_lock.activity.SetNameActivity;
import com.ut.module_lock.databinding.ActivityChooseLockDeviceBinding;
import com.ut.module_lock.databinding.ActivityReplaceLockBinding;
import com.ut.module_lock.viewmodel.NearLockVM;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.After;
import org.junit.Before;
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
import io.reactivex.Observable;

/**
 * Adding locks through their screens, from their routes, with simulated locks in range and the
 * backend stand-in: by the nearby scan, by QR code, applying for a key, replacing a lock.
 */
@RunWith(RobolectricTestRunner.class)
public class AddLockTest {
    /**
     * The type passed to makeLock for smart locks; scanFor also uses it to pick the smart-lock
     * card.
     */
    private static final int SMART = EnumCollection.LockType.SMARTLOCK.getType();
    private static LockBackend backend;
    private static int accounts;
    /**
     * Numbers the placed locks, so each gets a distinct last MAC byte that is never reused in the
     * process.
     */
    private static int locks;
    /**
     * The MACs placed in this test, so tearDown can remove exactly those simulated locks.
     */
    private final List<String> nearby = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        // Bluetooth and the GPS provider are switched on for the scans the tests start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Each test starts with a new account, so getLockKeys only shows locks bound within that
        // test.
        logIn();
    }

    @After
    public void tearDown() {
        for (String mac : nearby) {
            SimulatedLock.remove(mac);
        }
    }

    @Test
    public void choosingTheirKindListsBothNearbyLocksAndEachIsBoundAndNamed() throws Exception {
        String front = placeLock("Front", SMART);
        String back = placeLock("Back", SMART);
        // A padlock is also in range, yet scanFor(SMART, 2) expects exactly two rows after the
        // smart card is chosen.
        placeLock("Shed", EnumCollection.LockType.PADLOCK.getType());

        for (String mac : new String[]{front, back}) {
            // Each bind starts a fresh scan from the kind choice, and both times the scan must
            // list exactly two locks.
            bind(scanFor(SMART, 2), mac, "123456");
            name(mac.equals(front) ? "Front door" : "Back door");
        }

        List<String> names = new ArrayList<>();
        for (LockKey key : await(ApiClient.getLockKeys(1, 10)).getData()) {
            names.add(key.getName());
            // the battery the lock reported once bound
            assertEquals(90, key.getElectric());
        }
        assertTrue(names.contains("Front door") && names.contains("Back door"));
    }

    @Test
    public void aBindPasswordShorterThanSixCharactersIsRefused() throws Exception {
        String mac = placeLock("Front", SMART);
        ListView list = scanFor(SMART, 1);
        // A five-character password, one short of the six the first test uses.
        bind(list, mac, "12345");

        assertEquals(list.getContext().getString(R.string.lock_device_lock_verify_pwd_error_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Nothing reached the server: the account still has no keys.
        assertEquals(0, await(ApiClient.getLockKeys(1, 10)).getData().size());
    }

    @Test
    public void aLockBoundToAnotherAccountIsRefusedByTheServer() throws Exception {
        String mac = placeLock("Front", SMART);
        bind(scanFor(SMART, 1), mac, "123456");
        name("Front");
        // A second account logs in, while the server keeps the lock bound to the first one.
        logIn();
        // the lock itself was reset; the server still has it bound to the first account
        SimulatedLock.place(new SimulatedLock(mac, "Front"));
        NearLockVM vm = new NearLockVM(RuntimeEnvironment.getApplication());
        List<String> messages = new ArrayList<>();
        vm.getMessageLiveData().observeForever(messages::add);
        vm.startScan();
        until(() -> !vm.getLockListLiveData().getValue().isEmpty());
        NearScanLock lock = vm.getLockListLiveData().getValue().get(0);
        // The lock reports itself as unbound, so any refusal has to come from the server.
        assertEquals(EnumCollection.BindStatus.UNBIND.ordinal(), lock.getBindStatus());

        vm.bindLock(lock, "123456");
        until(() -> !messages.isEmpty());

        // The first message the view model posts is the bind-failed text, and the account gets no
        // key.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock_tip_bind_failed), messages.get(0));
        assertEquals(0, await(ApiClient.getLockKeys(1, 10)).getData().size());
    }

    @Test
    public void aQrCodeNamingALocksMacBindsIt() throws Exception {
        String mac = placeLock("Gate", SMART);
        ScanAddActivity scan = (ScanAddActivity) open("/lock/scanAddLock");

        // The scanned text is given as a URL whose mac query parameter is the placed lock's MAC.
        scan.onResultCallback("https://lock.example/add?mac=" + mac);
        until(() -> scan.findViewById(R.id.et_password) != null);
        confirm(scan, R.id.et_password, "123456");
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertTrue(next() instanceof SetNameActivity);
        assertEquals(mac, await(ApiClient.getLockKeys(1, 10)).getData().get(0).getMac());
    }

    @Test
    public void anApplicationForAKeyToSomeonesLockReachesItsAdmin() throws Exception {
        // The first account binds the lock and becomes its admin; a later account then applies for
        // a key.
        String admin = logIn();
        String mac = placeLock("Front", SMART);
        bind(scanFor(SMART, 1), mac, "123456");
        name("Front");
        logIn();

        ListView list = scanFor(SMART, 1);
        // Clicking the row itself, rather than its add button, brings up a dialog whose negative
        // button leads to the apply screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        Activity apply = next();
        ((EditText) apply.findViewById(R.id.et_apply_name)).setText("Neighbour");
        ((EditText) apply.findViewById(R.id.edt_ask_for)).setText("I live here");
        apply.findViewById(R.id.btn_apply_key).performClick();
        until(apply::isFinishing);

        // Logs back in as the admin to read the application on the server.
        logIn(admin);
        ApplyMessage application = await(ApiClient.getApplyMessages(1, 10)).getData().get(0);
        assertEquals(mac, application.getMac());
        assertEquals("Neighbour", application.getApplyUserName());
    }

    @Test
    public void aReplacingLockTakesTheOldOnesNameAndKeys() throws Exception {
        String friend = logIn();
        logIn();
        String old = placeLock("Old", SMART);
        String replacing = placeLock("New", SMART);
        bind(scanFor(SMART, 2), old, "123456");
        name("Garage");
        // Gives the friend a key to the old lock, so the test can check that the friend's key
        // moves to the replacing lock.
        await(ApiClient.sendKey(friend, old, 1, "Friend's key", "0", "", "", "", "", "", "", "", "0"));
        // the lock list has brought the account's locks to the phone
        List<LockKey> mine = await(ApiClient.getLockKeys(1, 10)).getData();
        // The insert runs inside Observable.fromCallable and is awaited, so it runs on whatever
        // thread await subscribes on.
        await(Observable.fromCallable(() -> {
            LockKeyRepository.getInstance().insertAll(mine);
            return true;
        }));

        Activity replace = open("/lock/lockReplace");
        ListView own = replace.findViewById(R.id.lv_lock);
        // The position is looked up again for each use, since the list fills in asynchronously.
        until(() -> position(own, old) >= 0);
        own.performItemClick(own.getAdapter().getView(position(own, old), null, own), position(own, old), 0);
        idle(100);
        ActivityReplaceLockBinding chosen = binding(replace);
        assertTrue(chosen.actionButton.isEnabled());
        chosen.actionButton.performClick();
        Activity near = next();
        ListView list = near.findViewById(R.id.lv_ble_device);
        // Waits for two or more rows, because both the old and the replacing lock are in range.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        bind(list, replacing, "123456");
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.left_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        confirm(near, R.id.et_userName, "secret");
        until(near::isFinishing);

        List<LockKey> after = await(ApiClient.getLockKeys(1, 10)).getData();
        // After the replacement the account has one key, on the new MAC, under the old name
        // "Garage".
        assertEquals(1, after.size());
        assertEquals(replacing, after.get(0).getMac());
        assertEquals("Garage", after.get(0).getName());
        logIn(friend);
        assertEquals(replacing, await(ApiClient.getLockKeys(1, 10)).getData().get(0).getMac());
    }

    /** A new lock, made (the server knows it) and placed in range; returns its MAC. */
    private String placeLock(String name, int type) {
        // The last byte is the counter in two hex digits: the first lock ends in ":01" and the
        // eleventh in ":0B".
        String mac = String.format("A0:B1:C2:D3:E5:%02X", ++locks);
        backend.makeLock(mac, name, type);
        SimulatedLock.place(new SimulatedLock(mac, name));
        nearby.add(mac);
        return mac;
    }

    /** From the choice of kind through the guide to the nearby scan, as the user goes: its list, once it shows count locks. */
    private ListView scanFor(int type, int count) throws InterruptedException {
        Activity choose = open("/lock/chooseGuide");
        ActivityChooseLockDeviceBinding cards = binding(choose);
        (type == SMART ? cards.cardSmartLock : cards.cardAllLock).performClick();
        next().findViewById(R.id.btn_add_lock_blue).performClick();
        ListView list = next().findViewById(R.id.lv_ble_device);
        // Waits for exactly count rows, not at least count.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static <T extends ViewDataBinding> T binding(Activity screen) {
        return DataBindingUtil.getBinding(screen.<ViewGroup>findViewById(android.R.id.content).getChildAt(0));
    }

    /** Where the list shows the lock (a NearScanLock or a LockKey), or -1. */
    private static int position(ListView list, String mac) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object lock = list.getAdapter().getItem(i);
            // Rows are NearScanLock in scan lists and LockKey in the replace screen's own list.
            if (mac.equals(lock instanceof LockKey ? ((LockKey) lock).getMac() : ((NearScanLock) lock).getMac())) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the listed lock with the bind password it asks for. */
    private void bind(ListView list, String mac, String password) throws InterruptedException {
        // The lock must already be listed: the add button is taken from the row view built for
        // that lock's position.
        list.getAdapter().getView(position(list, mac), null, list).findViewById(R.id.iBtn_ble_add).performClick();
        confirm((Activity) list.getContext(), R.id.et_password, password);
    }

    /** Names the lock once it is bound and closes the adding flow. */
    private void name(String name) throws InterruptedException {
        // The bind is done once a screen has been started, and that screen is the naming screen.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity naming = next();
        ((EditText) naming.findViewById(R.id.clearEditText)).setText(name);
        naming.findViewById(R.id.btn_setName_confirm).performClick();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    /** Types into the screen's input dialog and confirms it. */
    private static void confirm(Activity screen, int fieldId, String text) throws InterruptedException {
        ((EditText) screen.findViewById(fieldId)).setText(text);
        screen.findViewById(R.id.confirm).performClick();
        // Gives the dialog's work half a second of idle time before the caller goes on.
        idle(500);
    }

    /** The screen at the route, as the app's navigation opens it. */
    private static Activity open(String route) {
        // Each navigation starts from a fresh host activity, and next then reads the started
        // Intent from the application's shadow.
        ARouter.getInstance().build(route).navigation(Robolectric.setupActivity(FragmentActivity.class));
        return next();
    }

    /** The screen that the last navigation started. */
    private static Activity next() {
        // Runs queued main-thread work first, so a start posted by the navigation has been
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new account and logs the app in with it; returns its mobile. */
    private static String logIn() throws InterruptedException {
        // Mobiles are "1370000" plus the counter in four digits, so the first is "13700000001".
        String mobile = "1370000" + String.format("%04d", ++accounts);
        await(ApiClient.getRegisterVerifyCode(mobile));
        await(ApiClient.registerUser(mobile, "secret", backend.codeSentTo(mobile)));
        logIn(mobile);
        return mobile;
    }

    private static void logIn(String mobile) throws InterruptedException {
        // Logs in with the fixed password used when registering; the call must succeed.
        assertTrue(await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "push-id")).isSuccess());
    }
}
