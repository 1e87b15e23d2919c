package com.ut.module_lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.network;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import androidx.lifecycle.MutableLiveData;
import androidx.startup.InitializationProvider;

import com.example.entity.base.Results;
import com.example.entity.entity.FirmwareVersionInfo;
import com.example.net.ApiClient;
import com.ut.base.BaseActivity;
import com.ut.base.BaseApplication;
import com.ut.base.service.AutoOpenLockService;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.BlackListData;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.NearScanLock;
import com.ut.module_lock.utils.LockBlackListSync;
import com.ut.module_lock.utils.updateUtil.BaseUpdateUtil;
import com.ut.module_lock.viewmodel.LockDetailVM1;
import com.ut.module_lock.viewmodel.LockUpdateVM;
import com.ut.module_lock.viewmodel.NearLockVM;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.util.ByteUtil;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.LockBackend;
import io.reactivex.Observable;

/** The lock detail's jobs: open a lock and log the opening (online or kept offline), the firmware prompt and update. */
@RunWith(RobolectricTestRunner.class)
public class LockDetailTest {
    private static LockBackend backend;
    private static int accounts;
    private final String mac = String.format("C0:B1:C2:D3:E4:%02X", accounts + 1);
    private Application app;
    private String mobile;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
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
    }

    @Test
    public void anOpeningIsLoggedOrKeptUntilTheNetworkIsBackAndALockOutOfRangeIsNotFound() throws Exception {
        SimulatedLock lock = new SimulatedLock(mac, "Front");
        LockKey key = bindLock(lock, EnumCollection.LockType.SMARTLOCK.getType());
        long lockId = Long.parseLong(key.getId());
        LockDetailVM1 vm = new LockDetailVM1(app);
        vm.setLockKey(key);

        assertEquals("start finish ", open(vm));
        assertEquals(1, lock.openings());
        assertEquals(1, logged(lockId, 1));

        network(backend, false);
        assertEquals("start finish ", open(vm));
        assertEquals(2, lock.openings());
        idle(1000);
        assertEquals(1, offlineRecords());

        network(backend, true);
        for (int i = 0; i < 50 && offlineRecords() > 0; i++) {
            idle(200);
        }
        assertEquals(0, offlineRecords());
        assertEquals(2, logged(lockId, 2));

        SimulatedLock.remove(mac);
        String outOfRange = open(vm);
        assertTrue(outOfRange, outOfRange.startsWith("error -101/1000"));
    }

    @Test
    public void aUsersKeyOpensOnlyWhileTheServerAllowsIt() throws Exception {
        String friend = register();
        SimulatedLock lock = new SimulatedLock(mac, "Office");
        bindLock(lock, EnumCollection.LockType.SMARTLOCK.getType());
        long keyId = await(ApiClient.saveLockConfig(friend, mac, 1, "Friend's key", "0", "", "", "", "", "", "", "", "0")).getData();
        logIn(friend);
        LockDetailVM1 vm = new LockDetailVM1(app);
        vm.setLockKey(await(ApiClient.getLockKeys(1, 10)).getData().get(0));
        assertEquals("start finish ", open(vm));

        logIn(mobile);
        await(ApiClient.removeDevice(keyId));
        logIn(friend);
        assertEquals("error 2003/0 finish ", open(vm));
        assertEquals(1, lock.openings());
    }

    @Test
    public void aNewerFirmwareIsOfferedAndTheUpdateBringsTheLockToIt() throws Exception {
        SimulatedLock lock = new SimulatedLock(mac, "Shed").setProtocol(1);
        LockKey key = bindLock(lock, EnumCollection.LockType.PADLOCK.getType());
        LockDetailVM1 detail = new LockDetailVM1(app);
        detail.setLockKey(key);
        assertEquals(null, offered(detail));

        backend.publishFirmware(1006, "1.1.0");
        assertEquals("1.1.0", offered(detail));

        detail.disconnectDevice();
        Activity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LockUpdateVM update = new LockUpdateVM(app);
        update.initWithLock(key);
        update.startUpdate(screen);
        idle(2000);
        update.applyUpdateOpt(BaseUpdateUtil.UpdateOpt.DIRECTVERSIONUPDATE);
        update.checkVersionUpdate(screen, true);
        for (int i = 0; i < 50 && !"1.1.0".equals(lock.firmwareVersion(0)); i++) {
            idle(200);
        }
        idle(1000);

        assertEquals("1.1.0", lock.firmwareVersion(0));
        LockKey updated = await(ApiClient.getLockKeys(1, 10)).getData().get(0);
        detail.setLockKey(updated);
        assertTrue(updated.getCommunicationVersion(), updated.getCommunicationVersion().contains("1.1.0"));
        assertEquals(null, offered(detail));
    }

    @Test
    public void aCardBlacklistedOnTheServerIsSyncedOnTheDetailAndSentToTheLockOnOpening() throws Exception {
        SimulatedLock lock = new SimulatedLock(mac, "Gate").supportCards();
        LockKey key = bindLock(lock, EnumCollection.LockType.SMARTLOCK.getType());
        backend.blacklistCard(mac, mobile, "0000ABCD1234");
        key = await(ApiClient.getLockKeys(1, 10)).getData().get(0);

        LockBlackListSync.syncBlackList(key);
        String lockId = key.getId();
        BlackListData kept = null;
        for (int i = 0; i < 50 && kept == null; i++) {
            idle(100);
            kept = await(Observable.fromCallable(() -> Collections.singletonList(
                    DatabaseManager.getInstance().getBlackListDao().findByLockId(lockId)))).get(0);
        }
        assertEquals("0000ABCD1234", kept.getMs().get(0).getM());

        LockDetailVM1 vm = new LockDetailVM1(app);
        vm.setLockKey(key);
        assertEquals("start finish ", open(vm));
        assertEquals(1, lock.blackListVersion());
        assertEquals(1, lock.blackList().size());
        assertArrayEquals(ByteUtil.stringToBytes("0000ABCD1234"), lock.blackList().get(0));
    }

    @Test
    public void autoOpenOpensAListedLockInRangeAndTellsTheListItFoundIt() throws Exception {
        SimulatedLock lock = new SimulatedLock(mac, "Porch");
        LockKey key = bindLock(lock, EnumCollection.LockType.SMARTLOCK.getType());
        CloudLockManager.getInstance(app).disconnect(mac);
        AutoOpenLockService service = Robolectric.buildService(AutoOpenLockService.class).create().get();
        MutableLiveData<BleDevice> found = new MutableLiveData<>();
        service.setObservers(found, new MutableLiveData<>());
        service.setLockKeys(Collections.singletonList(key));
        service.scheduleAutoOpen();
        for (int i = 0; i < 50 && lock.openings() == 0; i++) {
            idle(200);
        }
        service.requestStop();
        idle(1000);

        assertEquals(1, lock.openings());
        assertEquals(mac, found.getValue().getAddress());
        assertEquals(1, logged(Long.parseLong(key.getId()), 1));
    }

    /** The firmware version the lock detail's update prompt offers, null for none. */
    private static String offered(LockDetailVM1 detail) throws InterruptedException {
        Results<FirmwareVersionInfo> offer = await(detail.checkFirmwareUpdate().onErrorReturnItem(new Results<>()));
        return offer.getData() == null ? null : offer.getData().get(0).getVersion();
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

    private static int offlineRecords() throws InterruptedException {
        return await(Observable.fromCallable(() -> DatabaseManager.getInstance().getOfflineRecordDao().getAll().size()));
    }

    /** Opens the lock as the open button does; returns what the callback saw. */
    private static String open(LockDetailVM1 vm) throws InterruptedException {
        StringBuilder seen = new StringBuilder();
        vm.startOpen(false, new LockDetailVM1.OpenCallback() {
            @Override
            public void onStart() {
                seen.append("start ");
            }

            @Override
            public void onFinish() {
                seen.append("finish ");
            }

            @Override
            public void onError(Throwable e) {
                RxUnilinkManager.BleOperateExection error = (RxUnilinkManager.BleOperateExection) e;
                seen.append("error ").append(error.getErrorCode()).append('/').append(error.getCmdType()).append(' ');
            }
        });
        for (int t = 0; t < 400 && !seen.toString().contains("finish"); t++) {
            idle(100);
        }
        return seen.toString();
    }

    /** A new account binds the lock (made by the factory, placed in range); returns its key. */
    private LockKey bindLock(SimulatedLock lock, int type) throws InterruptedException {
        mobile = register();
        backend.makeLock(lock.getAddress(), "Front", type);
        SimulatedLock.place(lock);
        NearLockVM near = new NearLockVM(app);
        near.startScan();
        idle(1500);
        List<NearScanLock> found = new ArrayList<>(near.getLockListLiveData().getValue());
        near.bindLock(found.get(0), "123456");
        idle(2000);
        return await(ApiClient.getLockKeys(1, 10)).getData().get(0);
    }

    /** Registers a new account and logs the app in with it; returns its mobile. */
    private static String register() throws InterruptedException {
        String mobile = String.format("1360000%04d", ++accounts);
        await(ApiClient.uploadLockLog(mobile));
        await(ApiClient.updateKeyStatus(mobile, "secret", backend.codeSentTo(mobile)));
        logIn(mobile);
        return mobile;
    }

    private static void logIn(String mobile) throws InterruptedException {
        BaseApplication.setCurrentUser(await(ApiClient.loginByPhone(mobile, "secret", "02:00:00:00:00:00", "push-id")).getData());
    }
}
