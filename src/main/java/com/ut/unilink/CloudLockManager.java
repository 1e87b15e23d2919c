/*
 * Acts as the single entry point for the lock SDK: one process-wide instance, created with the
 * application context, wraps a LockCommandManager and forwards most calls to it. Most methods pass
 * the device id, device type and admin password through unchanged, together with the caller's
 * callback. A few methods run local checks first: new passwords must be 6 to 12 digits, scans need
 * location and Bluetooth permissions, and some Bluetooth state queries go straight to BleManager.
 * Results come back through ResultCallback, CloudLockCallback, OperationListener or task callbacks
 * rather than return values, except for the scan start code and the boolean state checks.
 */
package com.ut.unilink;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ut.unilink.ble.task.BleTask;
import com.ut.unilink.bluetooth.task.BluetoothTask;
import com.ut.unilink.cloudLock.update.FirmwareUpdater;
import com.ut.unilink.cloudLock.update.FirmwareUpdateListener;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;
import com.ut.unilink.command.LockCommandManager;
import com.ut.unilink.command.OperationListener;
import com.ut.unilink.command.ConnectionListener;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.command.ScanCallback;
import com.ut.unilink.command2.ErrorMessages;
import com.ut.unilink.command2.PacketType;
import com.ut.unilink.command2.VersionRequest;
import com.ut.unilink.model.ByteBits;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.model.DeviceSettings;
import com.ut.unilink.model.FingerInfo;
import com.ut.unilink.model.KeyRecord;
import com.ut.unilink.model.LockOpenPermission;
import com.ut.unilink.model.OperateRecord;
import com.ut.unilink.model.UnlockQuota;
import com.ut.unilink.command.protocol.model.UserCard;
import com.ut.unilink.model.ValueArray;
import com.ut.unilink.command.regist.callback.RegistCallback;
import com.ut.unilink.transfer.task.FileTransferTask;
import com.ut.unilink.persisant.ConstParams.KeyRegistControlInfo;
import com.ut.unilink.persisant.ConstParams.KeyRegistType;
import com.ut.unilink.util.HexUtils;
import com.ut.unilink.util.Logger;
import com.zhichu.nativeplugin.ble.BleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 智能锁控制核心管理类
 */
public class CloudLockManager {

    /**
     * Process-wide instance, set by the first getInstance call and never cleared here.
     */
    private static CloudLockManager instance;
    /**
     * Created once per instance with the application context; every forwarding method below shares
     * this one manager.
     */
    private LockCommandManager manager;
    /**
     * Application context, kept instead of the caller's so that a long-lived singleton does not
     * hold on to an Activity; used for the permission checks.
     */
    private Context context;
    /**
     * Whole-string rule for new passwords, 6 to 12 ASCII digits, compiled once and shared by both
     * password setters.
     */
    private Pattern passwordPattern;

    /**
     * Private, so getInstance is the only way in; the manager receives the application context,
     * not the one passed.
     */
    private CloudLockManager(Context context) {
        passwordPattern = Pattern.compile("[0-9]{6,12}");
        this.context = context.getApplicationContext();
        manager = new LockCommandManager(this.context);
    }

    /**
     * synchronized so that two threads racing on first use still create one instance; the context
     * is only read on that first call, and later calls return the existing instance whatever
     * context they pass.
     */
    public static synchronized CloudLockManager getInstance(Context context) {
        if (instance == null) {
            instance = new CloudLockManager(context);
        }
        return instance;
    }

    /**
     * Delegates to manager.setKeyPassword with every argument in the same order.
     */
    public void setDeviceName(String deviceId, int deviceType, String adminPassword,
                              int keyType, int timeSegment, String keyName, ResultCallback<Void> callback) {
        manager.setKeyPassword(deviceId, deviceType, adminPassword, keyType, timeSegment, keyName, callback);
    }

