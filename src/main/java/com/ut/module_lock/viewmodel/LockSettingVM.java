/*
 * Drives the settings actions for one lock set through setLockKey: renaming, normally-open mode,
 * unbinding, the key's can-open flag, creating and changing groups, and deleting a key. Bluetooth
 * actions start in applyLockOperation, which checks GPS on special ROMs and calls scanAndApply.
 * That method acts at once on an already connected lock, or scans for the MAC and connects in
 * connectAndOperate. After that, cmdType 1 unbinds through unbindDevice and any other value goes
 * to setNormallyOpen. Unbinding begins with unbindLock's server password check and ends in
 * deleteLockKey and clearLockData removing server and local records. Progress goes out as
 * "start_load"/"end_load" on loadStatus plus loadState, and outcomes through messageLiveData,
 * resultStatus, canOpenLiveData, openValLiveData, groupIdLiveData and needForceUnbind.
 */
package com.ut.module_lock.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.ErrorConsumer;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.RomUtils;
import com.ut.base.utils.UserPreferences;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.database.repository.LockGroupRepository;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.R;
import com.ut.module_lock.entity.LockStatus;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;
import com.ut.unilink.command.OperationListener;
import com.ut.unilink.command.ScanCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class LockSettingVM extends BaseViewModel {

    /**
     * Carries only "start_load", posted when an unbind password check begins, or "end_load".
     */
    private MutableLiveData<String> loadStatus = new MutableLiveData<>();
    private MutableLiveData<Boolean> resultStatus = new MutableLiveData<>();
    private MutableLiveData<Long> groupIdLiveData = new MutableLiveData<>();
    /**
     * Both this and openValLiveData receive a LockStatus built from the opposite of the requested
     * state and a flag telling whether the save succeeded.
     */
    private MutableLiveData<LockStatus> canOpenLiveData = new MutableLiveData<>();
    private MutableLiveData<LockStatus> openValLiveData = new MutableLiveData<>();
    /**
     * Posted true when the lock sync during unbinding fails with code 15 or 16.
     */
    public MutableLiveData<Boolean> needForceUnbind = new MutableLiveData<>();

    private LockKey lockKey;
    /**
     * deviceFound is reset per scan and blocks a second matching device. connected becomes true on
     * the first successful connection and only suppresses the disconnect tip in onError.
     */
    private boolean deviceFound, connected;
    /**
     * Set to -1 when idle and to 1 once unbindLock's password check passes. finishLoading resets
     * it, but the -2 and 10 branches of applyLockOperation post "end_load" without resetting it.
     */
    public int loadState = -1;
    private LockOperator bleOperator = new LockOperator(getApplication());


    public LockSettingVM(@NonNull Application application) {
        super(application);
    }


    public LiveData<LockKey> getLockKeyLiveData(String mac) {
        return LockKeyRepository.getInstance().getKeyByCode(mac);
    }

    /**
     * The server is called with the given mac, but the name is changed on the lockKey field. The
     * server message is toasted whether or not the call succeeds.
     */
    public void renameLock(String mac, String newName) {
        ApiClient.updateLockNameByMac(mac, newName).subscribe(result -> {
            if (result.isSuccess()) {
                lockKey.setName(newName);
                saveLockKey(lockKey);
            }
            com.ut.commoncomponent.ToastUtils.showShort(getApplication(), result.msg);
        }, new ErrorConsumer());
    }

    /**
     * Writes the single NORMALLY setting as 1 or 0 over BLE. Only after that write succeeds does
     * setOpenVal store the value on the server. A BLE failure stops loading, toasts the message
     * and skips the server.
     */
    public void setNormallyOpen(Boolean isOpen) {
        int[] keySetting = new int[]{EnumCollection.DeviceKeySetting.NORMALLY.ordinal()};
        int[] keyValues = new int[]{isOpen ? 1 : 0};
        bleOperator.setKeyScheduleRx(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), keySetting, keyValues).subscribe(result -> {
            setOpenVal(isOpen);
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                finishLoading();
                ToastUtils.showShort(getApplication(), throwable.getMessage());
            }
        });
    }

    /**
     * 扫描并连接 写设置项
     *
     * @return 成功返回0，失败返回-1，未开启蓝牙返回10
     */
    public int scanAndApply(LockKey lockKey, int cmdType, boolean isOpen) {
        // Removes every occurrence of the marker substring from the MAC and writes it back into
        // the passed LockKey. When called from applyLockOperation that is the field itself, so
        // later scan, sync and server calls all use the stripped MAC.
        lockKey.setMac(lockKey.getMac().replace("删除", ""));
        // If the lock is already connected it acts at once, unbinding for cmdType 1 and otherwise
        // setting normally-open, and returns 0 without scanning.
        if (CloudLockManager.getInstance(getApplication()).isConnected(lockKey.getMac())) {
            if (cmdType == 1) {
                unbindDevice(lockKey);
            } else {
                setNormallyOpen(isOpen);
            }
            return 0;
        }
        deviceFound = false;
        return CloudLockManager.getInstance(getApplication()).sendCommand(new ScanCallback() {

            @Override
            public void onScanTimeout() {
                messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
                finishLoading();
            }

            @Override
            public void onScanFinished(List<BleDevice> data) {
                if (!deviceFound) {
                    onScanTimeout();
                }
            }


            @Override
            public void onDeviceFound(BleDevice data) {
                LogUtils.logMessage("scanDevice：" + data.getAddress());
                if (!deviceFound && lockKey.getMac().equalsIgnoreCase(data.getAddress())) {
                    deviceFound = true;
                    // A matching lock that is not activated is never connected. For an unbind,
                    // deleteLockKey removes it from the server straight away without the BLE sync;
                    // otherwise bleUnavailableLiveData is posted. Loading finishes either way.
                    if (!data.isActivated()) {
                        if (cmdType == 1) {
                            deleteLockKey(lockKey);
                        } else {
                            bleUnavailableLiveData.postValue(true);
                        }
                        finishLoading();
                    } else {
                        connectAndOperate(lockKey, data, cmdType, isOpen);
                    }
                }
            }
        }, 10, true);
    }

    /**
     * 更新数据库
     *
     * @param lockKeys 锁对象
     */
    public void saveLockKey(LockKey lockKeys) {
        Schedulers.io().scheduleDirect(() -> LockKeyRepository.getInstance().updateKey(lockKeys));
    }

    /**
     * A null argument is ignored and the previous lock stays in place.
     */
    public void setLockKey(LockKey lockKey) {
        if (lockKey != null) {
            this.lockKey = lockKey;
            this.bleOperator.setLockType(lockKey.getType());
        }
    }

    /**
     * Checks with the server before any Bluetooth work. On success it sets loadState to 1 and runs
     * the unbind path; isOpen true is passed but not used when cmdType is 1. On failure it posts
     * the server message, or the default unbind-fail tip when that message is empty.
     */
    public void unbindLock(String mac) {
        loadStatus.postValue("start_load");
        Disposable result = ApiClient.verifyPassword(mac)
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        loadState = 1;
                        applyLockOperation(1, true);
                    } else {
                        if (TextUtils.isEmpty(baseResponse.msg)) {
                            messageLiveData.postValue(getApplication().getString(R.string.lock_unbind_fail_tips));
                        } else {
                            messageLiveData.postValue(baseResponse.msg);
                        }
                        finishLoading();
                    }
                }, new ErrorConsumer() {

                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        finishLoading();
                    }
                });
        disposables.add(result);
    }

    /**
     * Same server check, but the outcome goes to the optional callback: true on success, and false
     * plus a toast on failure. Loading is left alone in both cases, and only the error path
     * finishes it, without calling the callback.
     */
    public void unbindLockWithCallback(String mac, Consumer<Boolean> callback) {
        loadStatus.postValue("start_load");
        Disposable result = ApiClient.verifyPassword(mac)
                .subscribe(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        if (callback != null) {
                            callback.accept(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.accept(false);
                        }
                        ToastUtils.showShort(getApplication(), baseResponse.msg);
                    }
                }, new ErrorConsumer() {

                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        finishLoading();
                    }
                });
        disposables.add(result);
    }

    public void applyLockOperation(int cmdType, boolean isOpen) {
        // A cmdType of -1 means there is nothing to do, so only the loading state is reset.
        if (cmdType == -1) {
            finishLoading();
            return;
        }
        if (RomUtils.isSpecialRom() && !checkGpsEnabled()) {
            finishLoading();
            return;
        }
        int result = scanAndApply(lockKey, cmdType, isOpen);
        // Codes: -1 means Bluetooth is unsupported, -2 requests permissions with code 101, and 10
        // asks to enable Bluetooth with code 102. Any other code falls through because the work
        // continues in the scan callbacks.
        switch (result) {
            case -1:
                com.ut.commoncomponent.ToastUtils.showShort(getApplication(), getApplication().getString(R.string.lock_tip_ble_not_support));
                finishLoading();
                break;
            case -2:
                CloudLockManager.getInstance(getApplication()).requestPermissions(ActivityStack.getInstance().peek(), 101);
                loadStatus.postValue("end_load");
                break;
            case 10:
                CloudLockManager.getInstance(getApplication()).enableBluetooth(ActivityStack.getInstance().peek(), 102);
                loadStatus.postValue("end_load");
                break;
        }
    }

    /**
     * Stops the scan, then connects. The operation runs only after onSuccess, on an io thread 100
     * ms later, and connected is set right after scheduling.
     */
    private void connectAndOperate(LockKey lockKey, BleDevice bleDevice, int cmdType, boolean isOpen) {
        CloudLockManager.getInstance(getApplication()).stopScan();
        CloudLockManager.getInstance(getApplication()).sendRequest(bleDevice, new OperationListener() {
            @Override
            public void onError(int code, String message) {
                if (!connected) {
                    messageLiveData.postValue(getApplication().getString(R.string.lock_bt_disconnect_tips));
                }
                finishLoading();
            }

            @Override
            public void onSuccess() {
                Schedulers.io().scheduleDirect((Runnable) () -> {
                    if (cmdType == 1) {
                        unbindDevice(lockKey);
                    } else {
                        setNormallyOpen(isOpen);
                    }
                }, 100, TimeUnit.MILLISECONDS);
                connected = true;
            }
        });
    }

    /**
     * Builds a CloudLock from the stored admin password, encryption type and encryption key, all
     * hex strings from lockKey, and syncs it with the lock. The server record is deleted only when
     * the lock reports ready.
     */
    private void unbindDevice(LockKey lockKey) {
        CloudLock cloudLock = new CloudLock(lockKey.getMac());
        cloudLock.setAdminPasswordHex(lockKey.getAdminPwd());
        cloudLock.setEncryptType(lockKey.getEncryptType());
        cloudLock.setEncryptKeyHex(lockKey.getEncryptKey());
        CloudLockManager.getInstance(getApplication()).syncCloudLock(cloudLock, new CloudLockCallback() {
            @Override
            public void onError(int code, String message) {
                // The unbind-fail tip is posted for every error code; codes 15 and 16 also raise
                // needForceUnbind.
                messageLiveData.postValue(getApplication().getString(R.string.lock_unbind_fail_tips));
                if (code == 15 || code == 16) {
                    // 重置锁未回调适配
                    needForceUnbind.postValue(true);
                }
                finishLoading();
            }

            @Override
            public void onCloudLockReady(CloudLock cloudLock) {
                deleteLockKey(lockKey);
                // The calibrated-status preference is removed under a fixed key with no MAC.
                // finishLoading runs here, before deleteLockKey's server call has finished.
                UserPreferences.getInstance(getApplication()).remove("lock_calibrated_status_presufix");
                finishLoading();
            }
        });
    }

    /**
     * Returns true when GPS is on. Otherwise it shows the tip dialog and returns false at once, so
     * callers must abort. The negative button opens location settings with request code 0.
     */
    private boolean checkGpsEnabled() {
        if (!DeviceUtils.isGpsEnabled(ActivityStack.getInstance().peek())) {
            CustomerAlertDialog gpsDialog = new CustomerAlertDialog(ActivityStack.getInstance().peek(), false);
            gpsDialog.setMessageText(ActivityStack.getInstance().peek().getString(R.string.lock_gps_open_tips));
            gpsDialog.setPositiveListener(v -> {
            });
            gpsDialog.setNegativeListener(v -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ActivityStack.getInstance().peek().startActivityForResult(intent, 0);
            });
            gpsDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Example: with canOpen 0, isOpen false returns with no request and no post. With canOpen 1,
     * isOpen false sends 0. isOpen true always sends 1.
     */
    public void setCanOpen(final boolean isOpen) {
        int currentState = lockKey.getCanOpen();
        if (!isOpen && currentState == 0) {
            return;
        }
        Disposable update = ApiClient.setKeyCanOpen(lockKey.getKeyId(), isOpen ? 1 : 0).subscribe(result -> {
            if (result.isSuccess()) {
                canOpenLiveData.postValue(new LockStatus(!isOpen, true));
                // The local flag and database row change only after the server reports success,
                // and the server message is posted in both branches.
                lockKey.setCanOpen(isOpen ? 1 : 0);
                saveLockKey(lockKey);
            } else {
                canOpenLiveData.postValue(new LockStatus(!isOpen, false));
            }
            messageLiveData.postValue(result.msg);
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                canOpenLiveData.postValue(new LockStatus(!isOpen, false));
            }
        });
        disposables.add(update);
    }

    private void deleteLockKey(final LockKey key) {
        // Deletes the admin lock on the server on io threads. On success the map step clears local
        // data and posts resultStatus true, and the server message is posted either way. After a
        // one-second delay, connectDevice is called for the MAC whatever the response said.
        Disposable update = ApiClient.deleteAdminLock(key.getMac())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(response -> {
                    if (response.isSuccess()) {
                        clearLockData(key);
                        resultStatus.postValue(true);
                    }
                    messageLiveData.postValue(response.msg);
                    return response;
                })
                .delay(1, TimeUnit.SECONDS)
                .subscribe(result -> {
                    CloudLockManager.getInstance(getApplication()).connectDevice(key.getMac());
                }, new ErrorConsumer());
        disposables.add(update);
    }

    private void clearLockData(LockKey key) {
        // Runs 500 ms later on a new thread. It removes the lock rows by MAC and the device keys
        // by the lock id parsed from getId(), which throws on that thread if the id is not
        // numeric. It then resets the version preference for this MAC to an empty string.
        Schedulers.newThread().scheduleDirect(() -> {
            LockKeyRepository.getInstance().deleteByName(key.getMac());
            DeviceKeyRepository.getInstance().deleteKeysByLockId(Long.parseLong(key.getId()));
            UserPreferences.getInstance(getApplication()).putString("lock_version_not_update_presufix" + key.getMac(), "");
        }, 500, TimeUnit.MILLISECONDS);
    }

    public void addGroup(String name) {
        // The server message is always toasted. On success the groups are reloaded and the new
        // group's id from data is posted.
        Disposable result = ApiClient.createLockGroup(name).subscribe(lockGroup -> {
            ToastUtils.showLong(getApplication(), lockGroup.msg);
            if (lockGroup.isSuccess()) {
                syncLockGroups();
                groupIdLiveData.postValue(lockGroup.data);
            }
        }, new ErrorConsumer());
        disposables.add(result);
    }

    public void deleteKey(final LockKey key, int boundBLE) {
        // boundBLE is sent as is to the server. On success the lock's local data is cleared,
        // resultStatus gets true, and every row in the record table is deleted, not only this
        // lock's. The server message is posted in both cases.
        Disposable update = ApiClient.deleteKey(key.getKeyId(), boundBLE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        clearLockData(key);
                        resultStatus.postValue(true);
                        Schedulers.io().scheduleDirect((Runnable) () -> DatabaseManager.getInstance().getRecordDao().deleteAll());
                    }
                    messageLiveData.postValue(response.msg);
                }, new ErrorConsumer());
        disposables.add(update);
    }

    /**
     * Resets both progress signals. loadStatus alone does not reset loadState.
     */
    private void finishLoading() {
        loadStatus.postValue("end_load");
        loadState = -1;
    }

    private void syncLockGroups() {
        // The map step replaces the stored groups with response.data on an io thread before
        // isSuccess is checked. A null data list fails on size() and goes to ErrorConsumer. The
        // final isSuccess result is discarded.
        Disposable result = ApiClient.getLockGroups()
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    LockGroup[] lockGroups = new LockGroup[response.data.size()];
                    LockGroupRepository.getInstance().updateAll(response.data.toArray(lockGroups));
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> baseResponse.isSuccess(), new ErrorConsumer());
        disposables.add(result);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public MutableLiveData<String> getStatusLiveData() {
        return loadStatus;
    }

    public LiveData<List<LockGroup>> getLockGroups() {
        return LockGroupRepository.getInstance().getAllLiveData();
    }

    public MutableLiveData<Long> getGroupIdLiveData() {
        if (groupIdLiveData == null) {
            groupIdLiveData = new MutableLiveData<>();
        }
        return groupIdLiveData;
    }

    public LiveData<LockStatus> getCanOpenLiveData() {
        return canOpenLiveData;
    }

    public LiveData<LockStatus> getOpenValLiveData() {
        return openValLiveData;
    }

    public LiveData<Boolean> getResultStatus() {
        return resultStatus;
    }

    public void changeGroup(final String mac, final long groupId) {
        // The current group id is saved so the error path can restore it.
        final long oldGroupId = lockKey.getGroupId();

        Disposable result = ApiClient.changeLockGroup(mac, groupId)
                .subscribe(response -> {
                    // A response without success changes nothing and shows no message. On success
                    // the new id is posted and stored, the message is toasted, and the top
                    // activity is closed.
                    if (response.isSuccess()) {
                        groupIdLiveData.postValue(groupId);
                        lockKey.setGroupId(groupId);
                        saveLockKey(lockKey);
                        ToastUtils.showShort(getApplication(), response.msg);
                        ActivityStack.getInstance().finishTop();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // A network error writes the old id back to the local copy and database,
                        // reposts it, and shows the group network tip.
                        lockKey.setGroupId(oldGroupId);
                        saveLockKey(lockKey);
                        groupIdLiveData.postValue(oldGroupId);
                        ToastUtils.showShort(getApplication(), getApplication().getString(R.string.lock_tv_group_net));
                    }
                });
        disposables.add(result);
    }

    public void setOpenVal(final boolean isOpen) {
        // Sends 1 or 0 for the MAC. The lock data is synced for every server response, and openVal
        // changes locally only on success. A failure posts a LockStatus with the opposite state
        // and false. Loading finishes and the server message is posted in both branches.
        Disposable update = ApiClient.saveLockOpen(lockKey.getMac(), isOpen ? 1 : 0).subscribe(result -> {
            LockSyncHelper.syncLockData(lockKey.getType(), lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), getApplication(), disposables);
            if (result.isSuccess()) {
                lockKey.setOpenVal(isOpen ? 1 : 0);
                saveLockKey(lockKey);
            } else {
                openValLiveData.postValue(new LockStatus(!isOpen, false));
            }
            finishLoading();
            messageLiveData.postValue(result.msg);
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                // An error posts the same failed LockStatus, shows the throwable's message and
                // finishes loading.
                openValLiveData.postValue(new LockStatus(!isOpen, false));
                messageLiveData.postValue(throwable.getMessage());
                finishLoading();
            }
        });
        disposables.add(update);
    }


}
