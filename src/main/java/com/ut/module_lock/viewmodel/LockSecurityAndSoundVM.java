/*
 * Writes sound, volume and pry settings to one lock over Bluetooth and then saves them on the
 * server, and also checks the lock's admin password. setLockKey must be called first, because
 * every other path reads lockKey. applySettings checks GPS on special ROMs and calls
 * scanAndConnect. That method either writes at once to a lock that is already connected, or scans
 * for the lock's MAC and connects through connectAndRetry. sendSettings then does the BLE write
 * and picks a server save from the first setting code. Results reach the screen through
 * loadingLiveData, messageLiveData, bleUnavailableLiveData and operationResult, while deviceFound
 * and connected are shared by the scan and connect callbacks.
 */
package com.ut.module_lock.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.orhanobut.dialogplus.DialogPlus;
import com.ut.base.ActivityStack;
import com.ut.base.ErrorConsumer;
import com.ut.base.dialog.CustomerAlertDialog;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.RomUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.OperationListener;
import com.ut.unilink.command.ScanCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LockSecurityAndSoundVM extends BaseViewModel {

    /**
     * Null until setLockKey runs, and every BLE and network method dereferences it without a
     * check.
     */
    private LockKey lockKey;
    /**
     * deviceFound is reset at the start of each scan and stops a second matching device from being
     * handled. connected becomes true on the first successful connection and is only read to
     * decide whether onError posts the disconnect tip.
     */
    private boolean deviceFound, connected;
    private MutableLiveData<Boolean> operationResult = new MutableLiveData<>();
    /**
     * Field initializers run after super(application) returns, so getApplication() already gives
     * the application here.
     */
    private LockOperator bleOperator = new LockOperator(getApplication());

    @SuppressLint("CheckResult")
    public LockSecurityAndSoundVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns true when GPS is on. Otherwise it shows the tip dialog on the top activity and
     * returns false at once without waiting for the user, so callers must abort. The positive
     * button only closes the dialog, and the negative one opens the system location settings with
     * request code 0.
     */
    private boolean checkGpsEnabled() {
        if (!DeviceUtils.isGpsEnabled(ActivityStack.getInstance().peek())) {
            CustomerAlertDialog tipDialog = new CustomerAlertDialog(ActivityStack.getInstance().peek(), false);
            tipDialog.setMessageText(ActivityStack.getInstance().peek().getString(R.string.lock_gps_open_tips));
            tipDialog.setPositiveListener(v -> {
            });
            tipDialog.setNegativeListener(v -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ActivityStack.getInstance().peek().startActivityForResult(intent, 0);
            });
            tipDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Uses postValue, so it can be called from the BLE and Rx callback threads as well as the main
     * thread.
     */
    private void stopLoading() {
        this.loadingLiveData.postValue(false);
    }

    /**
     * Only data[0] is the new volume; the other sound fields go out as the lock has them.
     */
    private void saveVolume(int[] data) {
        // The server call resends the beeper, doorbell and alarm volume already stored in lockKey.
        // The local copy and database row take data[0] only after the server reports success, and
        // loading stops in both branches.
        Disposable volumeSet = ApiClient.saveLockSound(lockKey.getMac(), lockKey.getBeeper(), lockKey.getDoorBell(),
                data[0], lockKey.getAlarmVol())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        lockKey.setVolume(data[0]);
                        saveLockKey(lockKey);
                        messageLiveData.postValue(getApplication().getString(R.string.lock_device_save_success));
                    } else {
                        messageLiveData.postValue(result.msg);
                    }
                    stopLoading();
                }, new ErrorConsumer());
    }

    /**
     * The scan is stopped before the connection request. The settings are written only from
     * onSuccess.
     */
    private void connectAndRetry(BleDevice bleDevice, int[] keySetting, int[] keyValues) {
        CloudLockManager.getInstance(getApplication()).stopScan();
        CloudLockManager.getInstance(getApplication()).sendRequest(bleDevice, new OperationListener() {
            @Override
            public void onError(int code, String message) {
                // After any earlier successful connection, errors only stop loading and post no
                // tip.
                if (!connected) {
                    messageLiveData.postValue(getApplication().getString(R.string.lock_bt_disconnect_tips));
                }
                stopLoading();
            }

            @Override
            public void onSuccess() {
                // sendSettings runs on an io thread 100 ms after the connection succeeds, not on
                // the callback thread, and it reads the lockKey field at that moment.
                Schedulers.io().scheduleDirect(() -> {
                    sendSettings(keySetting, keyValues);
                }, 100, TimeUnit.MILLISECONDS);
                connected = true;
            }
        });
    }

    /**
     * 扫描并连接 写设置项
     *
     * @param keySetting DeviceKeySettingCollection
     * @param keyValues  值数组
     */
    public void applySettings(int[] keySetting, int[] keyValues) {
        // An empty settings array returns without touching the loading state.
        if (keySetting.length == 0) {
            return;
        }
        // GPS is checked only on special ROMs. When it is off, loading stops and nothing is
        // scanned or sent.
        if (RomUtils.isSpecialRom() && !checkGpsEnabled()) {
            stopLoading();
            return;
        }
        int resultCode = scanAndConnect(lockKey, keySetting, keyValues);
        // Codes handled here: -1 means Bluetooth is unsupported, -2 requests permissions with code
        // 101, and 10 asks to enable Bluetooth with code 102. Any other code, including 0, falls
        // through with no action because the scan or write continues in callbacks.
        switch (resultCode) {
            case -1:
                com.ut.commoncomponent.ToastUtils.showShort(getApplication(), getApplication().getString(R.string.lock_tip_ble_not_support));
                stopLoading();
                break;
            case -2:
                CloudLockManager.getInstance(getApplication()).requestPermissions(ActivityStack.getInstance().peek(), 101);
                loadingLiveData.postValue(false);
                break;
            case 10:
                CloudLockManager.getInstance(getApplication()).enableBluetooth(ActivityStack.getInstance().peek(), 102);
                loadingLiveData.postValue(false);
                break;
        }
    }

    /**
     * 写设置项
     *
     * @param keySetting DeviceKeySettingCollection
     * @param keyValues  值数组
     */
    @SuppressLint("CheckResult")
    public void sendSettings(int[] keySetting, int[] keyValues) {
        // keySetting and keyValues are parallel arrays. The write uses the lock's MAC, encryption
        // type and key. Only after it succeeds does the lock data sync and the matching server
        // save start.
        bleOperator.setKeyScheduleRx(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), keySetting, keyValues)
                .subscribe(result -> {
                    LockSyncHelper.syncLockData(lockKey.getType(), lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), getApplication(), disposables);
                    // Only keySetting[0] picks the server save. For example, keySetting {1} with
                    // keyValues {7} goes to saveVolume, which stores 7. Codes other than 0, 1, 2
                    // and 5 get no server save.
                    switch (keySetting[0]) {
                        case 0:
                            saveSoundSettings(keySetting, keyValues);
                            break;
                        case 1:
                        case 5:
                            saveVolume(keyValues);
                            break;
                        case 2:
                            setPryValue(keyValues[0]);
                            break;
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // A failed BLE write stops loading and toasts the throwable's message. No
                        // server call is made.
                        stopLoading();
                        com.ut.commoncomponent.ToastUtils.showShort(getApplication(), throwable.getMessage());
                    }
                });
    }

    /**
     * 验证管理员密码
     *
     * @param password 密码
     */
    public void verifyManagerPassword(String password, DialogPlus dialog) {
        // Checks the password on the server for this lock's MAC. On success it opens the
        // password-entry screen with the MANAGER type and the lock, then dismisses the dialog. On
        // failure the dialog stays open and the server message is posted.
        Disposable login = ApiClient.checkLockAdminPassword(lockKey.getMac(), password)
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        ARouter.getInstance().build("/lock/deviceKeyEntryPassword")
                                .withInt("type", EnumCollection.LockPassword.MANAGER.ordinal())
                                .withParcelable("extra_lock_key", lockKey)
                                .navigation();
                        dialog.dismiss();
                    } else {
                        messageLiveData.postValue(result.msg);
                    }
                }, new ErrorConsumer());
        disposables.add(login);
    }

    /**
     * 返回撬锁开关状态
     *
     * @return LiveData<Boolean>
     */
    public LiveData<Boolean> getOperationResult() {
        // Fed only by setPryValue.
        return operationResult;
    }


    /**
     * 查询设备状态
     */
    public void queryDeviceStatus(Consumer<Result<String>> onNext) {
        // Requests the admin verify code for the current lock's MAC and passes the response to the
        // caller's onNext. Errors go to ErrorConsumer and never reach the caller.
        Disposable queryStatus = ApiClient.getAdminVerifyCode(lockKey.getMac())
                .subscribe(onNext, new ErrorConsumer());
        disposables.add(queryStatus);
    }

    /**
     * 根据锁的MAC获取锁对象
     *
     * @param mac 锁的MAC
     * @return LockKey
     */
    public LiveData<LockKey> loadLockKey(String mac) {
        // Only reads the row by MAC and does not set lockKey; the caller still has to pass the
        // result to setLockKey.
        return LockKeyRepository.getInstance().getKeyByCode(mac);
    }

    /**
     * 更新数据库
     *
     * @param lockKeys 锁对象
     */
    public void saveLockKey(LockKey lockKeys) {
        // Schedules the update on an io thread and returns before it runs. Callers never wait for
        // the database write.
        Schedulers.io().scheduleDirect(() -> LockKeyRepository.getInstance().updateKey(lockKeys));
    }

    /**
     * 设置撬锁开关
     *
     * @param isOn 开关状态 0/1
     */
    public void setPryValue(int isOn) {
        // isOn is expected as 0 or 1, and the same value is sent to the server.
        Disposable setPry = ApiClient.savePryValue(lockKey.getMac(), isOn)
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // Every outcome posts isOn == 1, so observers get the requested state. For
                        // example, isOn 1 posts true even when the server rejects it, but pryVal
                        // on the lock changes only on success.
                        operationResult.postValue(isOn == 1);
                        lockKey.setPryVal(isOn);
                        saveLockKey(lockKey);
                        messageLiveData.postValue(getApplication().getString(R.string.lock_device_save_success));
                    } else {
                        operationResult.postValue(isOn == 1);
                        messageLiveData.postValue(result.msg);
                    }
                    stopLoading();
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // The error path also posts the requested state and stops loading, with no
                        // message of its own.
                        operationResult.postValue(isOn == 1);
                        stopLoading();
                    }
                });
        disposables.add(setPry);
    }

    /**
     * 0/1 关闭/打开 提示音/触摸提示音
     *
     * @param keySetting DeviceKeySettingCollection
     * @param keyValues  值数组
     */
    public void saveSoundSettings(int[] keySetting, int[] keyValues) {
        // Four settings mean beeper, doorbell, volume and alarm volume in that order. Any other
        // length assumes at least three values, and the alarm volume is sent as the lock has it.
        // Fewer than three values throws on the array index.
        if (keySetting.length == 4) {
            // Example: four settings with keyValues {1, 0, 5, 3} save beeper 1, doorbell 0, volume
            // 5 and alarm volume 3 on the server. The same four go into the local row only after
            // success.
            ApiClient.saveLockSound(lockKey.getMac(), keyValues[0], keyValues[1],
                    keyValues[2], keyValues[3])
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            lockKey.setBeeper(keyValues[0]);
                            lockKey.setDoorBell(keyValues[1]);
                            lockKey.setVolume(keyValues[2]);
                            lockKey.setAlarmVol(keyValues[3]);
                            saveLockKey(lockKey);
                            messageLiveData.postValue(getApplication().getString(R.string.lock_device_save_success));
                        } else {
                            messageLiveData.postValue(result.msg);
                        }
                        stopLoading();
                    }, new ErrorConsumer());
        } else {
            // Example: values {1, 1, 4} change beeper, doorbell and volume. The stored alarm
            // volume is resent unchanged and is not touched locally.
            ApiClient.saveLockSound(lockKey.getMac(), keyValues[0], keyValues[1],
                    keyValues[2], lockKey.getAlarmVol())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            lockKey.setBeeper(keyValues[0]);
                            lockKey.setDoorBell(keyValues[1]);
                            lockKey.setVolume(keyValues[2]);
                            saveLockKey(lockKey);
                            messageLiveData.postValue(getApplication().getString(R.string.lock_device_save_success));
                        } else {
                            messageLiveData.postValue(result.msg);
                        }
                        stopLoading();
                    }, new ErrorConsumer());
        }
    }

    /**
     * Must be called before any other method. A null argument throws on getType. It also passes
     * the lock type to the BLE operator used by sendSettings.
     */
    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
        this.bleOperator.setLockType(lockKey.getType());
    }

    /**
     * If the MAC is already connected, it calls sendSettings directly and returns 0. Otherwise it
     * resets deviceFound and starts a scan, returning whatever code sendCommand gives. The
     * parameter lockKey is used only for matching, while sendSettings uses the field.
     */
    public int scanAndConnect(LockKey lockKey, int[] keySetting, int[] keyValues) {
        if (CloudLockManager.getInstance(getApplication()).isConnected(lockKey.getMac())) {
            sendSettings(keySetting, keyValues);
            return 0;
        }
        deviceFound = false;
        return CloudLockManager.getInstance(getApplication()).sendCommand(new ScanCallback() {

            @Override
            public void onScanTimeout() {
                messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
                stopLoading();
            }

            @Override
            public void onScanFinished(List<BleDevice> data) {
                // A scan that ends without a match is reported the same way as a timeout.
                if (!deviceFound) {
                    onScanTimeout();
                }
            }


            @Override
            public void onDeviceFound(BleDevice data) {
                LogUtils.logMessage("scanDevice：" + data.getAddress());
                // Only the first device whose address equals the MAC ignoring case is handled; for
                // example, "aa:bb:cc:dd:ee:ff" matches "AA:BB:CC:DD:EE:FF". Later reports are
                // skipped because deviceFound is then true.
                if (!deviceFound && lockKey.getMac().equalsIgnoreCase(data.getAddress())) {
                    deviceFound = true;
                    // A matching lock that is not activated is never connected. The screen gets
                    // bleUnavailableLiveData and loading stops.
                    if (!data.isActivated()) {
                        bleUnavailableLiveData.postValue(true);
                        stopLoading();
                    } else {
                        connectAndRetry(data, keySetting, keyValues);
                    }
                }
            }
        }, 10, true);
    }
}