    /**
     * Delegates to manager.sendCommandPlain, with volumeLevel as its only extra value.
     */
    public void setVolume(String deviceId, int deviceType, String adminPassword, int volumeLevel, ResultCallback<Void> callback) {
        manager.sendCommandPlain(deviceId, deviceType, adminPassword, volumeLevel, callback);
    }

    /**
     * Arguments are reordered for manager.sendCloudLockConfig: PacketType.SCHEDULE goes right
     * after scheduleData, and a constant 1 is passed between endHour and endMinute.
     */
    public void setSchedule(String deviceId, int deviceType, String adminPassword,
                            byte[] scheduleData, int startHour, int startMinute, int endHour, int endMinute,
                            long tempPassword, int validMinutes, ResultCallback<Void> callback) {
        manager.sendCloudLockConfig(deviceId, deviceType, adminPassword, scheduleData, PacketType.SCHEDULE,
                startHour, startMinute, endHour, 1, endMinute, tempPassword, validMinutes, callback);
    }

    /**
     * Delegates to manager.queryKeyList with startIndex passed through; the UserCard list arrives
     * in the callback.
     */
    public void queryLogs(String deviceId, int deviceType, String adminPassword,
                          int startIndex, ResultCallback<List<UserCard>> callback) {
        manager.queryKeyList(deviceId, deviceType, adminPassword, startIndex, callback);
    }

    /**
     * Same shape as queryLogs but delegates to manager.queryLegacyKeyList.
     */
    public void queryAlarms(String deviceId, int deviceType, String adminPassword,
                            int startIndex, ResultCallback<List<UserCard>> callback) {
        manager.queryLegacyKeyList(deviceId, deviceType, adminPassword, startIndex, callback);
    }

    /**
     * Delegates to manager.queryDeviceInfo; the UnlockQuota list arrives in the callback.
     */
    public void queryUsers(String deviceId, int deviceType, String adminPassword, ResultCallback<List<UnlockQuota>> callback) {
        manager.queryDeviceInfo(deviceId, deviceType, adminPassword, callback);
    }

    /**
     * Delegates to manager.queryRecordCount with pageIndex passed through.
     */
    public void queryUserPage(String deviceId, int deviceType, String adminPassword,
                              int pageIndex, ResultCallback<List<UnlockQuota>> callback) {
        manager.queryRecordCount(deviceId, deviceType, adminPassword, pageIndex, callback);
    }

    /**
     * Delegates to manager.queryRecords; the OperateRecord list arrives in the callback.
     */
    public void queryCloudLocks(String deviceId, int deviceType, String adminPassword,
                                int pageIndex, ResultCallback<List<OperateRecord>> callback) {
        manager.queryRecords(deviceId, deviceType, adminPassword, pageIndex, callback);
    }

    /**
     * Needs only the device id; delegates to manager.queryPublicKey, and the raw bytes come back
     * in the callback.
     */
    public void readRawData(String deviceId, ResultCallback<byte[]> callback) {
        manager.queryPublicKey(deviceId, callback);
    }

    /**
     * Delegates to manager.queryUserList; the FingerInfo list arrives in the callback.
     */
    public void queryOpenRecords(String deviceId, int deviceType, String adminPassword,
                                 int startIndex, ResultCallback<List<FingerInfo>> callback) {
        manager.queryUserList(deviceId, deviceType, adminPassword, startIndex, callback);
    }

    /**
     * Same shape as queryOpenRecords but delegates to manager.queryUserListV2 with a page index.
     */
    public void queryEvents(String deviceId, int deviceType, String adminPassword,
                            int pageIndex, ResultCallback<List<FingerInfo>> callback) {
        manager.queryUserListV2(deviceId, deviceType, adminPassword, pageIndex, callback);
    }

    public void queryVersion(String deviceId, int deviceType, String adminPassword, ResultCallback<VersionRequest.CodeResult> callback) {
        manager.queryStatus(deviceId, deviceType, adminPassword, callback);
    }

