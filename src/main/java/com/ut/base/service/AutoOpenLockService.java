/*
 * Runs a repeating Bluetooth auto-unlock loop inside a bound service, driven by its own
 * HandlerThread. A client binds, hands over keys with setLockKeys and LiveData with setObservers,
 * and then calls scheduleAutoOpen. When Bluetooth is ready and no cycle is running,
 * tryAutoOpenLock scans and matches scanned addresses against the keys. It then connects, sends
 * the open command chosen by lock type, queries the device status and reports an operation log,
 * which is kept offline if the upload fails. The isOperating flag and the per-cycle disposables
 * are shared by the handler thread and the Rx threads, and requestStop tears the cycle down
 * through the handler.
 */
package com.ut.base.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import com.example.config.NetworkUtils;
import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.base.R;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.base.utils.UserPreferences;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.offlineOperation.OfflineRecordUploader;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.OfflineRecord;
import com.ut.database.util.LockTypeUtils;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.util.HexUtils;
import com.ut.unilink.util.Logger;
import com.zhichu.nativeplugin.ble.ConnectState;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class AutoOpenLockService extends Service {
    /**
     * The two `what` codes handled by the Handler built in onCreate.
     */
    private static final int MSG_AUTO_OPEN = 101;
    private static final int MSG_STOP_OPERATION = 102;

    /**
     * Both LiveData fields stay null until setObservers is called, and every post to them is
     * null-checked.
     */
    private MutableLiveData<Boolean> operatingLiveData;
    private MutableLiveData<BleDevice> scanResultLiveData;

    /**
     * Written from the caller's thread in setLockKeys and read on an Rx io thread in
     * findLockKeyByMac, so a synchronized Vector is used.
     */
    private Vector<LockKey> lockKeys;
    /**
     * Set only in matchLockKey and never cleared, so after a cycle it still holds the last matched
     * key, and stopOperation disconnects that key's MAC.
     */
    private LockKey currentLockKey;

    /**
     * Becomes true through compareAndSet in tryAutoOpenLock and is reset by finishOperation or
     * stopOperation, so only one cycle runs at a time.
     */
    private AtomicBoolean isOperating = new AtomicBoolean(false);
    /**
     * Replaced with a new instance at the start of each cycle, and null before the first cycle.
     */
    private CompositeDisposable disposables = null;

    private Handler handler;
    private int openFailType = 0;// 开锁失败类型，默认为0
    /**
     * connectAndOpen sets this to 1 before connecting, and the error path sets it back to 2 before
     * logging.
     */
    private int lockStage = 2;// 上报的记录类型，开锁成功时为1，失败时为2

    /**
     * Clients get this same service instance through the binder and call its public methods
     * directly.
     */
    private IBinder binder = new LocalBinder();

    public AutoOpenLockService() {
        // Created here, so setLockKeys and findLockKeyByMac never see a null list.
        lockKeys = new Vector<>();
    }

    public class LocalBinder extends Binder {
        public AutoOpenLockService getService() {
            return AutoOpenLockService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Auto-open messages run on this background thread instead of the main thread. onDestroy
        // quits its looper.
        HandlerThread handlerThread = new HandlerThread("auto Open lock");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AUTO_OPEN:
                        tryAutoOpenLock();
                        break;

                    case MSG_STOP_OPERATION:
                        stopOperation();
                        break;
                }
            }
        };
    }

    /**
     * Optional. Without this call the cycle still runs, but no UI updates are posted.
     */
    public void setObservers(MutableLiveData<BleDevice> scanResultLiveData,
                             MutableLiveData<Boolean> operatingLiveData) {

        this.scanResultLiveData = scanResultLiveData;
        this.operatingLiveData = operatingLiveData;
    }

    public void scheduleAutoOpen() {
        // Removing the pending message first collapses repeated calls into one attempt, 1 s after
        // the last call. For example, calls at t=0 and t=0.5 s give a single run at t=1.5 s.
        handler.removeMessages(MSG_AUTO_OPEN);
        handler.sendEmptyMessageDelayed(MSG_AUTO_OPEN, 1000);
    }

    public void requestStop() {
        // Sent with no delay, but it runs on the handler thread after any message already being
        // handled.
        handler.sendEmptyMessage(MSG_STOP_OPERATION);
    }

    /**
     * Returns silently when Bluetooth is not ready, and nothing is rescheduled in that case, so a
     * later scheduleAutoOpen call is needed to try again.
     */
    private synchronized void tryAutoOpenLock() {
        LogUtils.logMessage("======= autoOpenLock 5 ");

        final CloudLockManager unilinkManager = CloudLockManager.getInstance(this);
        if (!unilinkManager.isBluetoothReady()) {
            return;
        }
        LogUtils.logMessage("======= autoOpenLock 6 isOperating:" + isOperating.get());

        // If a cycle is already running, this call does nothing.
        if (isOperating.compareAndSet(false, true)) {
            LogUtils.logMessage("======= autoOpenLock 7");

            // A disposed CompositeDisposable disposes anything added to it at once, so each cycle
            // needs a new one.
            disposables = new CompositeDisposable();

            if (operatingLiveData != null) {
                operatingLiveData.postValue(true);
            }

            // Returns as soon as the scan is subscribed, and the rest of the cycle continues in Rx
            // callbacks.
            scanDevice();
        }
    }

    private synchronized void stopOperation() {
        LogUtils.logMessage("======= autoOpenLock 22");

        handler.removeMessages(MSG_AUTO_OPEN);

        if (disposables != null) {
            // Cancels the scan and the connect/open chain of the current cycle.
            disposables.dispose();
        }

        isOperating.set(false);

        if (operatingLiveData != null) {
            operatingLiveData.postValue(false);
        }

        // 断开设备连接
        if (currentLockKey != null) {
            // Disconnects the last matched key's MAC, even if that key was matched in an earlier
            // cycle.
            CloudLockManager.getInstance(getApplicationContext()).disconnectDevice(currentLockKey.getMac());
        }
    }

    /**
     * 当前开锁信息提交后台
     * 提交失败时保存为离线开锁记录
     */
    @SuppressLint("CheckResult")
    private void addOpenLockLog(int openLockMethod) {
        Logger.log("-----addOpenLockLog--------");
        // Throws NumberFormatException if the key id is not a decimal number.
        long lockId = Long.parseLong(currentLockKey.getId());
        long keyId = currentLockKey.getKeyId();
        // The stage passed in: 1 from the success path, 2 from the failure path.
        int type = openLockMethod;
        int openLockType = EnumCollection.OpenLockType.BLEAUTO.ordinal();
        int electric = currentLockKey.getElectric();
        int openFailType = this.openFailType;
        String latitude = UserPreferences.getInstance(getApplicationContext()).getString("latitude");
        String longitude = UserPreferences.getInstance(getApplicationContext()).getString("longitude");
        String phoneType = DeviceUtils.getDeviceModel();
        String phoneSystem = DeviceUtils.getVersionName(getApplicationContext());
        // 1 when a network is available, 2 otherwise.
        int lineType = NetworkUtils.isNetworkAvailable(getApplication()) ? 1 : 2;
        String keyCipher = "0";
        long syncTime = 0;
        // A successful result is only logged. Any error turns the same values into an
        // OfflineRecord, which OfflineRecordUploader saves and queues for a later upload.
        ApiClient.addOperationLogWithInnerLock(lockId, keyId, type, openLockType, electric,
                openFailType, longitude, latitude, phoneType, phoneSystem, lineType, keyCipher, syncTime)
                .subscribe((result -> LogUtils.logMessage(result.toString())), e -> {
                    e.printStackTrace();
                    //保存开锁日志
                    OfflineRecord offlineRecord = new OfflineRecord();
                    offlineRecord.setLockId(lockId);
                    offlineRecord.setKeyId(keyId);
                    offlineRecord.setType(type);
                    offlineRecord.setOpenLockType(openLockType);
                    offlineRecord.setElectric(electric);
                    offlineRecord.setOpenFailType(this.openFailType);
                    offlineRecord.setCreateTime(System.currentTimeMillis());
                    offlineRecord.setLineType(lineType);
                    offlineRecord.setLatitude(latitude);
                    offlineRecord.setLongitude(longitude);
                    offlineRecord.setMobileSysVersion(phoneType);
                    offlineRecord.setAppVersion(phoneSystem);
                    OfflineRecordUploader.saveAndEnqueueUpload(offlineRecord);
                });
    }

    /**
     * Every scanned device that has a key is posted to scanResultLiveData, even when it will not
     * be opened. It counts as a match only if the device is activated and the key is usable, and
     * only then is currentLockKey set.
     */
    private boolean matchLockKey(BleDevice device) {
        LockKey lockKey = findLockKeyByMac(device);
        if (lockKey != null) {
            LogUtils.logMessage("======= autoOpenLock 20");

            if (scanResultLiveData != null) {
                scanResultLiveData.postValue(device);
            }

            // handleInvalidDevice runs first, so an unactivated device triggers a reset request
            // whether or not its key is usable.
            if (!handleInvalidDevice(device) && isKeyUsable(lockKey)) {
                currentLockKey = lockKey;
                return true;
            }
        }
        return false;
    }

    private boolean handleInvalidDevice(BleDevice device) {
        if (!device.isActivated()) {
            // Fire-and-forget: both the result and any error are ignored.
            ApiClient.resetLock(device.getAddress()).subscribe(
                    res -> {
                    },
                    e -> {
                    }
            );
            return true;
        }
        return false;
    }

    private void connectAndOpen(BleDevice device) {
        // Set before connecting, so the success path logs stage 1.
        lockStage = 1;
        AtomicBoolean isRead = new AtomicBoolean(false);
        Disposable disposable = RxUnilinkManager.connectBleDevice(device)
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .flatMap(res -> {
                    LogUtils.logMessage("======= autoOpenLock 11:");
                    isRead.set(true);
                    CloudLockManager.getInstance(getApplication()).queryDeviceInfo(null);
                    // Guards against a null key, which ends the chain through the error callback.
                    if (currentLockKey == null) {
                        return Observable.error(new Throwable("mLockKey is null"));
                    } else {
                        int lockType = currentLockKey.getType();
                        if (LockTypeUtils.isSmartLock(currentLockKey.getType()) || LockTypeUtils.isGlassLock(currentLockKey.getType())) {
                            return RxUnilinkManager.sendRawDataWithAck(
                                    currentLockKey.getMac(),
                                    currentLockKey.getEncryptType(),
                                    currentLockKey.getEncryptKey(),
                                    HexUtils.hexToBytes(currentLockKey.getBlueKey()),
                                    1,
                                    BaseApplication.getCurrentUser().getId(),
                                    getUserRole());
                        } else if (EnumCollection.LockType.PADLOCK1.getType() == lockType || EnumCollection.LockType.PADLOCK4.getType() == lockType || LockTypeUtils.isGlassOrDingLock(currentLockKey.getType())) {
                            return RxUnilinkManager.sendLongDataPacketSync(
                                    currentLockKey.getMac(),
                                    currentLockKey.getEncryptType(),
                                    currentLockKey.getEncryptKey(),
                                    HexUtils.hexToBytes(currentLockKey.getBlueKey()),
                                    1,
                                    BaseApplication.getCurrentUser().getId(),
                                    getUserRole());
                        } else if (LockTypeUtils.isHandleLock(currentLockKey.getType())) {
                            return RxUnilinkManager.sendDataPacketSync(
                                    currentLockKey.getMac(),
                                    currentLockKey.getEncryptType(),
                                    currentLockKey.getEncryptKey(),
                                    HexUtils.hexToBytes(currentLockKey.getBlueKey()),
                                    1,
                                    BaseApplication.getCurrentUser().getId(),
                                    getUserRole());
                        } else if (LockTypeUtils.isBuckleLock(currentLockKey.getType())) {
                            return RxUnilinkManager.sendDataPacketRetry(
                                    currentLockKey.getMac(),
                                    currentLockKey.getEncryptType(),
                                    currentLockKey.getEncryptKey(),
                                    HexUtils.hexToBytes(currentLockKey.getBlueKey()),
                                    1,
                                    BaseApplication.getCurrentUser().getId(),
                                    getUserRole());
                        } else if (LockTypeUtils.isUShapedLock(currentLockKey.getType()) || LockTypeUtils.isChainLock(currentLockKey.getType())) {
                            return RxUnilinkManager.sendRawDataWithAck(
                                    currentLockKey.getMac(),
                                    currentLockKey.getEncryptType(),
                                    currentLockKey.getEncryptKey(),
                                    HexUtils.hexToBytes(currentLockKey.getBlueKey()),
                                    1,
                                    BaseApplication.getCurrentUser().getId(),
                                    getUserRole());
                        } else if (LockTypeUtils.isCabinetLock(currentLockKey.getType())) {
                            return RxUnilinkManager.sendDataPacket(
                                    currentLockKey.getMac(),
                                    currentLockKey.getEncryptType(),
                                    currentLockKey.getEncryptKey(),
                                    HexUtils.hexToBytes(currentLockKey.getBlueKey()),
                                    1,
                                    BaseApplication.getCurrentUser().getId(),
                                    getUserRole());
                        } else if (LockTypeUtils.isIndoorLock(currentLockKey.getType())) {
                            return RxUnilinkManager.sendRawData(
                                    currentLockKey.getMac(),
                                    currentLockKey.getEncryptType(),
                                    currentLockKey.getEncryptKey(),
                                    HexUtils.hexToBytes(currentLockKey.getBlueKey()),
                                    1,
                                    BaseApplication.getCurrentUser().getId(),
                                    getUserRole());
                        } else if (LockTypeUtils.isOutdoorLock(currentLockKey.getType()) || LockTypeUtils.isAutoLock(currentLockKey.getType())) {
                            return RxUnilinkManager.sendLongData(
                                    currentLockKey.getMac(),
                                    currentLockKey.getEncryptType(),
                                    currentLockKey.getEncryptKey(),
                                    HexUtils.hexToBytes(currentLockKey.getBlueKey()),
                                    1,
                                    BaseApplication.getCurrentUser().getId(),
                                    getUserRole());
                        } else {
                            return RxUnilinkManager.sendLongDataPacket(
                                    currentLockKey.getMac(),
                                    currentLockKey.getEncryptType(),
                                    currentLockKey.getEncryptKey(),
                                    HexUtils.hexToBytes(currentLockKey.getBlueKey()),
                                    1,
                                    BaseApplication.getCurrentUser().getId(),
                                    getUserRole());
                        }

                    }
                })
                .onErrorResumeNext((Throwable throwable) -> {
                    LogUtils.logMessage("======= autoOpenLock 13");
                    return Observable.error(throwable);
                })
                .flatMap(res -> {
                    LogUtils.logMessage("======= autoOpenLock 14");
                    // The device status query uses a CloudLock built from the current key, and the
                    // electric level in its result is copied onto the key.
                    return RxUnilinkManager.queryDeviceStatus(createDeviceInfo());
                })
                .subscribe(res -> {
                            LogUtils.logMessage("======= autoOpenLock 15");

                            if (currentLockKey != null) {
                                currentLockKey.setElectric(res.getElectric());
                                addOpenLockLog(lockStage);
                                ToastUtils.showToast(getApplication(), getApplication().getString(R.string.lock_tip_ble_unlock_success));
                                LogUtils.logMessage("======= autoOpenLock 16");
                            }
                            finishOperation();
                        },
                        executions -> {
                            // Only a BleOperateExection produces a failure log. Code -1 gives
                            // openFailType 3, CONNECT_TIMEOUT or -102 gives 2, and any other code
                            // except -105 gives 4. Code -105 and other exception types only end
                            // the cycle.
                            executions.printStackTrace();
                            if (executions instanceof RxUnilinkManager.BleOperateExection) {
                                RxUnilinkManager.BleOperateExection bleOperateExection = (RxUnilinkManager.BleOperateExection) executions;
                                if (bleOperateExection.getErrorCode() != -105) {
                                    if (bleOperateExection.getErrorCode() == -1) {
                                        openFailType = 3;
                                    } else if (bleOperateExection.getErrorCode() == ConnectState.CONNECT_TIMEOUT.getCode()
                                            || bleOperateExection.getErrorCode() == -102) {
                                        openFailType = 2;
                                    } else {
                                        openFailType = 4;
                                    }

                                    lockStage = 2;
                                    addOpenLockLog(lockStage);
                                }
                            }
                            finishOperation();
                            LogUtils.logMessage("======= autoOpenLock 17");
                        },
                        () -> {
                            // Completion without a status result also ends the cycle and schedules
                            // the next one.
                            finishOperation();
                            LogUtils.logMessage("======= autoOpenLock 18");
                        });

        // If stopOperation has already disposed this container, adding the subscription disposes
        // it at once.
        disposables.add(disposable);
    }

    /**
     * Compares addresses ignoring case and returns the first matching key, or null if none matches
     * or the list is empty.
     */
    private LockKey findLockKeyByMac(BleDevice device) {
        if (lockKeys != null && lockKeys.size() > 0) {
            for (LockKey item : lockKeys) {
                if (device.getAddress().equalsIgnoreCase(item.getMac())) {
                    return item;
                }
            }
        }
        return null;
    }

    private CloudLock createDeviceInfo() {
        // Stays null when there is no current key.
        CloudLock deviceInfo = null;
        if (currentLockKey != null) {
            deviceInfo = new CloudLock(currentLockKey.getMac());
            deviceInfo.setOpenLockPasswordHex(currentLockKey.getBlueKey());
            deviceInfo.setEncryptType(currentLockKey.getEncryptType());
            deviceInfo.setEncryptKeyHex(currentLockKey.getEncryptKey());
        }
        return deviceInfo;
    }

    /**
     * Maps the key's user type to 1 for ADMIN, 2 for AUTH and 0 otherwise. It needs currentLockKey
     * to be non-null.
     */
    private int getUserRole() {
        return EnumCollection.UserType.ADMIN.ordinal() == currentLockKey.getUserType() ? 1 : EnumCollection.UserType.AUTH.ordinal() == currentLockKey.getUserType() ? 2 : 0;
    }

    /**
     * Ends the cycle and always schedules the next attempt 3 seconds later. The service keeps
     * retrying until requestStop is called or the service is destroyed.
     */
    private void finishOperation() {
        LogUtils.logMessage("======= autoOpenLock 21");

        // Disposes the whole cycle, including the scan. The next cycle creates a new container.
        disposables.dispose();
        isOperating.set(false);

        handler.removeMessages(MSG_AUTO_OPEN);
        // Uses a 3000 ms delay, compared with 1000 ms in scheduleAutoOpen, and any earlier pending
        // attempt is removed first.
        handler.sendEmptyMessageDelayed(MSG_AUTO_OPEN, 3000);
    }

    /**
     * A key is usable when canOpen equals 1, KeyStatus.isKeyValid accepts its status, and its user
     * type is ADMIN or AUTH.
     */
    private boolean isKeyUsable(LockKey lockKey) {
        if (lockKey == null) {
            return false;
        }

        boolean hasRole = (lockKey.getUserType() == EnumCollection.UserType.ADMIN.ordinal()) || (lockKey.getUserType() == EnumCollection.UserType.AUTH.ordinal());
        return lockKey.getCanOpen() == 1 && EnumCollection.KeyStatus.isKeyValid(lockKey.getKeyStatus()) && hasRole;
    }

    private void scanDevice() {
        // Each scanned device is mapped either to itself, when it matches, or to a new BleDevice.
        // The subscriber treats a device whose getAddress() is null as no match.
        Disposable disposable = RxUnilinkManager.scanDevices(20, true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(res -> {
                    LogUtils.logMessage("======= autoOpenLock 8:" + res.toString());
                    if (matchLockKey(res)) {
                        return Observable.just(res);
                    } else {
                        return Observable.just(new BleDevice());
                    }
                })
                .subscribe(res -> {
                    Logger.log("====== scanDevice 9:" + res.toString());
                    if (res.getAddress() != null) {
                        // The scan is stopped before connecting to the matched device.
                        CloudLockManager.getInstance(getApplication()).stopScan();
                        connectAndOpen(res);
                    }
                }, e -> {
                    LogUtils.logMessage("======= autoOpenLock 10:");
                    // A scan error ends the cycle and schedules the next attempt.
                    finishOperation();
                });

        disposables.add(disposable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped before the looper quits. quitSafely still lets messages
        // already due run first.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quitSafely();
        if (disposables != null) {
            disposables.dispose();
        }
        Logger.log("keeplive", "----onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("keeplive", "----onStartCommand");
        // Adds only logging to the default start behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    public void setLockKeys(List<LockKey> lockKeys) {
        // Replaces the contents but keeps the same Vector instance. A null list throws
        // NullPointerException in addAll.
        this.lockKeys.clear();
        this.lockKeys.addAll(lockKeys);
    }

}
