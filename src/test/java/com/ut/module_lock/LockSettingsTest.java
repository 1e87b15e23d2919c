package com.ut.module_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import com.example.net.ApiClient;
import com.ut.base.BaseActivity;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.EnumCollection.DeviceKeySetting;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.NearScanLock;
import com.ut.module_lock.viewmodel.LockCalibrationVM;
import com.ut.module_lock.viewmodel.LockIoTCardBlackListVM;
import com.ut.module_lock.viewmodel.LockSecurityAndSoundVM;
import com.ut.module_lock.viewmodel.LockSettingVM;
import com.ut.module_lock.viewmodel.NearLockVM;
import com.ut.module_lock.viewmodel.SetParameterVM;
import com.ut.module_lock.viewmodel.TimeAdjustVM;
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

import java.util.ArrayList;
import java.util.List;

import backend.LockBackend;

/**
 * A lock's settings through their view models, on a smart lock bound to a new account: each one
 * written to the simulated lock and to the backend stand-in, and read back from both.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {
    private static LockBackend backend;
    private static int accounts;
    private static int locks;
    private Application app;
    private SimulatedLock lock;
    private String account;
    private LockKey key;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void bindALock() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the screen the settings are changed from
        Robolectric.buildActivity(BaseActivity.class).create().start().resume();
        account = "1360000" + String.format("%04d", ++accounts);
        await(ApiClient.uploadLockLog(account));
        await(ApiClient.updateKeyStatus(account, "secret", backend.codeSentTo(account)));
        assertTrue(await(ApiClient.loginByPhone(account, "secret", "02:00:00:00:00:00", "push-id")).isSuccess());

        String mac = String.format("B0:B1:C2:D3:E4:%02X", ++locks);
        backend.makeLock(mac, "Front", EnumCollection.LockType.SMARTLOCK.getType());
        lock = new SimulatedLock(mac, "Front");
        SimulatedLock.place(lock);
        NearLockVM near = new NearLockVM(app);
        near.startScan();
        NearScanLock found = null;
        for (int i = 0; i < 20 && found == null; i++) {
            idle(250);
            for (NearScanLock each : near.getLockListLiveData().getValue() == null
                    ? new ArrayList<NearScanLock>() : near.getLockListLiveData().getValue()) {
                found = each.getMac().equals(mac) ? each : found;
            }
        }
        near.bindLock(found, "123456");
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
        SimulatedLock.remove(lock.getAddress());
    }

    @Test
    public void soundsAreWrittenToTheLockAndSavedOnTheServer() throws Exception {
        LockSecurityAndSoundVM vm = new LockSecurityAndSoundVM(app);
        vm.setLockKey(key);
        List<String> messages = new ArrayList<>();
        vm.getMessageLiveData().observeForever(messages::add);

        vm.applySettings(new int[]{DeviceKeySetting.BEEPER.ordinal(), DeviceKeySetting.DOORBELL.ordinal(),
                DeviceKeySetting.VOICE_SIZE.ordinal()}, new int[]{0, 1, 2});
        idle(2500);

        assertEquals(app.getString(R.string.lock_device_save_success), messages.get(messages.size() - 1));
        assertEquals(0, (int) lock.setting(DeviceKeySetting.BEEPER.ordinal()));
        assertEquals(1, (int) lock.setting(DeviceKeySetting.DOORBELL.ordinal()));
        assertEquals(2, (int) lock.setting(DeviceKeySetting.VOICE_SIZE.ordinal()));
        LockKey saved = serverKey();
        assertEquals(0, saved.getBeeper());
        assertEquals(1, saved.getDoorBell());
        assertEquals(2, saved.getVolume());
    }

    /** The volume screen's save keeps the key tone and doorbell the lock has. */
    @Test
    public void aVolumeSaveKeepsTheOtherSounds() throws Exception {
        await(ApiClient.createTempPassword(key.getMac(), 1, 1, 0, 0));
        key = serverKey();

        assertTrue(await(new SetParameterVM(app).setVoiceSize(key, 3, 2)).isSuccess());

        assertEquals(3, (int) lock.setting(DeviceKeySetting.LOCK_VOICE_SIZE.ordinal()));
        assertEquals(2, (int) lock.setting(DeviceKeySetting.VOICE_SIZE.ordinal()));
        LockKey saved = serverKey();
        assertEquals(3, saved.getVolume());
        assertEquals(2, saved.getAlarmVol());
        assertEquals(1, saved.getBeeper());
        assertEquals(1, saved.getDoorBell());
    }

    @Test
    public void antiPryIsSwitchedOnInTheLockAndOnTheServer() throws Exception {
        LockSecurityAndSoundVM vm = new LockSecurityAndSoundVM(app);
        vm.setLockKey(key);
        List<Boolean> shown = new ArrayList<>();
        vm.getOperationResult().observeForever(shown::add);

        vm.applySettings(new int[]{DeviceKeySetting.USERMODEL.ordinal()}, new int[]{1});
        idle(2500);

        assertEquals(Boolean.TRUE, shown.get(shown.size() - 1));
        assertEquals(1, (int) lock.setting(DeviceKeySetting.USERMODEL.ordinal()));
        assertEquals(1, serverKey().getPryVal());
    }

    /** The admin password is reset only with the code the server sent to the admin's mobile. */
    @Test
    public void theAdminCodeIsCheckedByTheServer() throws Exception {
        assertTrue(await(ApiClient.getDeviceToken(key.getMac())).isSuccess());
        String code = backend.codeSentTo(account);

        assertEquals("Wrong verification code", await(ApiClient.updateRemark(key.getMac(), "000000".equals(code) ? "111111" : "000000")).msg);
        assertTrue(await(ApiClient.updateRemark(key.getMac(), code)).isSuccess());
    }

    @Test
    public void theClockSetFromTheServerIsTheLocksTimeWhenReadAgain() throws Exception {
        TimeAdjustVM vm = new TimeAdjustVM(app);
        vm.setLockKey(key);
        vm.startRead();
        idle(2000);
        long yearAgo = System.currentTimeMillis() - 365L * 24 * 3600 * 1000;
        CloudLockManager.getInstance(app).setTimestamp(key.getMac(), key.getEncryptType(), key.getEncryptKey(), yearAgo, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                vm.startRead();
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        idle(1000);
        assertTrue(vm.lockTime.getValue() < yearAgo + 120_000);

        vm.syncServerTime();
        idle(3000);

        assertTrue(Math.abs(vm.lockTime.getValue() - System.currentTimeMillis()) < 120_000);
    }

    @Test
    public void normallyOpenCanOpenAndRenameReadBackFromTheServer() throws Exception {
        LockSettingVM vm = new LockSettingVM(app);
        vm.setLockKey(key);

        vm.applyLockOperation(0, true);
        idle(2500);
        vm.setCanOpen(false);
        vm.renameLock(key.getMac(), "Garage");
        idle(1000);

        assertEquals(1, (int) lock.setting(DeviceKeySetting.NORMALLY.ordinal()));
        LockKey saved = serverKey();
        assertEquals(1, saved.getOpenVal());
        assertEquals(0, saved.getCanOpen());
        assertEquals("Garage", saved.getName());
    }

    @Test
    public void unbindingRefusesAWrongPasswordAndRemovesTheLockWithTheRightOne() throws Exception {
        LockSettingVM vm = new LockSettingVM(app);
        vm.setLockKey(key);
        List<String> messages = new ArrayList<>();
        vm.getMessageLiveData().observeForever(messages::add);

        vm.unbindLock("wrong");
        idle(1000);
        assertEquals("Wrong password", messages.get(messages.size() - 1));
        assertNotNull(serverKey());

        vm.unbindLock("secret");
        idle(4000);
        assertEquals(Boolean.TRUE, vm.getResultStatus().getValue());
        assertEquals(null, serverKey());
    }

    @Test
    public void theDelayTimeIsWrittenToTheLockAndTheServer() throws Exception {
        assertTrue(await(new SetParameterVM(app).setDelayTime(key, 9)).isSuccess());

        assertEquals(9, (int) lock.setting(DeviceKeySetting.DELAY_TIME.ordinal()));
        assertEquals("9", serverKey().getDelayTime());
    }

    @Test
    public void theThirdCalibrationStepMarksTheLockCalibrated() throws Exception {
        LockCalibrationVM vm = new LockCalibrationVM(app);
        vm.setLockKey(key);
        List<Integer> done = new ArrayList<>();
        for (int step = 1; step <= 3; step++) {
            int current = step;
            vm.calibrate(step, new LockCalibrationVM.LockCalibrationCallback() {
                @Override
                public void onSuccess() {
                    done.add(current);
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
            idle(3000);
            assertEquals(step, lock.calibrationStep());
        }

        assertEquals(3, done.size());
        assertEquals("1", serverKey().getCalibrated());
    }

    @Test
    public void theBlacklistIsListedAndSearchedByAccount() throws Exception {
        backend.blacklistCard(key.getMac(), account, "0001");
        backend.blacklistCard(key.getMac(), "13900000000", "0002");
        LockIoTCardBlackListVM vm = new LockIoTCardBlackListVM(app);
        List<Integer> sizes = new ArrayList<>();
        vm.menuList.observeForever(list -> sizes.add(list.size()));

        vm.loadBlackList(key, false);
        idle(1000);
        vm.searchText.setValue("139");

        assertEquals(2, (int) sizes.get(sizes.size() - 2));
        assertEquals("13900000000", vm.menuList.getValue().get(0).getAccount());
        assertEquals(1, vm.menuList.getValue().size());
    }

    /** The account's key to the test's lock as the server lists it; null when it has none. */
    private LockKey serverKey() throws InterruptedException {
        for (LockKey each : await(ApiClient.getLockKeys(1, 10)).getData()) {
            if (each.getMac().equals(lock.getAddress())) {
                return each;
            }
        }
        return null;
    }
}
