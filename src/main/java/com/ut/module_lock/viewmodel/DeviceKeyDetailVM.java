/*
 * Freezes, unfreezes or deletes one device key on a lock over Bluetooth, then copies the result
 * into the local database and to the server. After setLockKey and setDeviceKey, the screen calls
 * startSingleOperate to delete or startBatchOperate to send a freeze flag. Both reuse a live
 * connection or scan, and operateMode, set before connecting, tells onConnected which command to
 * send. Lock replies arrive through the OperationCallback methods: onSendDone toggles the key's
 * frozen status and saves and uploads it, onRemoveDone deletes it locally and on the server, and
 * failures post messages or the alert flag.
 */
package com.ut.module_lock.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ut.base.ErrorConsumer;
import com.ut.base.utils.offlineOperation.UploadDeviceKeyInfoUtil;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.database.repository.LockKeyRepository;
import com.ut.database.util.LockTypeUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.model.KeyRecord;
import com.example.net.ApiClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 门锁钥匙管理
 */
public class DeviceKeyDetailVM extends BaseViewModel implements BleLockController.BleControlCallback, LockOperator.OperationCallback {
    private MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
    public LockOperator bleOperator = null;
    private List<KeyRecord> keyInfos = new ArrayList<>();
    private int normalBatchSize = 56;
    private int shortBatchSize = 36;
    /**
     * Starts at 56 records per send; setLockKey switches it to 36 for panel and outdoor lock
     * types, and it is never switched back on this instance.
     */
    private int batchSize = normalBatchSize;
    public MutableLiveData<Boolean> alertLiveData = new MutableLiveData<>();
    private DeviceKey deviceKey = null;
    private LockKey lockKey = null;
    /**
     * One-based number of the next batch, reset by onConnected and advanced by sendKeyBatch.
     */
    private int sendIndex;
    /**
     * 0 deletes the key and 1 sends keyInfos; each start method sets it before connecting.
     */
    private int operateMode = 0;

    public DeviceKeyDetailVM(@NonNull Application application) {
        super(application);
        bleOperator = new LockOperator(application);
        bleOperator.setCallback(this);
        bleOperator.setOperationCallback(this);
    }

    /**
     * Codes 0x0f and 0x10 raise alertLiveData instead of the generic failure message; callers
     * return early when this returns true.
     */
    private boolean handleBusyError(int err) {
        if (err == 0x0f || err == 0x10) {
            alertLiveData.postValue(true);
            return true;
        }
        return false;
    }

    /**
     * A live connection to the lock's MAC skips scanning and calls onConnected on the calling
     * thread; otherwise the scan callbacks lead there.
     */
    private void startOperate(Activity activity) {
        if (bleOperator.isConnectedTo(lockKey.getMac())) {
            onConnected();
        } else {
            bleOperator.scanDefault(activity);
        }
    }

    public void startSingleOperate(Activity activity) {
        operateMode = 0;
        startOperate(activity);
    }

    /**
     * Replaces any earlier list with one KeyRecord for the current key: isFreeze goes to setBit2,
     * along with the key's id, authorization, type and in-lock serial. deviceKey must be set
     * first.
     */
    public void startBatchOperate(boolean isFreeze, Activity activity) {
        operateMode = 1;
        keyInfos.clear();
        KeyRecord keyInfo = new KeyRecord();
        keyInfo.setBit2(isFreeze);
        keyInfo.setKeyId(deviceKey.getKeyID());
        keyInfo.setAuthorized(deviceKey.getIsAuthKey() == 1);
        keyInfo.setKeyType((byte) deviceKey.getKeyType());
        keyInfo.setSerial(deviceKey.getKeyInId());
        keyInfos.add(keyInfo);
        startOperate(activity);
    }

