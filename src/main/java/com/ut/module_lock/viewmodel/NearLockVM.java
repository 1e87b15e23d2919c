/*
 * Drives finding and binding nearby Bluetooth locks and reports progress through LiveData.
 * startScan fills scannedDevices with each found device, asks the server about each one in
 * addScannedDevice and publishes the locks that can be shown. bindLock stores the password, then
 * the flow runs through scanAndConnect, connectLock, initLockKey (reads lock data and registers
 * the admin lock on the server) and confirmInitLockKey (verifies the admin password on the lock),
 * then listenLockEvents uploads status. connectLock and initLockKey look devices up in
 * scannedDevices, so a scan or queryLockByMac must have stored the device first. fetchLockMsgAsync
 * separately connects to a lock and fetches its industry lock message.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.google.gson.Gson;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.base.utils.UserPreferences;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.LockVersionObject;
import com.ut.database.entity.NearScanLock;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;
import com.ut.unilink.command.OperationListener;
import com.ut.unilink.command.ScanCallback;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.util.HexUtils;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NearLockVM extends BaseViewModel {

    private MutableLiveData<List<NearScanLock>> lockListLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> scanningLiveData = new MutableLiveData<>();
    private MutableLiveData<NearScanLock> bindLiveData = new MutableLiveData<>();
    /**
     * Keyed by upper-cased, trimmed address in addScannedDevice, but by the MAC exactly as passed
     * in queryLockByMac; lookups elsewhere use the lock's trimmed MAC.
     */
    private Map<String, BleDevice> scannedDevices = new HashMap<>();
    /**
     * The same list instance is posted to lockListLiveData each time, so observers always receive
     * this mutable list rather than a snapshot.
     */
    private List<NearScanLock> scanResults = new ArrayList<>();
    /**
     * Set once the target MAC is seen in scanAndConnect so later matches in the same scan do not
     * connect again.
     */
    private boolean hasFoundDevice;
    private String lockPassword;
    /**
     * Set only after the connection succeeds, so an error arriving later (a disconnect) is not
     * reported as a bind failure.
     */
    private boolean hasConnected;
    /**
     * Recorded after a successful bind so onCleared can disconnect that lock.
     */
    private String currentMac;
    /**
     * Counts consecutive scan timeouts in startScan; a found device resets it to zero.
     */
    private int scanTimeoutCount;

    public NearLockVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 连接获取行业锁信息
     */
    private Observable<IndustryLockMsg> connectAndFetchLockMsg(NearScanLock lock) {
        // An existing connection skips the scan and goes straight to fetching; otherwise the lock
        // is scanned for by MAC first.
        if (CloudLockManager.getInstance(getApplication()).isConnected(lock.getMac())) {
            return RxUnilinkManager.connectByAddress(lock.getMac())
                    .flatMap(cloudLock -> fetchIndustryLockMsg(lock));
        } else {
            return RxUnilinkManager.scanDeviceByMac(lock.getMac(), 10).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(device -> {
                        // The scan is stopped as soon as the device is found, before the command
                        // is sent to it.
                        CloudLockManager.getInstance(getApplication()).stopScan();
                        return RxUnilinkManager.sendCommandToDevice(device, 0, "");
                    }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(cloudLock -> fetchIndustryLockMsg(lock));
        }
    }

    /**
     * 注册锁的事件监听
     */
    private void listenLockEvents(CloudLock cloudLock, NearScanLock lock) {
        CloudLockManager.getInstance(getApplication()).readRecords(cloudLock, new CloudLockCallback() {
            @Override
            public void onCloudLockReady(CloudLock cloudLock) {
                // Uploads the device status for this lock; only when that call succeeds are lock
                // details fetched and synced, with the resulting subscriptions added to
                // disposables.
                Disposable disposable = ApiClient.updateLockElectric(cloudLock.getScanDeviceName(), cloudLock.getDeviceStatus())
                        .subscribe(hashResult -> {
                            // 同步数据
                            LockSyncHelper.fetchAndUploadLockInfo(lock.getType(), cloudLock.getScanDeviceName(), cloudLock.getEncryptType(), cloudLock.getEncryptKeyHex(), getApplication(),
                                    true,disposables);
                        }, new ErrorConsumer());
                disposables.add(disposable);
            }

            @Override
            public void onError(int i, String s) {
                // Disconnects only when the lock reported a device name, since that name is the
                // connection key.
                if (cloudLock.getScanDeviceName() != null) {
                    CloudLockManager.getInstance(getApplication()).disconnect(cloudLock.getScanDeviceName());
                }
            }
        });
    }

    /**
     * 直接拿前面扫描到的数据初始化密钥
     */
    private void initLockKey(NearScanLock nearScanLock) {
        // The device must already be in scannedDevices under this trimmed MAC string; if not, the
        // bind fails at once without touching the lock.
        BleDevice mDevice = scannedDevices.get(nearScanLock.getMac().trim());
        if (mDevice == null) {
            messageLiveData.postValue(getApplication().getString(R.string.lock_tip_bind_failed));
            return;
        }
        // lockPassword was stored by bindLock before the scan started; this call hands it to the
        // lock manager along with the device.
        CloudLockManager.getInstance(getApplication()).requestLockData(mDevice, lockPassword, new CloudLockCallback() {
            @Override
            public void onError(int i, String s) {
                CloudLockManager.getInstance(getApplication()).disconnect(nearScanLock.getMac().trim());
                String msg = getApplication().getString(R.string.lock_tip_bind_failed);
                // Error code 14 gets the password-error tip; every other code shows the generic
                // bind-failed message.
                if (i == 14) {
                    msg = getApplication().getString(R.string.lock_device_lock_verify_pwd_error_tips);
                }
                messageLiveData.postValue(msg);
                LogUtils.logMessage("ble initLockKey failed:" + s);
            }

            @Override
            public void onCloudLockReady(CloudLock cloudLock) {
                Logger.info("initLock-----cloudLock=" + cloudLock.toString());
                DeviceInfo deviceInfo = cloudLock.getProductInfo();
                Map<Integer, byte[]> map = deviceInfo.getVersionMap();
                // Turns the per-CPU version map into a version object, then adds the protocol
                // version and sends it to the server as JSON.
                LockVersionObject lockVersionObject = buildLockVersion(map);
                // 协议版本
                String protocolVersion = Logger.formatVersion(deviceInfo.getVersion(), ".");
                lockVersionObject.setProtocolVersion(protocolVersion);
                String jsonString = new Gson().toJson(lockVersionObject);
                Logger.info("lockVersionObject=" + jsonString);
                String serNum = Logger.formatVersion(deviceInfo.getVersion(), ".");
                StringBuilder stringBuilder = new StringBuilder();
                // Collects the status keys with a positive value into a comma list, e.g. {3:1,
                // 5:0, 7:2} gives "3,7,"; key 100 is never added, and a negative value under it
                // stops the loop, so keys not yet visited are left out.
                Map<Integer, Short> maps = cloudLock.getDeviceStatusMap();
                for (Integer integer : maps.keySet()) {
                    if (integer == 100) {
                        if (maps.get(integer) < 0) {
                            break;
                        }
                    } else {
                        if (maps.get(integer) > 0) {
                            stringBuilder.append(integer).append(",");
                        }
                    }
                }

                // Registers this user as admin on the server with the lock's passwords, key and
                // versions; the flag is 1 only when the scanned device reports version 20,
                // otherwise 0.
                Disposable disposable = ApiClient.addAdminLock(cloudLock.getScanDeviceName(), nearScanLock.getName(), cloudLock.getAdminPasswordHex(),
                        cloudLock.getOpenLockPasswordHex(), String.valueOf(cloudLock.getEncryptType()),
                        cloudLock.getEncryptKeyHex(), serNum, jsonString, 1,
                        mDevice.getVersion() == 20 ? 1
                                : 0, stringBuilder.toString())
                        .subscribe(baseResult -> {
                            if (baseResult.isSuccess()) {
                                // The lock is confirmed only after the server accepts the
                                // registration; old keys for this lock id are removed from the
                                // local database on the background executor.
                                confirmInitLockKey(cloudLock, nearScanLock);
                                executor.execute(() -> {
                                    DeviceKeyRepository.getInstance().deleteKeysByLockId(nearScanLock.getId());
                                });
                            } else {
                                messageLiveData.postValue(getApplication().getString(R.string.lock_tip_bind_failed));
                            }
                        }, e -> {
                            e.printStackTrace();
                            messageLiveData.postValue(getApplication().getString(R.string.lock_tip_bind_failed));
                        });
                disposables.add(disposable);

            }
        });
    }

    /**
     * 落锁
     */
    private void confirmInitLockKey(CloudLock cloudlock, NearScanLock lock) {
        // Completes binding on the lock itself; success posts the bound lock, failure may reset
        // the server record.
        CloudLockManager.getInstance(getApplication()).verifyAdminPassword(cloudlock, new CloudLockCallback() {
            @Override
            public void onCloudLockReady(CloudLock cloudLock) {
                messageLiveData.postValue(getApplication().getString(R.string.lock_tip_bind_succed));
                DeviceInfo deviceInfo = cloudLock.getProductInfo();
                // Sets the device type from the server's lock type before events are read.
                deviceInfo.setDeviceType((short) lock.getType());
                listenLockEvents(cloudLock, lock);
                bindLiveData.postValue(lock);
                // Kept so onCleared disconnects this lock when the view model goes away.
                currentMac = cloudLock.getScanDeviceName();
                if (LockTypeUtils.isAutoLock(lock.getType())) {
                    // 记录锁的标定状态
                    UserPreferences.getInstance(getApplication()).putBoolean("lock_calibrated_status_presufix", true);
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.logMessage("ble confirm initLockKey failed i:" + i + " msg:" + s);
                // Codes -1, -2 and -5 show the timeout message and leave the server record alone;
                // any other code asks the server to reset the lock and shows bind-failed.
                if (i == -1 || i == -2 || i == -5) {
                    messageLiveData.postValue(getApplication().getString(R.string.lock_tip_bind_time_out));
                } else {
                    Disposable disposableReset = ApiClient.resetLock(cloudlock.getScanDeviceName()).subscribe(baseResult -> {
                        //do nothing
                    }, new ErrorConsumer());
                    disposables.add(disposableReset);
                    messageLiveData.postValue(getApplication().getString(R.string.lock_tip_bind_failed));
                }
                // The connection is dropped in both error branches.
                CloudLockManager.getInstance(getApplication()).disconnect(cloudlock.getScanDeviceName());
            }
        });
    }

    /**
     * 获取工业锁信息
     */
    private Observable<IndustryLockMsg> fetchIndustryLockMsg(NearScanLock lock) {
        // Reads the lock state over Bluetooth, turns its serial number into hex and asks the
        // server for the industry lock message with the MAC and that serial.
        return RxUnilinkManager.queryLockState(lock.getMac(), 0, "")
                .flatMap(serialObj -> {
                    String serialNum = HexUtils.bytesToHex(serialObj.getSerialNumber());
                    Logger.debug("==serialNum==" + serialNum);
                    return ApiClient.getIndustryLockMsg(lock.getMac(), serialNum);
                }).flatMap(industryLockMsgBaseResult -> {
                    // Data passes on only when the server call succeeds and the bind status is
                    // USER_NOADMIN_BIND; any other result shows a tip and ends the stream with an
                    // error.
                    if (industryLockMsgBaseResult.isSuccess() &&
                            industryLockMsgBaseResult.getData().getBindStatus() == EnumCollection.BindStatusLock.USER_NOADMIN_BIND.ordinal()) {
                        // ownType为1时返回锁信息: the cylinder is bound, to an admin other than this user
                        return Observable.just(industryLockMsgBaseResult.getData());
                    } else {
                        ToastUtils.showTip(getApplication(), getApplication().getString(R.string.string_apply_lock_industry_error));
                        return Observable.error(new Throwable());
                    }
                });

    }

    /**
     * Keys 0 to 3 fill CPU0 app, CPU1 app, CPU0 boot and CPU1 boot versions; e.g. a map with only
     * keys 0 and 2 sets just the two CPU0 fields, and other keys are ignored. A null or empty map
     * gives an object with no versions set.
     */
    private LockVersionObject buildLockVersion(Map<Integer, byte[]> map) {
        LockVersionObject lockVersionObject = new LockVersionObject();
        if (map != null && map.size() > 0) {
            map.keySet();
            for (int i = 0; i < 4; i++) {
                switch (i) {
                    case 0:
                        if (map.get(i) != null) {
                            lockVersionObject.setCpu0AppVersion(Logger.formatVersion(map.get(i), "."));
                        }
                        break;
                    case 1:
                        if (map.get(i) != null) {
                            lockVersionObject.setCpu1AppVersion(Logger.formatVersion(map.get(i), "."));
                        }
                        break;
                    case 2:
                        if (map.get(i) != null) {
                            lockVersionObject.setCpu0BootVersion(Logger.formatVersion(map.get(i), "."));
                        }
                        break;
                    case 3:
                        if (map.get(i) != null) {
                            lockVersionObject.setCpu1BootVersion(Logger.formatVersion(map.get(i), "."));
                        }
                        break;
                }
            }
        }
        return lockVersionObject;
    }

    public int startScan() {
        // Returns 100 without starting a second scan while one is already running.
        if (scanningLiveData.getValue() != null && scanningLiveData.getValue()) {
            return 100;
        }
        // setValue needs the main thread, so startScan must be called there; the scan callbacks
        // use postValue instead.
        scanningLiveData.setValue(true);
        scanResults.clear();
        scannedDevices.clear();
        Logger.debug("-----startScan-----=");
        // Publishes the emptied list at once so the screen clears before new results arrive.
        lockListLiveData.setValue(scanResults);
        int scan = CloudLockManager.getInstance(getApplication()).sendCommand(new ScanCallback() {
            @Override
            public void onScanTimeout() {
                scanningLiveData.postValue(false);
                scanTimeoutCount++;
                Logger.debug("------near-onScanTimeout -------" + scanTimeoutCount);
                // After three timeouts in a row with no device found, the counter restarts and
                // loadingLiveData is posted true.
                if (scanTimeoutCount >= 3) {
                    scanTimeoutCount = 0;
                    loadingLiveData.postValue(true);
                }
                LogUtils.logMessage("scan finish");
            }

            @Override
            public void onScanFinished(List<BleDevice> list) {
                scanningLiveData.postValue(false);
            }

            @Override
            public void onDeviceFound(BleDevice deviceInfo) {
                scanTimeoutCount = 0;
                // Each device found goes through addScannedDevice, which skips addresses already
                // stored.
                addScannedDevice(deviceInfo);
                Logger.debug("------near-onScan -------");
            }
        }, 10, true);
        return scan;
    }

    public int scanAndConnect(final NearScanLock lockKey) {
        // If the lock is already connected, binding starts at once and 0 is returned without
        // scanning.
        if (CloudLockManager.getInstance(getApplication()).isConnected(lockKey.getMac())) {
            initLockKey(lockKey);
            return 0;
        }
        hasFoundDevice = false;
        int scan = CloudLockManager.getInstance(getApplication()).sendCommand(new ScanCallback() {
            @Override
            public void onScanTimeout() {
                messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
            }

            @Override
            public void onScanFinished(List<BleDevice> list) {
                // A scan that ends without a match shows the same not-found message as a timeout.
                if (!hasFoundDevice) {
                    onScanTimeout();
                }
            }

            @Override
            public void onDeviceFound(BleDevice deviceInfo) {
                LogUtils.logMessage("scanDevice：" + deviceInfo.getAddress());
                LogUtils.logMessage("hasFindedDevice:" + hasFoundDevice + " lockKey.getMac()" + lockKey.getMac() + " scanDevice.getAddress():" + deviceInfo.getAddress());
                // The address is matched case-insensitively and only the first match starts a
                // connection.
                if (!hasFoundDevice && lockKey.getMac().equalsIgnoreCase(deviceInfo.getAddress())) {
                    hasFoundDevice = true;
                    connectLock(lockKey);
                }
            }
        }, 10, true);
        return scan;
    }

    public void connectLock(NearScanLock lockKey) {
        scanningLiveData.postValue(false);
        // Scanning is stopped before connecting, and the scanning state is cleared for the UI.
        CloudLockManager.getInstance(getApplication()).stopScan();
        hasConnected = false;
        // The device comes from scannedDevices; the callback in scanAndConnect does not add to it,
        // so an earlier startScan or queryLockByMac must have stored it.
        CloudLockManager.getInstance(getApplication()).sendRequest(scannedDevices.get(lockKey.getMac().trim()), new OperationListener() {

            @Override
            public void onSuccess() {
                hasConnected = true;
                // initLockKey runs on the io scheduler 100 ms after the connection succeeds.
                Schedulers.io().scheduleDirect(() -> {
                    initLockKey(lockKey);
                }, 100, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.logMessage("NearLockVM onDisconnect hasConnected:" + hasConnected);
                // Errors after a successful connection only log; the bind-failed message is shown
                // only if the connection never succeeded.
                if (!hasConnected) {
                    messageLiveData.postValue(getApplication().getString(R.string.lock_tip_bind_failed));
                }
            }
        });
    }

    public void bindLock(NearScanLock lockKey, String pwd) {
        // The password must be stored first because initLockKey reads it later, after the scan and
        // connection.
        this.lockPassword = pwd;
        scanAndConnect(lockKey);
    }

    public void addScannedDevice(BleDevice bleDevice) {
        // Each address is handled once per scan; scannedDevices is cleared at the start of
        // startScan.
        if (scannedDevices.get(bleDevice.getAddress().toUpperCase()) != null) {
            return;
        }
        scannedDevices.put(bleDevice.getAddress().toUpperCase().trim(), bleDevice);
        Disposable disposable = ApiClient.getNearScanLock(bleDevice.getAddress())
                .subscribe(baseResult -> {
                    if (baseResult.code == 200) {
                        NearScanLock lockKey = baseResult.data;
                        // Looks the device up by the MAC the server returned, so a MAC not stored
                        // in the same form finds no device and the bind status is left as the
                        // server gave it.
                        BleDevice scanBleDevice = scannedDevices.get(lockKey.getMac().trim());
                        Logger.debug("---11111---" + lockKey.toString());
                        if (scanBleDevice != null) {
                            // A device whose advertisement is not activated is treated as unbound,
                            // whatever the server says.
                            if (!scanBleDevice.isActivated())
                                // 是否属于绑定广播包
                                lockKey.setBindStatus(EnumCollection.BindStatus.UNBIND.ordinal());
                        }
                        // Only locks with appType 1 or an unbound status are listed.
                        if (lockKey.getAppType() == 1 || lockKey.getBindStatus() == EnumCollection.BindStatus.UNBIND.ordinal()) {
                            Logger.debug("------" + lockKey.toString());
                            // Removing before adding replaces an equal entry and moves it to the
                            // end, so a lock reported twice is not listed twice, as far as
                            // NearScanLock equality goes.
                            scanResults.remove(lockKey);
                            scanResults.add(lockKey);
                            lockListLiveData.postValue(scanResults);
                        }
                    }
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    public MutableLiveData<NearScanLock> getBindLiveData() {
        return bindLiveData;
    }

    public void fetchLockMsgAsync(NearScanLock lockKey, Consumer<IndustryLockMsg> consumer) {
        // The consumer gets the message on success, or null after any error; the error path also
        // shows a not-found tip for command type 1000 with error code -0x65.
        connectAndFetchLockMsg(lockKey)
                .subscribe(industryLockMsg -> {
                    if (consumer != null) {
                        consumer.accept(industryLockMsg);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        if (throwable instanceof RxUnilinkManager.BleOperateExection) {
                            RxUnilinkManager.BleOperateExection bleOperateExection = (RxUnilinkManager.BleOperateExection) throwable;
                            if (bleOperateExection.getCmdType() == 1000 &&
                                    bleOperateExection.getErrorCode() == -0x65) {
                                ToastUtils.showTip(getApplication(), getApplication().getString(R.string.lock_tip_ble_not_finded));
                            }
                        }
                        if (consumer != null) {
                            try {
                                // The consumer may throw, so the null callback is wrapped to keep
                                // the error handler from failing.
                                consumer.accept(null);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only a lock bound during this view model's life is disconnected.
        if (currentMac != null) {
            CloudLockManager.getInstance(getApplication()).disconnect(currentMac);
        }
    }

    public void queryLockByMac(String mac, Consumer<NearScanLock> consumer) {
        // Scans for this MAC alone with argument 3, stores the device under the MAC exactly as
        // passed, then asks the server about it; results arrive on the main thread.
        RxUnilinkManager.scanDeviceByMac(mac, 3)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(bleDevice -> {
                    scannedDevices.put(mac, bleDevice);
                    return ApiClient.getNearScanLock(mac);
                }).subscribe(baseResult -> {
                    if (baseResult.isSuccess()) {
                        NearScanLock lockKey = baseResult.getData();
                        BleDevice bleDevice = scannedDevices.get(mac);
                        // As in addScannedDevice, a device that is not activated marks the lock
                        // unbound.
                        if (bleDevice != null && !bleDevice.isActivated()) {
                            lockKey.setBindStatus(EnumCollection.BindStatus.UNBIND.ordinal());
                        }
                        consumer.accept(lockKey);
                    } else {
                        ToastUtils.showMessage(getApplication(), baseResult.getMsg());
                        consumer.accept(null);
                    }
                }, throwable -> {
                    // The consumer receives null on any failure, then the error is logged and
                    // passed to handleBleError.
                    consumer.accept(null);
                    new ErrorConsumer().accept(throwable);
                    handleBleError(throwable);
                });
    }

    public MutableLiveData<List<NearScanLock>> getLockListLiveData() {
        return lockListLiveData;
    }

    public MutableLiveData<Boolean> getScanningLiveData() {
        return scanningLiveData;
    }
}
