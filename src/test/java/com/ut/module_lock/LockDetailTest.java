package com.ut.module_lock;

import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.bindFirstLockInRange;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.network;
import static com.ut.module_lock.Waits.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.base.service.AutoOpenLockService;
import com.ut.cloudlock.ShadowARouterClassUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.activity.LockDetailActivity1;
import com.ut.module_lock.activity.LockListActivity;
import com.ut.module_lock.dialog.UnlockSuccessDialog;
import com.ut.unilink.util.ByteUtil;
import com.ut.unilink.util.HexUtils;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.LockBackend;
import io.reactivex.Observable;

/**
 * The lock detail's jobs from its route (/lock/detail1), on the simulated locks and the backend:
 * opening (logged, kept offline, not found, refused by the server), auto-open from the lock list,
 * the firmware prompt and /lock/update, the card blacklist sync.
 */
@RunWith(RobolectricTestRunner.class)
public class LockDetailTest {
    private static LockBackend backend;
    private static int accounts;
    private final String mac = String.format("C0:B1:C2:D3:E4:%02X", accounts + 1);
    private Application app;
    private String mobile;
    /** The pages the test opened; they close after it, so that none acts on the next test's data. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowARouterClassUtils.routeFrom(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        network(backend, true);
        // the manifest's providers start with the app on a phone (WorkManager among them)
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ut.cloudlock.androidx-startup");
    }

    @After
    public void tearDown() {
        SimulatedLock.remove(mac);
        opened.forEach(page -> page.pause().stop().destroy());
    }

    @Test
    public void anOpeningIsLoggedOrKeptUntilTheNetworkIsBackAndALockOutOfRangeIsNotFound() throws Exception {
        SimulatedLock lock = new SimulatedLock(mac, "Front");
        LockKey key = bindLock(lock, EnumCollection.LockType.SMARTLOCK.getType());
        LockDetailActivity1 detail = detail();
        tapOpen(detail, lock);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnlockSuccessDialog);

        network(backend, false);
        tapOpen(detail, lock);
        until(() -> offlineRecords() > 0);
        // leaving the page stops its automatic opening
        detail.onBackPressed();
        idle(2000);
        network(backend, true);
        until(() -> offlineRecords() == 0);
        assertEquals(lock.openings(), logged(Long.parseLong(key.getId()), lock.openings()));

        SimulatedLock.moveAway(mac);
        detail = detail();
        detail.findViewById(R.id.btn_open_lock).performClick();
        // (a tap during the page's own attempt takes it over: three scans of up to 15 s)
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            idle(200);
        }
        assertEquals(app.getString(R.string.lock_tip_ble_not_finded), ShadowToast.getTextOfLatestToast());
    }

    /** A cylinder bound since the lock list was read is looked up on the server, and the lock opens. */
    @Test
    public void aCylinderBoundSinceTheListWasReadIsFoundOnTheServerAndTheLockOpens() throws Exception {
        SimulatedLock lock = new SimulatedLock(mac, "Store");
        bindLock(lock, EnumCollection.LockType.INDUSTRYMANAGELOCK1.getType());
        bindCylinder(new byte[]{0, 0, 0, 7, 1});
        LockDetailActivity1 detail = detail();
        byte[] since = {0, 0, 0, 7, 2};
        bindCylinder(since);
        lock.setSerial(since);

        tapOpen(detail, lock);
    }

