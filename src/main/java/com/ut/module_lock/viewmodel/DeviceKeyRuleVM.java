/*
 * Holds the device key being edited on the rule screen, writes its time rule to the lock over BLE,
 * then stores the key. saveDeviceKey checks the times, shows loading, and either uses the open
 * connection or starts a scan; shouldConnect accepts the device whose address matches the lock's
 * mac, and onDeviceSelected connects to it. onConnected sends either a key list that marks the key
 * unauthorised (permanent rule) or a key permission (limited or recurring rule). The lock's answer
 * comes back in onSendDone or onRegisterSucceeded, each of which calls save, or in a failure
 * callback that clears loading and posts a message or the update flag.
 */
package com.ut.module_lock.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.offlineOperation.UploadDeviceKeyInfoUtil;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.database.repository.LockKeyRepository;
import com.ut.database.util.DeviceKeyUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.protocol.model.KeyAuthInfo;
import com.ut.unilink.model.KeyRecord;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

/**
 * The time rule of one device key (DeviceKeyRuleActivity): the key being edited, which the rule
 * fragments fill in, and its saving: the rule goes to the lock (a permission for a limited or
 * recurring key, none for a permanent one), then to the local table and the server.
 */
public class DeviceKeyRuleVM extends BaseViewModel implements BleLockController.BleControlCallback,
        LockOperator.ControlCallback, LockOperator.OperationCallback {

    /**
     * The rule type chosen on the screen, set through setAuthType.
     */
    public MutableLiveData<Integer> selectedAuthType = new MutableLiveData<>();
    /** The edited key, posted again by the fragments on each change of their fields. */
    public MutableLiveData<DeviceKey> deviceKeyInput = new MutableLiveData<>();
    /** The lock's firmware must be updated before it takes the rule. */
    public MutableLiveData<Boolean> showUpdateDialog = new MutableLiveData<>();
    public LockOperator permissionHelper;

    /**
     * deviceKeyForm changes only in setEditKey, while deviceKeyInput takes every edit, so
     * fragments that observe the form aren't refilled on each keystroke.
     */
    private final MutableLiveData<DeviceKey> deviceKeyForm = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    private DeviceKey originalKey;
    private LockKey lockKey;

    public DeviceKeyRuleVM(@NonNull Application application) {
        super(application);
        permissionHelper = new LockOperator(application);
        permissionHelper.setCallback(this);
        permissionHelper.setControlCallback(this);
        permissionHelper.setOperationCallback(this);
    }

    public void setEditKey(DeviceKey key) {
        // Both LiveData receive the same object, so edits made through deviceKeyInput also change
        // the key the form holds.
        deviceKeyForm.setValue(key);
        deviceKeyInput.setValue(key);
    }

    /** The key as it was stored, whose rule the fragments show first. */
    public void setOriginalKey(DeviceKey key) {
        originalKey = key;
    }

    public DeviceKey getOriginalKey() {
        return originalKey;
    }

    public void setAuthType(int authType) {
        selectedAuthType.setValue(authType);
    }

    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
        // setLockKey has to be called before saving: the save, connect and write steps read
        // lockKey's mac, encryption type and key.
        permissionHelper.setLockType(lockKey.getType());
    }

    public LiveData<DeviceKey> getDeviceKeyForm() {
        return deviceKeyForm;
    }

    public LiveData<Boolean> getUpdateResult() {
        return updateResult;
    }

    public DeviceKey getResultKey() {
        return deviceKeyInput.getValue();
    }

    public LiveData<DeviceKey> getDeviceKeyByKeyIdAndLockId(int keyId, long lockId) {
        return DeviceKeyRepository.getInstance().findLiveKey(keyId, lockId);
    }

    public LiveData<LockKey> getLockKeyByMac(String mac) {
        return LockKeyRepository.getInstance().getKeyByCode(mac);
    }

    /** Checks the rule as the add screen does, then connects and writes it to the lock. */
    public void saveDeviceKey(Activity activity) {
        DeviceKey key = deviceKeyInput.getValue();
        // A limited rule whose start equals or follows its end is refused; for example, start
        // 10:00 with end 10:00 shows the error.
        if (key.getKeyAuthType() == EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal()
                && key.getTimeStart() >= key.getTimeEnd()) {
            messageLiveData.setValue(getApplication().getString(R.string.lock_device_key_tip_auth_error1));
            return;
        }
        // A recurring rule gets two DeviceKeyUtils checks, each with its own message. Checking
        // stops at the first failure, before loading is shown.
        if (key.getKeyAuthType() == EnumCollection.DeviceKeyAuthType.CYCLE.ordinal()
                && !DeviceKeyUtils.isStartNotAfterEnd(key.getTimeStart(), key.getTimeEnd())) {
            messageLiveData.setValue(getApplication().getString(R.string.lock_send_key_date_error_tips));
            return;
        }
        if (key.getKeyAuthType() == EnumCollection.DeviceKeyAuthType.CYCLE.ordinal()
                && !DeviceKeyUtils.isMonthDayNotAfter(key.getTimeStart(), key.getTimeEnd())) {
            messageLiveData.setValue(getApplication().getString(R.string.lock_send_key_time_error_tips));
            return;
        }
        loadingLiveData.setValue(true);
        // With a connection to this mac already open, onConnected is called directly; otherwise a
        // scan starts, and the devices it finds go through shouldConnect and onDeviceSelected.
        if (permissionHelper.isConnectedTo(lockKey.getMac())) {
            permissionHelper.connectToAddress(lockKey.getMac());
            onConnected();
        } else {
            permissionHelper.scanDefault(activity);
        }
    }

    @Override
    public void onConnected() {
        DeviceKey key = deviceKeyInput.getValue();
        if (key.getKeyAuthType() == EnumCollection.DeviceKeyAuthType.FOREVER.ordinal()) {
            // A permanent key is one without the authorised flag: the lock drops its permission.
            KeyRecord record = new KeyRecord();
            record.setKeyId(key.getKeyID());
            record.setKeyType((byte) key.getKeyType());
            record.setFlags((byte) key.getKeyCfg());
            record.setAuthorized(false);
            record.setSerial(key.getKeyInId());
            permissionHelper.sendKeyListWithCallback(lockKey.getMac(), lockKey.getEncryptType(),
                    lockKey.getEncryptKey(), Collections.singletonList(record), 1, 1);
        } else {
            KeyAuthInfo auth = new KeyAuthInfo();
            auth.setAuthId(key.getAuthId());
            auth.setKeyId(key.getKeyID());
            auth.setTimeStart(key.getTimeStart());
            auth.setTimeEnd(key.getTimeEnd());
            // A recurring rule sends its time array and a limited rule sends its open count, so
            // each permission carries one of the two.
            if (key.getKeyAuthType() == EnumCollection.DeviceKeyAuthType.CYCLE.ordinal()) {
                auth.setTimeIntArr(key.getTimeICtlIntArr());
            } else {
                auth.setOpenLockCount(key.getOpenLockCnt());
            }
            permissionHelper.registerKey(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), auth);
        }
    }

    @Override
    public void onRegisterSucceeded(int authId) {
        DeviceKey key = deviceKeyInput.getValue();
        // The authId returned by the lock and the authorised flag are set on the key before it is
        // stored.
        key.setAuthId(authId);
        key.setIsAuthKey(1);
        save(key);
    }

    @Override
    public void onSendDone() {
        DeviceKey key = deviceKeyInput.getValue();
        // A permanent key is stored without the authorised flag and without a time array.
        key.setIsAuthKey(0);
        key.setTimeICtl(null);
        save(key);
    }

    /** Keeps the rule the lock took: locally, then on the server (queued while that fails). */
    private void save(DeviceKey key) {
        // Loading is cleared, the key is inserted on the executor and uploaded on the io
        // scheduler. updateResult is posted true when the upload succeeds and also when it fails,
        // because the key is then queued, so the value reports that the lock took the rule, not
        // that the server did.
        key.setUnfreezeStatus();
        loadingLiveData.postValue(false);
        executor.execute(() -> DeviceKeyRepository.getInstance().insertKeys(key));
        Disposable disposable = ApiClient.uploadDeviceKey(key)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> updateResult.postValue(true), new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        UploadDeviceKeyInfoUtil.enqueueDeviceKeyInfo(key);
                        updateResult.postValue(true);
                    }
                });
        disposables.add(disposable);
    }

    private void onLockRefused(int code) {
        loadingLiveData.postValue(false);
        // Codes 0x0f and 0x10 from registering or sending raise the update dialog; any other code
        // shows the general failure message.
        if (code == 0x0f || code == 0x10) {
            showUpdateDialog.postValue(true);
        } else {
            messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_operate_failed));
        }
    }

    @Override
    public void onRegisterFailed(int code, String message) {
        onLockRefused(code);
    }

    @Override
    public void onSendFailed(int code, String message) {
        onLockRefused(code);
    }

    @Override
    public void onRemoveFailed(int code, String message) {
    }

    @Override
    public void onRemoveDone() {
    }

    @Override
    public boolean shouldConnect(BleDevice device) {
        // The scanned address is matched to the lock's mac without regard to case.
        return device.getAddress().equalsIgnoreCase(lockKey.getMac());
    }

    @Override
    public void onScanError(int code) {
        loadingLiveData.postValue(false);
        // -101 shows the lock-not-found message and -103 flags BLE as unavailable; any other code
        // only clears loading.
        if (code == -101) {
            messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
        } else if (code == -103) {
            bleUnavailableLiveData.postValue(true);
        }
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onConnectFailed(int code, String msg) {
        loadingLiveData.postValue(false);
        messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_connect_failed));
    }

    @Override
    public void onNotifyData(int data) {
    }

    @Override
    public void onScanFinished() {
        loadingLiveData.postValue(true);
    }

    @Override
    public void onDeviceSelected(BleDevice device) {
        // Connects to the matched device using the lock key's encryption type and key.
        permissionHelper.connectDevice(device, lockKey.getEncryptType(), lockKey.getEncryptKey());
    }
}