    /**
     * Delegates to manager.queryLogs with the detail flag, page and card id array in the same
     * order.
     */
    public void queryCards(String deviceId, int deviceType, String adminPassword,
                           boolean includeDetails, int page, int[] cardIds, ResultCallback<List<KeyRecord>> callback) {
        manager.queryLogs(deviceId, deviceType, adminPassword, includeDetails, page, cardIds, callback);
    }

    /**
     * Same arguments as queryCards but delegates to manager.queryLogsV2.
     */
    public void queryCardsByIds(String deviceId, int deviceType, String adminPassword,
                                boolean includeDetails, int page, int[] cardIds, ResultCallback<List<KeyRecord>> callback) {
        manager.queryLogsV2(deviceId, deviceType, adminPassword, includeDetails, page, cardIds, callback);
    }

    public void queryDeviceStatus(String deviceId, int deviceType, String adminPassword, ResultCallback<Map<Integer, Short>> callback) {
        manager.queryBatteryMap(deviceId, deviceType, adminPassword, callback);
    }

    public void queryLockInfo(String deviceId, int deviceType, String adminPassword, ResultCallback<DeviceSettings> callback) {
        manager.queryLockInfoDetail(deviceId, deviceType, adminPassword, callback);
    }

    public void queryTime(String deviceId, int deviceType, String adminPassword, ResultCallback<Long> callback) {
        manager.queryTimestamp(deviceId, deviceType, adminPassword, callback);
    }

    public void setAdminPassword(String deviceId, int deviceType, String adminPassword,
                                 String newPassword, ResultCallback<Void> callback) {
        // Full-match check: "123456" and "123456789012" pass, while "12345", "1234567890123" and
        // "12ab56" fail. A failure reports code -6 to the callback and the manager is never
        // called; a null newPassword makes matcher throw NullPointerException instead.
        if (!passwordPattern.matcher(newPassword).matches()) {
            callback.onError(-6, ErrorMessages.describe(-6));
        } else {
            // Only reached after the format check; the plain string is handed on as it is.
            manager.sendPasswordData(deviceId, deviceType, adminPassword, newPassword, callback);
        }
    }

    /**
     * Delegates to manager.clearCache for this device id.
     */
    public void disconnect(String deviceId) {
        manager.clearCache(deviceId);
    }