    public MutableLiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }

    public LiveData<DeviceKey> queryDeviceKey(int keyId, long deviceId) {
        return DeviceKeyRepository.getInstance().findLiveKey(keyId, deviceId);
    }

    public LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * Sends the given records under the current sendIndex, then advances it; the total passed is
     * the size of the whole keyInfos list, not of this batch.
     */
    private void sendKeyBatch(List<KeyRecord> keyInfos) {
        bleOperator.sendKeyListWithCallback(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), keyInfos, sendIndex++, this.keyInfos.size());
    }

    @Override
    public void onScanFinished() {
        getLoadingLiveData().postValue(true);
    }

    //查询设备信息
    public LiveData<LockKey> queryLockKey(String code) {
        return LockKeyRepository.getInstance().getKeyByCode(code);
    }

    public void setDeviceKey(DeviceKey deviceKey) {
        this.deviceKey = deviceKey;
    }

    @Override
    public boolean shouldConnect(BleDevice device) {
        return device.getAddress().equalsIgnoreCase(lockKey.getMac());
    }

    @Override
    public void onSendDone() {
        getLoadingLiveData().postValue(false);
        getMessageLiveData().postValue(getApplication().getString(R.string.operate_success));
        // The new status comes from the stored one, not from the isFreeze flag that was sent: a
        // FROZEN key is unfrozen, and any other status becomes FROZEN.
        boolean freeze = deviceKey.getKeyStatus() == EnumCollection.DeviceKeyStatus.FROZEN.ordinal();
        if (freeze) {
            deviceKey.setUnfreezeStatus();
        } else {
            deviceKey.setKeyStatus(EnumCollection.DeviceKeyStatus.FROZEN.ordinal());
        }

        resultLiveData.postValue(true);
        // The local save runs on the executor while the upload runs on io; an upload error queues
        // the key with UploadDeviceKeyInfoUtil instead of posting a message.
        executor.execute(() -> DeviceKeyRepository.getInstance().insertKeys(deviceKey));

        Disposable disposable = ApiClient.uploadDeviceKey(deviceKey).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(data -> {

                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        UploadDeviceKeyInfoUtil.enqueueDeviceKeyInfo(deviceKey);
                    }
                });
        // Kept in the shared disposables collection with the view model's other subscriptions.
        disposables.add(disposable);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @Override
    public void onScanError(int i) {
        getLoadingLiveData().postValue(false);
        if (i == -101) {
            messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
        } else if (i == -103) {
            bleUnavailableLiveData.postValue(true);
        }
    }

    @Override
    public void onDeviceSelected(BleDevice bleDevice) {
        bleOperator.connectDevice(bleDevice, lockKey.getEncryptType(), lockKey.getEncryptKey());
    }

    @Override
    public void onConnected() {
        // Batch mode restarts numbering at 1 and sends at most batchSize records in this call. For
        // example, the single record from startBatchOperate with batchSize 56 goes out in one send
        // with index 1 and total 1; a 60-record list would send records 0 to 55.
        if (operateMode == 1) {
            sendIndex = 1;
            if (keyInfos.size() <= batchSize) {
                sendKeyBatch(keyInfos);
            } else {
                List<KeyRecord> keyList = new ArrayList<>();
                for (int i = 0; i < batchSize; i++) {
                    keyList.add(keyInfos.get(i));
                }
                sendKeyBatch(keyList);
            }
        } else {
            // Single mode asks the lock to delete the key by its id; the reply arrives in
            // onRemoveDone or onRemoveFailed.
            bleOperator.removeKeyAndNotify(lockKey.getMac(),
                    lockKey.getEncryptType(), lockKey.getEncryptKey(), deviceKey.getKeyID());
        }
    }

    @Override
    public void onConnectFailed(int errorCode, String errorMsg) {
        getLoadingLiveData().postValue(false);
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_operate_failed));
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onNotifyData(int electric) {

    }

    @Override
    public void onSendFailed(int err, String errMsg) {
        getLoadingLiveData().postValue(false);
        // resultLiveData reports false on every send failure, including those that raise the
        // alert.
        resultLiveData.postValue(false);
        if (handleBusyError(err)) {
            return;
        }
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_operate_failed));
    }

    @Override
    public void onRemoveDone() {
        getLoadingLiveData().postValue(false);
        getMessageLiveData().postValue(getApplication().getString(R.string.operate_success));
        successLiveData.postValue(true);

        // The local delete runs on the executor and the server delete follows. The reload
        // broadcast is sent whether the server call succeeds or fails, so listeners refresh either
        // way.
        executor.execute(() -> DeviceKeyRepository.getInstance().deleteKeys(deviceKey));
        //同步到服务器
        ApiClient.deleteInnerKeyInfo(lockKey.getId(), deviceKey.getKeyID()).unsubscribeOn(Schedulers.io())
                .subscribe(data -> {
                    //通知设备钥匙
                    getApplication().sendBroadcast(new Intent("action_reload_web_devicekey"));
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        //通知设备钥匙
                        getApplication().sendBroadcast(new Intent("action_reload_web_devicekey"));
                    }
                });
    }

    @Override
    public void onRemoveFailed(int err, String errMsg) {
        getLoadingLiveData().postValue(false);
        if (handleBusyError(err)) {
            return;
        }
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_operate_failed));
    }

    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
        // Panel and outdoor locks take the shorter batch size; the lock type also goes to the
        // operator, so this must run before any operation starts.
        if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
            batchSize = shortBatchSize;
        }
        //绑定设备后初始化门锁操作器
        bleOperator.setLockType(this.lockKey.getType());
    }
}
