/*
 * Drives CloudLockManager end to end against a SimulatedLock placed under a fixed MAC address,
 * under Robolectric with Bluetooth enabled and the location and Bluetooth permissions granted.
 * Each test first runs connectAndBind, which scans, connects and calls requestLockData, then
 * passes the returned CloudLock's encrypt type and key hex to further manager calls. Results
 * arrive through Outcome, which keeps the data, a success flag, or the error code and message.
 * Nothing is filled until idle runs the main looper, so a test may queue several calls and then
 * idle once before asserting.
 */
package com.ut.unilink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;
import com.ut.unilink.command.OperationListener;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.command.ScanCallback;
import com.ut.unilink.command.protocol.model.UserCard;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.command2.PacketType;
import com.ut.unilink.model.OperateRecord;
import com.zhichu.nativeplugin.ble.SimulatedLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** The BLE lock jobs through CloudLockManager, against the simulated lock of the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudLockManagerTest {

    /**
     * Used to place and remove the lock and to address every manager call; connectAndBind checks
     * that the first scanned device has this address.
     */
    private static final String MAC = "A0:B1:C2:D3:E4:F5";

    private CloudLockManager manager;
    /**
     * Kept so that a test can change how the lock answers, as anUnansweredRequestTimesOut does
     * with setSilent.
     */
    private SimulatedLock lock;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric denies any permission not granted here, and the shadow adapter is enabled
        // before the manager is obtained and scans.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        lock = new SimulatedLock(MAC, "SimLock");
        // Placing it makes it visible to the scan in connectAndBind; tearDown removes it by the
        // same MAC, so each test places a new lock.
        SimulatedLock.place(lock);
        manager = CloudLockManager.getInstance(app);
    }

    @After
    public void tearDown() {
        SimulatedLock.remove(MAC);
    }

    @Test
    public void scanConnectBindAndOpenTheLock() {
        CloudLock bound = connectAndBind();
        Outcome<Void> open = new Outcome<>();
        // The user id 42 passed here is what the record query below must return as the first
        // record's user id.
        manager.setSchedule(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), bound.getOpenLockPassword(),
                PacketType.ENCRYPTED, 5, 1, 1, 42L, 1, open);
        // The callbacks run only when the looper is idled, so open is checked after this call, not
        // before.
        idle(Duration.ofMillis(500));
        assertTrue(open.succeeded);

        Outcome<List<OperateRecord>> records = new Outcome<>();
        manager.queryCloudLocks(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), 1, records);
        idle(Duration.ofMillis(500));
        assertEquals(42L, records.data.get(0).getUserId());
    }

    @Test
    public void theLockTimeReadsBackAsSet() {
        CloudLock bound = connectAndBind();
        // Months count from 0, so this is 2 January 2030 at 03:04:05 in the default time zone.
        long time = new GregorianCalendar(2030, 0, 2, 3, 4, 5).getTimeInMillis();
        Outcome<Void> set = new Outcome<>();
        manager.setTimestamp(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), time, set);
        Outcome<Long> read = new Outcome<>();
        // Queued behind setTimestamp and run in the same idle, so the read must see the time that
        // was just set.
        manager.queryTime(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), read);
        idle(Duration.ofMillis(500));
        assertTrue(set.succeeded);
        // Allows a gap of under 2000 ms either way between the set and the read-back time.
        assertTrue(Math.abs(read.data - time) < 2000);
    }

    @Test
    public void anAddedCardIsListedUnderTheIdTheLockGaveAndAnUpdateChangesItInPlace() {
        CloudLock bound = connectAndBind();
        byte[] number = {1, 2, 3, 4, 5, 6, 7, 8};
        Outcome<Integer> added = new Outcome<>();
        // The card is sent with id 0; added.data receives the id the lock assigned, which the
        // listing must show.
        manager.sendKeyCommand(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), new UserCard(0, number), added);
        Outcome<List<UserCard>> listed = new Outcome<>();
        manager.queryLogs(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), 1, listed);
        idle(Duration.ofMillis(500));
        assertEquals(added.data.intValue(), listed.data.get(0).getId());
        assertArrayEquals(number, listed.data.get(0).getNumber());

        byte[] renumbered = {8, 7, 6, 5, 4, 3, 2, 1};
        // The update reuses the assigned id; its own result is not checked.
        manager.sendKeyUpdateCommand(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(),
                new UserCard(added.data, renumbered), new Outcome<>());
        Outcome<List<UserCard>> relisted = new Outcome<>();
        manager.queryLogs(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), 1, relisted);
        idle(Duration.ofMillis(500));
        // A single entry shows that the update replaced the card rather than adding a second one.
        assertEquals(1, relisted.data.size());
        assertEquals(added.data.intValue(), relisted.data.get(0).getId());
        assertArrayEquals(renumbered, relisted.data.get(0).getNumber());
    }

    @Test
    public void aStaleSequenceIsRecoveredFromTheLocksCounter() {
        CloudLock bound = connectAndBind();
        // The next request carries sequence 1000; resetting to 1 afterwards makes the following
        // request's sequence lower than one the lock has already seen.
        BaseRequest.setSequence(1000);
        manager.setTimestamp(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), 0L, new Outcome<>());
        idle(Duration.ofMillis(500));
        BaseRequest.setSequence(1);
        Outcome<Long> read = new Outcome<>();
        manager.queryTime(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), read);
        idle(Duration.ofMillis(500));
        // No error code and some data means the low sequence did not reach the caller as a
        // failure.
        assertNull(read.code);
        assertTrue(read.data != null);
    }

    @Test
    public void errorStatusesReachTheCallerWithTheirText() {
        CloudLock bound = connectAndBind();
        Outcome<CloudLock> adminCheck = new Outcome<>();
        // A CloudLock with a six-byte admin password of nines, which the lock rejects with status
        // 7 and the manager's text for it.
        manager.verifyAdminPassword(new CloudLock(new byte[]{9, 9, 9, 9, 9, 9}, MAC), adminCheck);
        idle(Duration.ofMillis(500));
        assertEquals(Integer.valueOf(7), adminCheck.code);
        assertEquals("管理员密码校验失败", adminCheck.message);

        Outcome<Long> wrongKey = new Outcome<>();
        // A key hex that differs from the bound key makes the lock's reply fail with status 13.
        manager.queryTime(MAC, bound.getEncryptType(), "0102030405060708", wrongKey);
        idle(Duration.ofMillis(500));
        assertEquals(Integer.valueOf(13), wrongKey.code);
        assertEquals("解密异常", wrongKey.message);
    }

    @Test
    public void anUnansweredRequestTimesOut() {
        CloudLock bound = connectAndBind();
        lock.setSilent(true);
        Outcome<Long> read = new Outcome<>();
        manager.queryTime(MAC, bound.getEncryptType(), bound.getEncryptKeyHex(), read);
        // Ten seconds of looper time let the manager's timeout fire, since the silent lock never
        // answers.
        idle(Duration.ofSeconds(10));
        assertEquals(Integer.valueOf(-1), read.code);
        assertEquals("应答超时", read.message);
    }

    /** Scans (filtered by the maker's advert check), connects, and reads the lock's credentials. */
    private CloudLock connectAndBind() {
        final List<BleDevice> found = new ArrayList<>();
        // The scan must be accepted with result 0; devices found are collected through
        // onDeviceFound.
        assertEquals(0, manager.sendCommand(new ScanCallback() {
            @Override
            public void onDeviceFound(BleDevice device) {
                found.add(device);
            }

            @Override
            public void onScanTimeout() {
            }

            @Override
            public void onScanFinished(List<BleDevice> devices) {
            }
        }, 10, false));
        idle(Duration.ofMillis(500));
        manager.stopScan();
        assertEquals(MAC, found.get(0).getAddress());

        // One-element array so that the anonymous listener can set the flag.
        final boolean[] connected = new boolean[1];
        manager.sendRequest(found.get(0), new OperationListener() {
            @Override
            public void onSuccess() {
                connected[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        idle(Duration.ofMillis(500));
        assertTrue(connected[0] && manager.isConnected(MAC));

        Outcome<CloudLock> bind = new Outcome<>();
        // Binds with the password "123456"; if binding fails, bind.data stays null and the
        // caller's later calls on it throw.
        manager.requestLockData(found.get(0), "123456", bind);
        idle(Duration.ofMillis(500));
        return bind.data;
    }

    private static void idle(Duration duration) {
        // idleFor advances the paused main looper's clock and runs every task due within the
        // duration, including delayed ones such as timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Implements both callback types so that one class serves every manager call; code stays null
     * unless onError runs.
     */
    private static class Outcome<T> implements ResultCallback<T>, CloudLockCallback {
        T data;
        boolean succeeded;
        Integer code;
        String message;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            succeeded = true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onCloudLockReady(CloudLock cloudLock) {
            // Unchecked cast that holds only when T is CloudLock, as it is where this callback is
            // used.
            onSuccess((T) cloudLock);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            code = errorCode;
            message = errorMessage;
        }
    }
}