    public void requestPermissions(Activity activity, int requestCode) {
        // Requests all four permissions together, but only when hasLocationPermissions finds at
        // least one missing; the answer arrives in the Activity's permission-result callback under
        // requestCode.
        if (!hasLocationPermissions()) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.BLUETOOTH",
                            "android.permission.BLUETOOTH_ADMIN"}, requestCode);
        }
    }

    /**
     * Delegates to manager.deleteLock with the lock and the callback.
     */
    public void syncCloudLock(CloudLock lock, CloudLockCallback callback) {
        manager.deleteLock(lock, callback);
    }

    public void setOpenLockPassword(String deviceId, int deviceType, String adminPassword,
                                    String newPassword, ResultCallback<Void> callback) {
        // Same 6-to-12-digit rule and -6 error as setAdminPassword.
        if (!passwordPattern.matcher(newPassword).matches()) {
            callback.onError(-6, ErrorMessages.describe(-6));
        } else {
            // Valid passwords go to manager.setLockName.
            manager.setLockName(deviceId, deviceType, adminPassword, newPassword, callback);
        }
    }


    /**
     * Scans without keys: both key arrays are passed as null and the other arguments are
     * unchanged, so the return codes are those of sendCommandWithKeys.
     */
    public int sendCommand(ScanCallback callback, int filterType, boolean enableUniversal,
                           Boolean... bypassFilter) {
        return sendCommandWithKeys(callback, filterType, null, null, enableUniversal, bypassFilter);
    }

    public int sendCommandWithKeys(ScanCallback callback, int filterType, byte[] keyA, byte[] keyB,
                                   boolean enableUniversal, Boolean... bypassFilter) {
        // Returns -2 without touching the manager when permissions are missing. Otherwise the
        // first bypassFilter value decides: with a true flag, manager.startScan runs and both keys
        // are dropped, while no flag (an empty array) or false runs startScanWithFilter with keyA
        // and keyB. The manager's int result is returned.
        return hasLocationPermissions() ? (bypassFilter != null && bypassFilter.length > 0 && bypassFilter[0] ? manager.startScan(callback, filterType, enableUniversal) : manager.startScanWithFilter(callback, filterType, keyA, keyB, enableUniversal)) : -2;
    }

    /**
     * Only passes the listener to manager.setOperationListener.
     */
    public void queryDeviceInfo(OperationListener callback) {
        manager.setOperationListener(callback);
    }

    /**
     * Passes the callback to manager.notifyPacket.
     */
    public void queryProductInfo(RegistCallback callback) {
        manager.notifyPacket(callback);
    }

    public void queryProductStatusByKey(String deviceId, int deviceType, String adminPassword, String
            encryptKeyHex, ResultCallback<DeviceInfo> callback) {
        // encryptKeyHex is converted to bytes with HexUtils before the call, so the manager
        // receives raw key bytes.
        manager.sendAuthData(deviceId, deviceType, adminPassword, HexUtils.hexToBytes(encryptKeyHex), callback);
    }

    /**
     * Delegates to manager.stopScan.
     */
    public void stopScan() {
        manager.stopScan();
    }

    /**
     * Delegates to manager.readDeviceInfo; the DeviceInfo arrives in the callback.
     */
    public void queryProductStatus(String deviceId, int deviceType, String adminPassword, ResultCallback<DeviceInfo> callback) {
        manager.readDeviceInfo(deviceId, deviceType, adminPassword, callback);
    }

    public void addCards(String deviceId, int deviceType, String adminPassword,
                         List<String> cardList, int cardType, int cardCount, int startCardId, ResultCallback<Void> callback) {
        // Card list, type, count and start id go to manager.sendFingerprintList in the same order.
        manager.sendFingerprintList(deviceId, deviceType, adminPassword, cardList, cardType, cardCount, startCardId, callback);
    }

    public void sendKeyCommand(String deviceId, int deviceType, String adminPassword,
                               UserCard userRecord, ResultCallback<Integer> callback) {
        // Delegates to manager.addUserCard; the Integer result arrives in the callback.
        manager.addUserCard(deviceId, deviceType, adminPassword, userRecord, callback);
    }

    /**
     * Forwards the caller's context, not the stored application context, together with both update
     * callbacks and forceUpdate.
     */
    public void startFirmwareUpdate(Context context, String deviceId, int deviceType, String adminPassword,
                                    FirmwareUpdater.UpdateCallback callback, FirmwareUpdateListener updateService, boolean forceUpdate) {
        manager.startFirmwareUpdate(context, deviceId, deviceType, adminPassword, callback, updateService, forceUpdate);
    }

    public void queryLockState(String deviceId, int deviceType, String adminPassword,
                               UserCard userRecord, ResultCallback<Integer> callback) {
        // Same arguments as sendKeyCommand but delegates to manager.addUserCardLegacy.
        manager.addUserCardLegacy(deviceId, deviceType, adminPassword, userRecord, callback);
    }

    public void sendKeyUpdateCommand(String deviceId, int deviceType, String adminPassword,
                                     UserCard userRecord, ResultCallback<Integer> callback) {
        // Same arguments as sendKeyCommand but delegates to manager.updateUserCard.
        manager.updateUserCard(deviceId, deviceType, adminPassword, userRecord, callback);
    }

    public void connectWithCallback(String serverId, String clientId, int port, FileTransferTask.FileTransferCallback callback) {
        // Hands the server id, client id, port and callback to manager.startNetworkTask.
        manager.startNetworkTask(serverId, clientId, port, callback);
    }

    public boolean hasLocationPermissions() {
        // Below API 23 (M), permissions are granted at install time, so the method returns true at
        // once. From M on, && binds tighter than ||, so all four permissions must be granted, and
        // any one missing gives false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_ADMIN") == PackageManager.PERMISSION_GRANTED;
    }

    public void connectBluetoothDevice(Context context, String deviceId, BluetoothDevice device, boolean autoReconnect, BluetoothTask.BluetoothCallback callback) {
        // Uses the caller's context for the Bluetooth task, not the stored one.
        manager.startBluetoothTask(context, deviceId, device, autoReconnect, callback);
    }

    public boolean isBluetoothReady() {
        // False while the adapter is off; otherwise the result of hasLocationPermissions.
        return !BleManager.getInstance().isEnabled() ? false : hasLocationPermissions();
    }

    public void sendRawData(String encryptKeyHex, String deviceId, int deviceType, String value, BleTask.BleCallback taskCallback) {
        // Passes the key on as a hex string, unlike queryProductStatusByKey, which converts it
        // first.
        manager.startBleTask(encryptKeyHex, deviceId, deviceType, value, taskCallback);
    }

    public void disconnectDevice(String deviceId) {
        // Delegates to manager.onPacketReceived with the id; connectDevice makes the same call.
        manager.onPacketReceived(deviceId);
    }

    public void setCardPermissions(String deviceId, int deviceType, String adminPassword,
                                   float volumeLevel, List<ValueArray> valueArrays, ResultCallback<Void> callback) {
        // The float volumeLevel and the ValueArray list go to manager.sendVolumeSettings.
        manager.sendVolumeSettings(deviceId, deviceType, adminPassword, volumeLevel, valueArrays, callback);
    }

    public void verifyAdminPassword(CloudLock lock, CloudLockCallback callback) {
        // Delegates to the manager method of the same name.
        manager.verifyAdminPassword(lock, callback);
    }

    public void deleteCards(String deviceId, int deviceType, String adminPassword,
                            List<KeyRecord> keyRecords, int cardType, int cardCount, ResultCallback<Void> callback) {
        // Delegates to manager.sendCardData with the records, type and count in the same order.
        manager.sendCardData(deviceId, deviceType, adminPassword, keyRecords, cardType, cardCount, callback);
    }

    public void sendCommandWithListener(BleDevice device, int deviceType, String packetData, OperationListener callback, ConnectionListener logProgressCallback) {
        // Passes the BleDevice, the packet string and both listeners to manager.connectAndListen.
        manager.connectAndListen(device, deviceType, packetData, callback, logProgressCallback);
    }

    public void updateCards(String deviceId, int deviceType, String adminPassword,
                            List<KeyRecord> keyRecords, int cardType, int cardCount, ResultCallback<Void> callback) {
        // Same arguments as deleteCards but delegates to manager.sendTimeSlots.
        manager.sendTimeSlots(deviceId, deviceType, adminPassword, keyRecords, cardType, cardCount, callback);
    }

    public void sendRequest(BleDevice device, OperationListener callback) {
        // Delegates to manager.bindConnection with the device and the listener.
        manager.bindConnection(device, callback);
    }

    public void queryHistoryRecords(String deviceId, int deviceType, String adminPassword,
                                    List<LockOpenPermission> openPermissions, long validTime, int randomNum, ResultCallback<ByteBits> callback) {
        // Forwards the permission list, validTime and randomNum; the reply arrives as ByteBits.
        manager.sendTimedPasscode(deviceId, deviceType, adminPassword, openPermissions, validTime, randomNum, callback);
    }

    public void lockTimes(String deviceId, int deviceType, String adminPassword,
                          int batteryLevel, ResultCallback<Void> callback) {
        // batteryLevel is forwarded as the single value for manager.setLockMode.
        manager.setLockMode(deviceId, deviceType, adminPassword, batteryLevel, callback);
    }

    public void setTimeRanges(String deviceId, int deviceType, String adminPassword,
                              int[] ranges, int[] timeStamps, ResultCallback<Void> callback) {
        // Both int arrays go to manager.sendScheduleData unchanged.
        manager.sendScheduleData(deviceId, deviceType, adminPassword, ranges, timeStamps, callback);
    }

    public void unlockTimes(String deviceId, int deviceType, String adminPassword,
                            int softwareVersion, ResultCallback<Void> callback) {
        // softwareVersion is forwarded as the single value for manager.setAutoLockTime.
        manager.setAutoLockTime(deviceId, deviceType, adminPassword, softwareVersion, callback);
    }

    public void setTimestamp(String deviceId, int deviceType, String adminPassword, long timestamp, ResultCallback<Void> callback) {
        // Delegates to manager.sendTimeData with the timestamp.
        manager.sendTimeData(deviceId, deviceType, adminPassword, timestamp, callback);
    }

    public void queryAllRecords(String deviceId, int deviceType, String adminPassword, ResultCallback<ByteBits> callback) {
        // Sends a fresh empty list and true to manager.sendUserData, so the request carries no
        // caller data.
        manager.sendUserData(deviceId, deviceType, adminPassword, new ArrayList<>(), true, callback);
    }

    public void startScan() {
        // Starts a scan directly on the BleManager singleton, with no permission check and no
        // ScanCallback, unlike sendCommand.
        BleManager.getInstance().startScan();
    }

    public void connectDevice(String deviceId) {
        manager.onPacketReceived(deviceId);
    }

    public void enableBluetooth(Activity activity, int requestCode) {
        // Passes the Activity and requestCode to BleManager.requestEnable.
        BleManager.getInstance().requestEnable(activity, requestCode);
    }

    public void setDebug(boolean isDebug) {
        // Applies process-wide through the static Logger.setDebug.
        Logger.setDebug(isDebug);
    }

    public void readRecords(CloudLock lock, CloudLockCallback callback) {
        // Delegates to manager.readRecords; initCloudLock calls this after its reset.
        manager.readRecords(lock, callback);
    }

    /**
     * Resets the device number to 0 before reading records; a null lock throws here instead of
     * reaching the manager.
     */
    public void initCloudLock(CloudLock lock, CloudLockCallback callback) {
        if (lock != null) {
            // Changes the caller's own lock object, so the caller sees the reset after this call.
            lock.setCurrentDeviceNum((byte) 0);
            readRecords(lock, callback);
        } else {
            throw new NullPointerException("CloudLock对象不能为null");
        }
    }

    public void requestDeviceData(String deviceId, CloudLockCallback callback) {
        // Delegates to manager.queryDeviceStatus with the id and the callback.
        manager.queryDeviceStatus(deviceId, callback);
    }

    public void requestLockData(BleDevice device, String deviceId, CloudLockCallback callback) {
        // Delegates to manager.queryLockInfo with the device, the id and the callback.
        manager.queryLockInfo(device, deviceId, callback);
    }

    public boolean isBluetoothEnabled() {
        // Reads adapter state straight from BleManager, without the permission check that
        // isBluetoothReady adds.
        return BleManager.getInstance().isEnabled();
    }

    public boolean isConnected(String deviceId) {
        // Delegates to manager.isDeviceConnected.
        return manager.isDeviceConnected(deviceId);
    }

    public boolean isBleSupported() {
        return BleManager.getInstance().isSupported();
    }

    public void registerKey(String deviceId, int deviceType, String adminPassword,
                            boolean enableFeature, KeyRegistType keyRegistType,
                            KeyRegistControlInfo keyRegistControlInfo,
                            ResultCallback<Void> callback) {
        // Forwards the enable flag, registration type and control info unchanged.
        manager.registerKey(deviceId, deviceType, adminPassword, enableFeature, keyRegistType, keyRegistControlInfo, callback);
    }

}
