package com.ut.module_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.database.entity.ApplyMessage;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.NearScanLock;
import com.ut.module_lock.utils.UrlParamParser;
import com.ut.module_lock.viewmodel.LockDetailVM1;
import com.ut.module_lock.viewmodel.LockSettingVM;
import com.ut.module_lock.viewmodel.NearLockVM;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.LockBackend;

/** Adding locks: the nearby scan, the bind through the simulated lock and the backend, a QR code, a replace. */
@RunWith(RobolectricTestRunner.class)
public class AddLockTest {
    private static LockBackend backend;
    private static int accounts;
    private static int locks;
    private final List<String> nearby = new ArrayList<>();
    private NearLockVM vm;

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
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        vm = new NearLockVM(app);
        logIn();
    }

    @After
    public void tearDown() {
        for (String mac : nearby) {
            SimulatedLock.remove(mac);
        }
    }

    /** A new smart lock, made (the server knows it) and placed in range; returns its MAC. */
    private String placeLock(String name) {
        String mac = String.format("A0:B1:C2:D3:E4:%02X", ++locks);
        backend.makeLock(mac, name, EnumCollection.LockType.SMARTLOCK.getType());
        SimulatedLock.place(new SimulatedLock(mac, name));
        nearby.add(mac);
        return mac;
    }

    @Test
    public void bothNearbyLocksAreListedAndEachBindsToTheAccount() throws Exception {
        placeLock("Front");
        placeLock("Back");
        List<NearScanLock> found = scan();
        assertEquals(2, found.size());

        for (NearScanLock lock : found) {
            assertEquals(lock.getMac(), bind(lock, "123456").getMac());
            await(ApiClient.changePassword(lock.getMac(), "Named " + lock.getName()));
        }

        List<String> names = new ArrayList<>();
        for (LockKey key : await(ApiClient.getLockKeys(1, 10)).getData()) {
            names.add(key.getName());
        }
        assertTrue(names.contains("Named Front") && names.contains("Named Back"));
    }

    @Test
    public void aLockBoundToAnotherAccountIsTheirsAndCannotBeBoundAgain() throws Exception {
        String front = placeLock("Front");
        bind(find(front), "123456");
        logIn();
        assertEquals(EnumCollection.BindStatus.OTHERBIND_NOKEY.ordinal(), find(front).getBindStatus());

        // the lock itself was reset, the server still has it bound
        SimulatedLock.place(new SimulatedLock(front, "Front"));
        List<String> messages = new ArrayList<>();
        vm.getMessageLiveData().observeForever(messages::add);
        NearScanLock reset = find(front);
        assertEquals(EnumCollection.BindStatus.UNBIND.ordinal(), reset.getBindStatus());
        vm.bindLock(reset, "123456");
        idle(2000);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock_tip_bind_failed), messages.get(messages.size() - 1));
        assertEquals(0, await(ApiClient.getLockKeys(1, 10)).getData().size());
    }

    @Test
    public void theMacAQrCodeNamesIsLookedUpAndBound() throws Exception {
        String back = placeLock("Back");
        String mac = UrlParamParser.parseQueryParams("https://lock.example/add?mac=" + back).get("mac");
        List<NearScanLock> looked = new ArrayList<>();
        vm.queryLockByMac(mac, looked::add);
        idle(2000);

        assertEquals(EnumCollection.BindStatus.UNBIND.ordinal(), looked.get(0).getBindStatus());
        bind(looked.get(0), "123456");
        assertEquals(back, await(ApiClient.getLockKeys(1, 10)).getData().get(0).getMac());
    }

    @Test
    public void anApplicationForAKeyReachesTheLocksAdmin() throws Exception {
        String admin = logIn();
        String front = placeLock("Front");
        bind(find(front), "123456");
        logIn();
        assertEquals(EnumCollection.BindStatus.OTHERBIND_NOKEY.ordinal(), find(front).getBindStatus());

        assertTrue(await(ApiClient.addLockRecord(BaseApplication.getCurrentUser().getId(), front, "I live here", 1,
                "Neighbour", "")).isSuccess());

        logIn(admin);
        ApplyMessage application = await(ApiClient.getApplyMessages(1, 10)).getData().get(0);
        assertEquals(front, application.getMac());
        assertEquals("Neighbour", application.getApplyUserName());
    }

    @Test
    public void theNewLockTakesTheReplacedOnesNameAndKeys() throws Exception {
        String friend = logIn();
        logIn();
        String front = placeLock("Front");
        String back = placeLock("Back");
        bind(find(front), "123456");
        await(ApiClient.changePassword(front, "Garage"));
        await(ApiClient.saveLockConfig(friend, front, 1, "Friend's key", "0", "", "", "", "", "", "", "", "0"));
        bind(find(back), "123456");

        // as NearLockActivity replaces: the account password first, then the replace itself
        List<Boolean> steps = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        new LockSettingVM(app).unbindLockWithCallback("wrong", steps::add);
        new LockSettingVM(app).unbindLockWithCallback("secret", steps::add);
        new LockDetailVM1(app).subscribeBindResult(front, back, steps::add);
        idle(1000);
        assertEquals(Arrays.asList(false, true, true), steps);

        List<LockKey> mine = await(ApiClient.getLockKeys(1, 10)).getData();
        assertEquals(1, mine.size());
        assertEquals(back, mine.get(0).getMac());
        assertEquals("Garage", mine.get(0).getName());
        logIn(friend);
        assertEquals(back, await(ApiClient.getLockKeys(1, 10)).getData().get(0).getMac());
    }

    /** Registers a new account and logs the app in with it; returns its mobile. */
    private static String logIn() throws InterruptedException {
        String mobile = "1370000" + String.format("%04d", ++accounts);
        await(ApiClient.uploadLockLog(mobile));
        await(ApiClient.updateKeyStatus(mobile, "secret", backend.codeSentTo(mobile)));
        logIn(mobile);
        return mobile;
    }

    private static void logIn(String mobile) throws InterruptedException {
        assertTrue(await(ApiClient.loginByPhone(mobile, "secret", "02:00:00:00:00:00", "push-id")).isSuccess());
    }

    private List<NearScanLock> scan() throws InterruptedException {
        vm.scanningLiveData.setValue(false);
        vm.startScan();
        idle(1500);
        return vm.getLockListLiveData().getValue();
    }

    private NearScanLock find(String mac) throws InterruptedException {
        for (NearScanLock lock : scan()) {
            if (lock.getMac().equals(mac)) {
                return lock;
            }
        }
        throw new AssertionError(mac + " not found");
    }

    private NearScanLock bind(NearScanLock lock, String password) throws InterruptedException {
        vm.getBindLiveData().setValue(null);
        vm.bindLock(lock, password);
        idle(2000);
        return vm.getBindLiveData().getValue();
    }
}
