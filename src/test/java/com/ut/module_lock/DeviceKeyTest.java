package com.ut.module_lock;

import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.network;
import static com.ut.module_lock.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import androidx.startup.InitializationProvider;

import com.example.net.ApiClient;
import com.ut.base.BaseActivity;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.NearScanLock;
import com.ut.module_lock.viewmodel.DeviceKeyAddVM;
import com.ut.module_lock.viewmodel.DeviceKeyDetailVM;
import com.ut.module_lock.viewmodel.DeviceKeyEntryVM;
import com.ut.module_lock.viewmodel.DeviceKeyRuleVM;
import com.ut.module_lock.viewmodel.DeviceKeyVM;
import com.ut.module_lock.viewmodel.NearLockVM;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;
import com.ut.unilink.persisant.ConstParams;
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
import java.util.List;

import backend.LockBackend;

/** Device keys of a bound simulated lock: added, synced, frozen, deleted, time-limited. */
@RunWith(RobolectricTestRunner.class)
public class DeviceKeyTest {
    private static LockBackend backend;
    private static int accounts;
    private Application app;
    private LockKey lockKey;
    private String mac;
    private BaseActivity screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        network(backend, true);
        // the manifest's providers start with the app on a phone (WorkManager among them)
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ut.cloudlock.androidx-startup");
        screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String mobile = "1360000" + String.format("%04d", ++accounts);
        await(ApiClient.uploadLockLog(mobile));
        await(ApiClient.updateKeyStatus(mobile, "secret", backend.codeSentTo(mobile)));
        assertTrue(await(ApiClient.loginByPhone(mobile, "secret", "02:00:00:00:00:00", "push-id")).isSuccess());
        mac = String.format("A0:B1:C2:D3:18:%02X", accounts);
        backend.makeLock(mac, "Door", EnumCollection.LockType.SMARTLOCK.getType());
        SimulatedLock.place(new SimulatedLock(mac, "Door"));
        NearLockVM near = new NearLockVM(app);
        near.startScan();
        until(() -> near.getLockListLiveData().getValue() != null && !near.getLockListLiveData().getValue().isEmpty());
        near.bindLock(near.getLockListLiveData().getValue().get(0), "123456");
        until(() -> near.getBindLiveData().getValue() != null);
        idle(2000); // the app syncs the new lock's data
        lockKey = await(ApiClient.getLockKeys(1, 10)).getData().get(0);
    }

    @After
    public void tearDown() {
        SimulatedLock.remove(mac);
    }

    @Test
    public void anAddedFingerprintIsOnTheLockInTheListAndAtTheServer() throws Exception {
        DeviceKey key = add(EnumCollection.DeviceKeyType.FINGERPRINT, "Thumb");
        List<List<DeviceKey>> shown = shown(sync(EnumCollection.DeviceKeyType.FINGERPRINT), EnumCollection.DeviceKeyType.FINGERPRINT);
        until(() -> last(shown).size() == 1 && "Thumb".equals(last(shown).get(0).getName()));
        assertEquals(key.getKeyID(), last(shown).get(0).getKeyID());
        assertEquals(key.getKeyID(), await(ApiClient.getDeviceKeys(0, lockKey.getId())).getData().get(0).getKeyID());
    }

    @Test
    public void aPasswordKeyIsAddedOnceAndTheAdminPasswordReset() throws Exception {
        DeviceKeyEntryVM entry = startAdding(EnumCollection.DeviceKeyType.PASSWORD, "Cleaner");
        entry.sendPassword("135790");
        until(() -> Boolean.TRUE.equals(entry.getSuccessLiveData().getValue()));

        DeviceKeyEntryVM again = startAdding(EnumCollection.DeviceKeyType.PASSWORD, "Other");
        again.sendPassword("135790");
        until(() -> app.getString(R.string.string_password_duplicate).equals(again.getMessageLiveData().getValue()));
        again.setRegistControl(ConstParams.KeyRegistControlInfo.END); // as leaving its screen does
        List<List<DeviceKey>> shown = shown(sync(EnumCollection.DeviceKeyType.PASSWORD), EnumCollection.DeviceKeyType.PASSWORD);
        until(() -> last(shown).size() == 1 && "Cleaner".equals(last(shown).get(0).getName()));

        DeviceKeyEntryVM reset = new DeviceKeyEntryVM(app);
        reset.setLockKey(lockKey);
        reset.lockPasswordType = EnumCollection.LockPassword.MANAGER.ordinal();
        reset.password = "246801";
        reset.handleConnectClick(screen);
        until(() -> Boolean.TRUE.equals(reset.getSuccessLiveData().getValue()));
        List<Integer> checked = new ArrayList<>();
        CloudLockManager.getInstance(app).unbindCloudLock(new CloudLock("246801".getBytes(), mac), new CloudLockCallback() {
            @Override
            public void onCloudLockReady(CloudLock lock) {
                checked.add(0);
            }

            @Override
            public void onError(int code, String message) {
                checked.add(code);
            }
        });
        until(() -> !checked.isEmpty());
        assertEquals(Integer.valueOf(0), checked.get(0));
    }

    @Test
    public void aFrozenKeyIsFrozenOnTheLockAndADeletedOneGone() throws Exception {
        add(EnumCollection.DeviceKeyType.ICCARD, "Card");
        List<List<DeviceKey>> shown = shown(sync(EnumCollection.DeviceKeyType.ICCARD), EnumCollection.DeviceKeyType.ICCARD);
        until(() -> last(shown).size() == 1);
        DeviceKeyDetailVM detail = new DeviceKeyDetailVM(app);
        detail.setLockKey(lockKey);
        detail.setDeviceKey(last(shown).get(0));
        detail.startBatchOperate(true, screen);
        until(() -> Boolean.TRUE.equals(detail.getResultLiveData().getValue()));

        List<List<DeviceKey>> frozen = shown(sync(EnumCollection.DeviceKeyType.ICCARD), EnumCollection.DeviceKeyType.ICCARD);
        until(() -> last(frozen).size() == 1
                && last(frozen).get(0).getKeyStatus() == EnumCollection.DeviceKeyStatus.FROZEN.ordinal());
        detail.setDeviceKey(last(frozen).get(0));
        detail.startSingleOperate(screen);
        until(() -> Boolean.TRUE.equals(detail.getSuccessLiveData().getValue()));

        List<List<DeviceKey>> deleted = shown(sync(EnumCollection.DeviceKeyType.ICCARD), EnumCollection.DeviceKeyType.ICCARD);
        until(() -> !deleted.isEmpty() && last(deleted).isEmpty());
        assertEquals(0, await(ApiClient.getDeviceKeys(0, lockKey.getId())).getData().size());
    }

    @Test
    public void aKeyFrozenOfflineReachesTheServerOnceTheNetworkIsBack() throws Exception {
        add(EnumCollection.DeviceKeyType.ELECTRONICKEY, "Fob");
        List<List<DeviceKey>> shown = shown(sync(EnumCollection.DeviceKeyType.ELECTRONICKEY), EnumCollection.DeviceKeyType.ELECTRONICKEY);
        until(() -> last(shown).size() == 1);
        network(backend, false);
        DeviceKeyDetailVM detail = new DeviceKeyDetailVM(app);
        detail.setLockKey(lockKey);
        detail.setDeviceKey(last(shown).get(0));
        detail.startBatchOperate(true, screen);
        until(() -> Boolean.TRUE.equals(detail.getResultLiveData().getValue()));
        idle(1000);

        network(backend, true);
        int frozen = EnumCollection.DeviceKeyStatus.FROZEN.ordinal();
        until(() -> serverKeys().get(0).getKeyStatus() == frozen);
    }

    @Test
    public void aLimitedKeysCountAndARecurringKeysDaysAreKeptOnTheLock() throws Exception {
        DeviceKey key = add(EnumCollection.DeviceKeyType.FINGERPRINT, "Guest");
        long start = System.currentTimeMillis() - 3600000;
        key.setKeyAuthType(EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal());
        key.setTimeStart(start);
        key.setTimeEnd(start + 86400000L * 3);
        key.setOpenLockCnt(5);
        saveRule(key);
        List<List<DeviceKey>> limited = shown(sync(EnumCollection.DeviceKeyType.FINGERPRINT), EnumCollection.DeviceKeyType.FINGERPRINT);
        until(() -> last(limited).size() == 1 && last(limited).get(0).getOpenLockCnt() == 5);
        assertEquals(EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal(), last(limited).get(0).getKeyAuthType());

        key.setKeyAuthType(EnumCollection.DeviceKeyAuthType.CYCLE.ordinal());
        key.setTimeICtl("0,2,");
        key.setTimeEnd(start + 86400000L * 3 + 7200000);
        saveRule(key);
        List<List<DeviceKey>> recurring = shown(sync(EnumCollection.DeviceKeyType.FINGERPRINT), EnumCollection.DeviceKeyType.FINGERPRINT);
        until(() -> last(recurring).size() == 1 && "0,2,".equals(last(recurring).get(0).getTimeICtl()));
        assertEquals(EnumCollection.DeviceKeyAuthType.CYCLE.ordinal(), last(recurring).get(0).getKeyAuthType());
    }

    /** The rule screen's save. */
    private void saveRule(DeviceKey key) throws InterruptedException {
        DeviceKeyRuleVM rule = new DeviceKeyRuleVM(app);
        rule.setLockKey(lockKey);
        rule.setEditKey(key);
        rule.saveDeviceKey(screen);
        until(() -> Boolean.TRUE.equals(rule.getUpdateResult().getValue()));
    }

    /** Adds a key of the type on the add and capture screens' view models; returns it. */
    private DeviceKey add(EnumCollection.DeviceKeyType type, String name) throws InterruptedException {
        DeviceKeyEntryVM entry = startAdding(type, name);
        until(() -> Boolean.TRUE.equals(entry.getSuccessLiveData().getValue()));
        return entry.deviceKeyLiveData.getValue();
    }

    /** Starts the lock's enrolment from the add screen's view model, as its Next does. */
    private DeviceKeyEntryVM startAdding(EnumCollection.DeviceKeyType type, String name) throws InterruptedException {
        DeviceKey key = new DeviceKey();
        key.setKeyType(type.ordinal());
        key.setName(name);
        key.setLockID(Long.parseLong(lockKey.getId()));
        DeviceKeyAddVM add = new DeviceKeyAddVM(app);
        add.setLockKey(lockKey);
        add.setDeviceKey(key);
        add.connectDevice(lockKey.getType(), screen);
        until(() -> Boolean.TRUE.equals(add.getRegistingLiveData().getValue()));
        DeviceKeyEntryVM entry = new DeviceKeyEntryVM(app);
        entry.setDeviceKey(key);
        entry.setLockKey(lockKey);
        entry.startRegistration();
        return entry;
    }

    /** The list screen's sync with the lock, for keys of the type. */
    private DeviceKeyVM sync(EnumCollection.DeviceKeyType type) throws InterruptedException {
        DeviceKeyVM vm = new DeviceKeyVM(app);
        vm.setLockKey(lockKey);
        vm.setLockInfo(type.ordinal(), "");
        vm.setSilent(true);
        idle(500);
        vm.startScan(lockKey.getType(), screen);
        until(() -> Integer.valueOf(3).equals(vm.getStatus().getValue()));
        return vm;
    }

    private List<DeviceKey> serverKeys() {
        try {
            return await(ApiClient.getDeviceKeys(0, lockKey.getId())).getData();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** What the list shows of the type, each time the local table changes. */
    private static List<List<DeviceKey>> shown(DeviceKeyVM vm, EnumCollection.DeviceKeyType type) {
        List<List<DeviceKey>> lists = new ArrayList<>();
        vm.getKeysByType(type.ordinal()).observeForever(lists::add);
        return lists;
    }

    private static List<DeviceKey> last(List<List<DeviceKey>> lists) {
        return lists.isEmpty() ? new ArrayList<>() : lists.get(lists.size() - 1);
    }
}
