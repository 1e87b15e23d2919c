package com.ut.module_lock;

import static com.ut.module_lock.Waits.await;
import static com.ut.module_lock.Waits.idle;
import static com.ut.module_lock.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.example.net.ApiClient;
import com.google.gson.JsonObject;
import com.ut.base.BaseActivity;
import com.ut.base.BaseApplication;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.GradeKeyData;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.LockOfflinePasswordRecord;
import com.ut.module_lock.viewmodel.GradeAuthVM;
import com.ut.module_lock.viewmodel.LockAssociationVM;
import com.ut.module_lock.viewmodel.NearLockVM;
import com.ut.module_lock.viewmodel.ReportViewModel;
import com.ut.module_lock.viewmodel.TempPwdVM;
import com.ut.unilink.model.ValueArray;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.LockBackend;

/**
 * Grade authorisation, temporary passwords, panel association and fault reports, through their
 * view models on simulated locks bound to a new account and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GradePanelTempPwdFaultTest {
    private static LockBackend backend;
    private static int accounts;
    private Application app;
    private final List<String> placed = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new LockBackend();
        backend.start();
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Robolectric.buildActivity(BaseActivity.class).setup();
        String mobile = "1370000" + String.format("%04d", ++accounts);
        await(ApiClient.uploadLockLog(mobile));
        await(ApiClient.updateKeyStatus(mobile, "secret", backend.codeSentTo(mobile)));
        assertTrue(await(ApiClient.loginByPhone(mobile, "secret", "02:00:00:00:00:00", "push-id")).isSuccess());
    }

    @After
    public void removeLocks() {
        placed.forEach(SimulatedLock::remove);
        BaseApplication.setCurrentUser(null);
    }

    /** Binds a simulated lock of the type as the adding screen does; returns the account's key to it. */
    private LockKey bind(String name, EnumCollection.LockType type) throws Exception {
        String mac = String.format("C0:B1:C2:D3:%02X:%02X", accounts, placed.size());
        backend.makeLock(mac, name, type.getType());
        List<SimulatedLock> bound = new ArrayList<>();
        placed.forEach(other -> bound.add(SimulatedLock.find(other)));
        removeLocks(); // the locks bound already stay out of the scan
        SimulatedLock.place(new SimulatedLock(mac, name));
        placed.add(mac);
        NearLockVM near = new NearLockVM(app);
        near.startScan();
        until(() -> near.getLockListLiveData().getValue() != null && !near.getLockListLiveData().getValue().isEmpty());
        near.bindLock(near.getLockListLiveData().getValue().get(0), "123456");
        until(() -> near.getBindLiveData().getValue() != null);
        idle(2000); // the adding screen's link to the lock winds down
        bound.forEach(SimulatedLock::place);
        for (LockKey key : await(ApiClient.getLockKeys(1, 10)).getData()) {
            if (key.getMac().equals(mac)) {
                return key;
            }
        }
        throw new AssertionError("not bound: " + mac);
    }

    private static GradeKeyData row(List<GradeKeyData> rows, int keyType) {
        for (GradeKeyData row : rows) {
            if (row.getKeyType() == keyType) {
                return row;
            }
        }
        throw new AssertionError("no key of type " + keyType);
    }

    @Test
    public void twoKeysGradedForDifferentHoursAreOnTheLockAndReadBack() throws Exception {
        LockKey key = bind("Office", EnumCollection.LockType.INDOORLOCKT11);
        SimulatedLock lock = SimulatedLock.find(key.getMac());
        com.ut.database.entity.DeviceKey finger = new com.ut.database.entity.DeviceKey(0, 7, "Thumb",
                EnumCollection.DeviceKeyType.FINGERPRINT.ordinal(), 0, 0);
        finger.setLockID(Long.parseLong(key.getId()));
        await(ApiClient.batchUpdateKeys(key.getId(), Collections.singletonList(finger)));
        GradeAuthVM vm = new GradeAuthVM(app);
        List<Boolean> results = new ArrayList<>();
        vm.authResult.observeForever(results::add);
        int bluetooth = EnumCollection.DeviceKeyType.BLUETOOTH.ordinal();
        int fingerprint = EnumCollection.DeviceKeyType.FINGERPRINT.ordinal();

        vm.fetchGrades(key.getMac());
        until(() -> vm.gradeKeys.getValue() != null && vm.gradeKeys.getValue().size() == 2);
        GradeKeyData mine = row(vm.gradeKeys.getValue(), bluetooth);
        vm.authorizeGrade(mine.getRelativeId(), key.getUserType(), key.getMac(), key.getEncryptType(), key.getEncryptKey(),
                "2", Collections.singletonList(new ValueArray(bluetooth, Collections.singletonList(mine.getUserId()))));
        until(() -> results.size() == 1);
        assertEquals(Collections.singletonList(true), results);
        assertEquals(2f, lock.gradeHours(), 0f);
        assertEquals(Collections.singletonList(mine.getUserId()), lock.gradeKeys(bluetooth));

        GradeKeyData thumb = row(vm.gradeKeys.getValue(), fingerprint);
        vm.authorizeGrade(thumb.getRelativeId(), key.getUserType(), key.getMac(), key.getEncryptType(), key.getEncryptKey(),
                "8", Collections.singletonList(new ValueArray(fingerprint, Collections.singletonList((long) thumb.getLocalKey()))));
        until(() -> results.size() == 2);
        assertEquals(8f, lock.gradeHours(), 0f);
        assertEquals(Collections.singletonList(7L), lock.gradeKeys(fingerprint));

        vm.gradeKeys.setValue(null);
        vm.fetchGrades(key.getMac());
        until(() -> vm.gradeKeys.getValue() != null);
        assertEquals(8f, vm.getLastTime2(), 0f);
        assertEquals(1, row(vm.gradeKeys.getValue(), fingerprint).getSelected());
        assertEquals(0, row(vm.gradeKeys.getValue(), bluetooth).getSelected());

        // the server refusing (a lock it doesn't know), the cached grade keys are shown
        vm.gradeKeys.setValue(null);
        vm.fetchGrades("C0:00:00:00:00:00");
        until(() -> vm.gradeKeys.getValue() != null);
        assertEquals(2, vm.gradeKeys.getValue().size());
        assertEquals(8f, vm.getLastTime2(), 0f);
    }

    /** While the lock's grade is in use, a user who neither is its admin nor set it last is refused. */
    @Test
    public void aGradeInUseIsKeptFromAnAuthorisedUserWhoDidNotSetIt() throws Exception {
        LockKey key = bind("Study", EnumCollection.LockType.INDOORLOCKT11);
        int bluetooth = EnumCollection.DeviceKeyType.BLUETOOTH.ordinal();
        GradeAuthVM admin = new GradeAuthVM(app);
        admin.fetchGrades(key.getMac());
        until(() -> admin.gradeKeys.getValue() != null);
        GradeKeyData mine = row(admin.gradeKeys.getValue(), bluetooth);
        admin.authorizeGrade(mine.getRelativeId(), key.getUserType(), key.getMac(), key.getEncryptType(), key.getEncryptKey(),
                "4", Collections.singletonList(new ValueArray(bluetooth, Collections.singletonList(mine.getUserId()))));
        until(() -> Boolean.TRUE.equals(admin.authResult.getValue()));

        String deputy = "1371000" + String.format("%04d", accounts);
        await(ApiClient.uploadLockLog(deputy));
        await(ApiClient.updateKeyStatus(deputy, "secret", backend.codeSentTo(deputy)));
        assertTrue(await(ApiClient.saveLockConfig(deputy, key.getMac(), 1, "Deputy", "1", null, null, null, null,
                null, null, null, "0")).isSuccess());
        BaseApplication.setCurrentUser(await(ApiClient.loginByPhone(deputy, "secret", "02:00:00:00:00:00", "push-id")).data);
        LockKey deputyKey = await(ApiClient.getLockKeys(1, 10)).getData().get(0);
        assertEquals(EnumCollection.UserType.AUTH.ordinal(), deputyKey.getUserType());
        GradeAuthVM vm = new GradeAuthVM(app);
        vm.fetchGrades(key.getMac());
        until(() -> vm.gradeKeys.getValue() != null);
        vm.authorizeGrade(mine.getRelativeId(), deputyKey.getUserType(), key.getMac(), deputyKey.getEncryptType(),
                deputyKey.getEncryptKey(), "1", Collections.singletonList(new ValueArray(bluetooth, Collections.singletonList(1L))));
        until(() -> app.getString(R.string.grade_no_auth).equals(vm.getMessageLiveData().getValue()));
        assertEquals(4f, SimulatedLock.find(key.getMac()).gradeHours(), 0f);
        assertEquals(null, vm.authResult.getValue());
    }

    @Test
    public void twoTemporaryPasswordsAreInTheHistoryNewestFirst() throws Exception {
        LockKey key = bind("Gate", EnumCollection.LockType.MOBILEPANELA);
        TempPwdVM vm = new TempPwdVM(app);
        vm.setLockKey(key);
        List<String> shown = new ArrayList<>();
        vm.password.observeForever(shown::add);

        vm.requestTempPassword();
        until(() -> shown.size() == 2);
        idle(20);
        vm.requestTempPassword();
        until(() -> shown.size() == 3);
        assertTrue(shown.get(1).matches("\\d{6}"));

        vm.loadRecords(answered -> { }, true);
        until(() -> vm.records.getValue() != null);
        List<LockOfflinePasswordRecord> history = vm.records.getValue();
        assertEquals(2, history.size());
        assertEquals(shown.get(2), history.get(0).getPassword());
        assertEquals(shown.get(1), history.get(1).getPassword());
        assertTrue(history.get(0).getCreateTime() > history.get(1).getCreateTime());
    }

    @Test
    public void aPanelAssociatedShowsWithTheLockAndIsGoneAfterDissociating() throws Exception {
        LockKey panelKey = bind("Panel", EnumCollection.LockType.MOBILEPANELA);
        LockKey key = bind("Garage", EnumCollection.LockType.AUTOLOCK);
        LockAssociationVM vm = new LockAssociationVM(app);
        vm.setLockKey(key);
        List<List<com.ut.database.entity.AssociatedPanel>> free = new ArrayList<>();
        vm.loadAvailablePanels(free::add);
        until(() -> !free.isEmpty());
        assertEquals(panelKey.getMac(), free.get(0).get(0).getMac());

        List<Boolean> done = new ArrayList<>();
        vm.setPanel(free.get(0).get(0));
        vm.associatePanel(done::add);
        until(() -> !done.isEmpty());
        assertEquals((Integer) EnumCollection.LockType.MOBILEPANELA.getType(), SimulatedLock.find(key.getMac()).peerType(panelKey.getMac()));
        assertEquals((Integer) EnumCollection.LockType.AUTOLOCK.getType(), SimulatedLock.find(panelKey.getMac()).peerType(key.getMac()));
        vm.loadPanels();
        until(() -> vm.panels.getValue() != null && vm.panels.getValue().size() == 1);
        assertEquals(panelKey.getMac(), vm.panels.getValue().get(0).getMac());

        vm.dissociatePanel(vm.panels.getValue().get(0), done::add);
        until(() -> done.size() == 2);
        vm.loadPanels();
        until(() -> vm.panels.getValue().isEmpty());
        assertEquals(null, SimulatedLock.find(key.getMac()).peerType(panelKey.getMac()));
    }

    @Test
    public void aFaultReportedIsLoggedAndAnUnknownLockGetsTheServersMessage() throws Exception {
        LockKey key = bind("Back door", EnumCollection.LockType.SMARTLOCK);
        backend.addFaultCode("E07", "Motor stuck");
        ReportViewModel vm = new ReportViewModel(app);
        List<com.example.entity.base.Result<List<com.ut.database.entity.Failure>>> lists = new ArrayList<>();
        vm.getFailures(key.getId(), lists::add);
        until(() -> !lists.isEmpty());
        com.ut.database.entity.Failure motor = lists.get(0).data.get(lists.get(0).data.size() - 1);

        vm.reportFailure(key, motor, "grinds before it opens");
        until(() -> !backend.faultsReported(key.getId()).isEmpty());
        JsonObject logged = backend.faultsReported(key.getId()).get(0);
        assertEquals("E07", logged.get("faultCode").getAsString());
        assertEquals("grinds before it opens", logged.get("msg").getAsString());

        key.setId("999999");
        vm.reportFailure(key, motor, "again");
        until(() -> "No such lock".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.faultsReported(logged.get("lockId").getAsString()).size());
    }
}