    @Test
    public void autoOpenFromTheLockListOpensALockInRange() throws Exception {
        SimulatedLock lock = new SimulatedLock(mac, "Porch");
        LockKey key = bindLock(lock, EnumCollection.LockType.SMARTLOCK.getType());
        BaseApplication.getCurrentUser().enableAutoOpen = 1;
        // frames come only as the test moves the clock: the list's animations would otherwise move
        // it frame by frame, and the auto-open's 3 s retries with it, without end
        ShadowChoreographer.setPaused(true);
        // the service binds as on a phone: its binder is the one the created service hands out
        ServiceController<AutoOpenLockService> service = Robolectric.buildService(AutoOpenLockService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AutoOpenLockService.class),
                new ComponentName(app, AutoOpenLockService.class), service.get().onBind(null));
        ActivityController<LockListActivity> list = Robolectric.buildActivity(LockListActivity.class).setup();
        for (int i = 0; i < 250 && lock.openings() == 0; i++) {
            idle(200);
        }
        assertTrue(lock.openings() > 0);
        assertTrue(logged(Long.parseLong(key.getId()), 1) > 0);
        // the list's pause stops the auto-open, which would otherwise go on opening the lock
        list.pause().stop().destroy();
        service.destroy();
    }

    @Test
    public void aNewerFirmwareIsOfferedAndTheUpdateBringsTheLockToIt() throws Exception {
        SimulatedLock lock = new SimulatedLock(mac, "Shed").setProtocol(1);
        LockKey key = bindLock(lock, EnumCollection.LockType.PADLOCK.getType());
        backend.publishFirmware(1006, "1.1.0");
        detail();
        Dialog prompt = shown(R.string.lock_detail_update_tip);

        prompt.findViewById(R.id.negative_button).performClick();
        Activity update = next(app);
        TextView status = update.findViewById(R.id.txt_firmware_version);
        until(() -> status.getText().toString().startsWith("Current"));
        update.findViewById(R.id.btn_check_update).performClick();
        shown(R.string.lock_update).findViewById(R.id.negative_button).performClick();
        until(() -> app.getString(R.string.lock_update_lock_success).contentEquals(status.getText()));

        assertEquals("1.1.0", lock.firmwareVersion(0));
        until(() -> keys().get(0).getCommunicationVersion().contains("1.1.0"));
    }

    @Test
    public void aCardBlacklistedOnTheServerIsSyncedOnTheDetailAndSentToTheLockOnOpening() throws Exception {
        SimulatedLock lock = new SimulatedLock(mac, "Gate").supportCards();
        bindLock(lock, EnumCollection.LockType.SMARTLOCK.getType());
        backend.blacklistCard(mac, mobile, "0000ABCD1234");
        detail();
        until(() -> !lock.blackList().isEmpty());
        assertEquals(1, lock.blackListVersion());
        assertEquals(1, lock.blackList().size());
        assertArrayEquals(ByteUtil.stringToBytes("0000ABCD1234"), lock.blackList().get(0));
    }

    /** The lock's detail page, opened from the lock's row in the lock list as the app navigates. */
    private LockDetailActivity1 detail() throws Exception {
        ActivityController<LockListActivity> page = Robolectric.buildActivity(LockListActivity.class).setup();
        opened.add(page);
        LockListActivity list = page.get();
        RecyclerView rows = list.findViewById(R.id.rv_lock);
        until(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        LockDetailActivity1 detail = (LockDetailActivity1) next(list);
        idle(2000);
        return detail;
    }

    /** Registers the cylinder of the serial on the server, as a lock reading it does, and binds it to the lock. */
    private void bindCylinder(byte[] serial) throws InterruptedException {
        String identifier = HexUtils.bytesToHex(serial);
        await(ApiClient.getIndustryLockMsg(mac, identifier));
        assertTrue(await(ApiClient.bindCloudLockInner(mac, identifier)).isSuccess());
    }

    /** Taps the open button and waits until the lock opens. */
    private static void tapOpen(Activity detail, SimulatedLock lock) throws InterruptedException {
        int before = lock.openings();
        detail.findViewById(R.id.btn_open_lock).performClick();
        until(() -> lock.openings() > before);
    }

    /** The dialog shown last with the text as its message, once it shows. */
    private Dialog shown(int message) throws InterruptedException {
        Dialog[] last = new Dialog[1];
        until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = dialog.findViewById(R.id.message_view);
                if (text != null && app.getString(message).contentEquals(text.getText())) {
                    last[0] = dialog;
                }
            }
            return last[0] != null;
        });
        return last[0];
    }

    private Activity next(android.content.ContextWrapper from) throws Exception {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle(); // what the last page posted runs first, as on a phone
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(page);
        return page.get();
    }

    /** The openings of the lock logged at the backend, once there are as many as expected (or after 5 s). */
    private static int logged(long lockId, int expected) throws InterruptedException {
        int count = 0;
        for (int i = 0; i < 25 && count < expected; i++) {
            idle(200);
            count = await(ApiClient.getLockRecords(lockId, 1, 10)).getData().size();
        }
        return count;
    }

    private static int offlineRecords() {
        return await(Observable.fromCallable(() -> DatabaseManager.getInstance().getOfflineRecordDao().getAll().size()));
    }

    /** A new account binds the lock (made by the factory, placed in range); returns its key. */
    private LockKey bindLock(SimulatedLock lock, int type) throws InterruptedException {
        mobile = register();
        backend.makeLock(lock.getAddress(), "Front", type);
        SimulatedLock.place(lock);
        bindFirstLockInRange(app);
        return keys().get(0);
    }

    private static List<LockKey> keys() {
        return await(ApiClient.getLockKeys(1, 10)).getData();
    }

    /** Registers a new account and logs the app in with it; returns its mobile. */
    private static String register() throws InterruptedException {
        String mobile = String.format("1360000%04d", ++accounts);
        await(ApiClient.getRegisterVerifyCode(mobile));
        await(ApiClient.registerUser(mobile, "secret", backend.codeSentTo(mobile)));
        logIn(mobile);
        return mobile;
    }

    private static void logIn(String mobile) throws InterruptedException {
        BaseApplication.setCurrentUser(await(ApiClient.login(mobile, "secret", "02:00:00:00:00:00", "push-id")).getData());
    }
}
