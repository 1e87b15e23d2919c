/*
 * Drives enrolment of a device key (fingerprint, IC card, electronic key or password) on a
 * Bluetooth lock, and resetting the lock's manager password, for the UI through LiveData. A caller
 * first sets lockKey and the DeviceKey. handleConnectClick then reuses an existing connection or
 * starts a scan, and the chosen device is connected through LockOperator. The listener installed
 * by startRegistration turns lock status codes into messages. Some of those codes call
 * sendKeyAuth, which either registers time or count limits on the lock or goes straight to
 * addDeviceKey. addDeviceKey stores the key locally and uploads it, and both register callbacks
 * end in that upload.
 */
package com.ut.module_lock.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.database.repository.LockKeyRepository;
import com.ut.database.util.LockTypeUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.utils.bleOperate.BleError;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.util.Logger;
import com.ut.unilink.command.protocol.model.KeyAuthInfo;
import com.ut.unilink.command.regist.callback.RegistCallback;
import com.ut.unilink.persisant.ConstParams.KeyRegistControlInfo;
import com.ut.unilink.persisant.ConstParams.KeyRegistType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements both LockOperator callback interfaces, so scan and connection events and
 * key-registration results all arrive at this one instance.
 */
public class DeviceKeyEntryVM extends BaseViewModel implements BleLockController.BleControlCallback, LockOperator.ControlCallback {

    /**
     * Holds the key being enrolled; callbacks change the held object in place (key id, auth id)
     * rather than posting a new value, so setDeviceKey must be called before registration events
     * arrive.
     */
    public MutableLiveData<DeviceKey> deviceKeyLiveData = new MutableLiveData<>();
    /**
     * Compared against EnumCollection.LockPassword ordinals: MANAGER makes a connection trigger
     * resetPassword, while USER refuses to scan and treats early disconnects as errors.
     */
    public int lockPasswordType;
    public LockKey lockKey = null;
    /**
     * New manager password that resetPassword writes to the lock once connected.
     */
    public String password;

    public LockOperator bleOperate = null;
    public String pendingCode;
    /**
     * Step numbers for the UI, posted next to the text messages; the V2 table maps two raw codes
     * onto one step.
     */
    protected MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
    /**
     * Last control value sent by setRegistControl; onDisconnect checks it for END to decide
     * whether a dropped link is an error.
     */
    public KeyRegistControlInfo registControlInfo = KeyRegistControlInfo.START;

    /**
     * Both callbacks are registered here, before any scan can start.
     */
    public DeviceKeyEntryVM(@NonNull Application application) {
        super(application);
        bleOperate = new LockOperator(application);
        bleOperate.setCallback(this);
        bleOperate.setControlCallback(this);
    }

    @Override
    protected void onCleared() {

    }

    /**
     * Maps a DeviceKeyType ordinal to the protocol's registration type; any value outside the four
     * listed ordinals falls back to FINGER.
     */
    private KeyRegistType toRegistType(int  type){
        if (type == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()) {
            return KeyRegistType.FINGER;
        } else if (type == EnumCollection.DeviceKeyType.ICCARD.ordinal()) {
            return KeyRegistType.IC;
        } else if (type == EnumCollection.DeviceKeyType.ELECTRONICKEY.ordinal()) {
            return KeyRegistType.ELECTRICITYKEY;
        } else if (type == EnumCollection.DeviceKeyType.PASSWORD.ordinal()){
            return KeyRegistType.PASSWORD;
        }

        return KeyRegistType.FINGER;
    }



    /**
     * 向远程服务器添加key
     */
    private void addDeviceKey() {
        // The key must already be set, because the lines below dereference it.
        DeviceKey deviceKey = deviceKeyLiveData.getValue();
        // A newly enrolled key is stored with a use count of zero and in the unfrozen state.
        deviceKey.setOpenLockCntUsed(0);
        deviceKey.setUnfreezeStatus();
        Logger.debug("addkeySuccess= " + deviceKey.toString());
        // The local insert runs on the executor and is not awaited, so the local row exists
        // whether or not the upload succeeds.
        executor.execute(() -> {
            DeviceKeyRepository.getInstance().insertKeys(deviceKey);
        });
        Disposable disposable = ApiClient
                .addDeviceKey(deviceKey)//获取数据
                .subscribeOn(Schedulers.io())//上面获取数据在io线程，下面更新ui在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            getLoadingLiveData().postValue(false);
                            getApplication().sendBroadcast(new Intent("action_reload_web_devicekey"));
                            successLiveData.postValue(true);
                        },new ErrorConsumer(){
                            @Override
                            public void accept(Throwable throwable) {
                                Logger.debug("ErrorHandler ----accept" + throwable.getMessage());
                                getLoadingLiveData().postValue(false);
                                getApplication().sendBroadcast(new Intent("action_reload_web_devicekey"));
                                successLiveData.postValue(true);
                            }
                        }
                );
        // Tracked in the shared disposables collection together with the other subscriptions.
        disposables.add(disposable);
    }

    @SuppressLint("CheckResult")
    private void resetPassword() {

        // Writes the new password to the lock; on success it syncs lock data and reports success,
        // and on failure it maps the error to a message.
        bleOperate.renameKeyRx(lockKey.getMac(),
                lockKey.getEncryptType(),
                lockKey.getEncryptKey(),
                password)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Receives the same disposables collection, so the sync's subscriptions are
                    // tracked with this view model's.
                    LockSyncHelper.syncLockData(
                            lockKey.getType(),
                            lockKey.getMac(),
                            lockKey.getEncryptType(),
                            lockKey.getEncryptKey(),
                            getApplication(), disposables);
                    messageLiveData.postValue(getApplication().getString(R.string.string_manager_password_reset_success));
                    successLiveData.postValue(true);

                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {

                        getLoadingLiveData().postValue(false);
                        if (throwable instanceof BleError) {
                            BleError error = (BleError) throwable;
                            // Error code 0x1d posts the duplicate-password string, other BleError
                            // codes post the generic setting-failed string, and non-BLE errors
                            // post their own message.
                            if (error.getErrorCode() == 0x1d) {
                                messageLiveData.postValue(getApplication().getString(R.string.string_password_duplicate));
                            } else {
                                messageLiveData.postValue(getApplication().getString(R.string.lock_tip_setting_failed));
                            }
                        } else {
                            messageLiveData.postValue(throwable.getMessage());
                        }

                    }
                });

    }

    @Override
    public boolean shouldConnect(BleDevice device) {
        // Accepts only the device whose address equals the lock's MAC ignoring case, so "aa:bb"
        // matches "AA:BB".
        return device.getAddress().equalsIgnoreCase(lockKey.getMac());
    }

    @Override
    public void onConnected() {
        Logger.debug("onConnectSuccess");
        // Only manager mode acts on connection; in user mode the connection is used by the
        // registration flow instead.
        if (lockPasswordType == EnumCollection.LockPassword.MANAGER.ordinal()) {
            resetPassword();
        }
    }

    @Override
    public void onDisconnect() {
        Logger.debug("onDisconnect");
        // In user mode a disconnect before registration control reaches END is reported as a lost
        // connection; in manager mode, or after END, only the loading indicator is cleared.
        if (lockPasswordType == EnumCollection.LockPassword.USER.ordinal() && registControlInfo != KeyRegistControlInfo.END) {
            messageLiveData.postValue(getApplication().getString(R.string.lock_device_no_connection));
        } else {
            getLoadingLiveData().postValue(false);
        }
    }

    @Override
    public void onDeviceSelected(BleDevice device) {
        // Uses the lock's encryption type and key, so setLockKey must have run before a device is
        // selected.
        bleOperate.connectDevice(device
                , lockKey.getEncryptType()
                , lockKey.getEncryptKey());
    }

    public void setDeviceKey(DeviceKey deviceKey) {
        deviceKeyLiveData.setValue(deviceKey);
    }


    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
        // Passes the lock type to the operator, which needs it before any connect.
        bleOperate.setLockType(lockKey.getType());
    }

    public void startRegistration() {
        // Replaces any earlier listener. Each status event first stores keyID and keyIndex on the
        // current DeviceKey, so a sendKeyAuth started by the message lookup reads the latest
        // keyID.
        bleOperate.setEventListener(new RegistCallback() {

            @Override
            public void onStatusChanged(KeyRegistType registType, int statusInfo, int keyID, int keyIndex) {
                Logger.info("---EntryDeviceKey  --   statusInfo= " + statusInfo + "  keyID=" + keyID);
                deviceKeyLiveData.getValue().setKeyID(keyID);
                deviceKeyLiveData.getValue().setKeyInId(keyIndex);
                if (registType == KeyRegistType.FINGER) {
                    // Panel or outdoor lock types use the V2 code table (0 to 11), other locks use
                    // the V1 table (0 to 8), and non-finger keys use getKeyAddMessage.
                    getMessageLiveData().postValue(LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType()) ?
                            getFingerMessageV2(statusInfo) : getFingerMessage(statusInfo));
                } else {
                    getMessageLiveData().postValue(getKeyAddMessage(statusInfo));
                }
            }
            
        });
    }

    @SuppressLint("CheckResult")
    public void sendPassword(String password) {
        // Sends the same rename command as resetPassword but ignores success. Code 0x1d posts the
        // duplicate message, other BleError codes post nothing here, and non-BLE errors post their
        // message.
        bleOperate.renameKeyRx(lockKey.getMac()
                , lockKey.getEncryptType(), lockKey.getEncryptKey(), password)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(r -> {
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        if (throwable instanceof BleError) {

                            BleError error = (BleError) throwable;
                            if (error.getErrorCode() == 0x1d) {
                                messageLiveData.postValue(getApplication().getString(R.string.string_password_duplicate));
                            }
                        }else {
                            messageLiveData.postValue(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onScanFinished() {
        Logger.info("------onStartScan--------");
        // Shows the loading indicator once scanning ends.
        getLoadingLiveData().postValue(true);

    }

    public void sendKeyAuth() {
        // FOREVER keys need no limits on the lock and are uploaded at once. Other keys build a
        // KeyAuthInfo and register it, and the outcome returns through onRegisterSucceeded or
        // onRegisterFailed.
        if (deviceKeyLiveData.getValue().getKeyAuthType() != EnumCollection.DeviceKeyAuthType.FOREVER.ordinal()) {
            KeyAuthInfo keyRegistRequest = new KeyAuthInfo();
            keyRegistRequest.setAuthId(deviceKeyLiveData.getValue().getAuthId());
            // Only CYCLE keys carry the time-control array; other limited types send just start,
            // end, key id and open count.
            if (deviceKeyLiveData.getValue().getKeyAuthType() == EnumCollection.DeviceKeyAuthType.CYCLE.ordinal()) {
                keyRegistRequest.setTimeIntArr(deviceKeyLiveData.getValue().getTimeICtlIntArr());

            }
            keyRegistRequest.setTimeStart(deviceKeyLiveData.getValue().getTimeStart());
            keyRegistRequest.setTimeEnd(deviceKeyLiveData.getValue().getTimeEnd());
            // keyID was written by the most recent status event in the registration listener.
            keyRegistRequest.setKeyId(deviceKeyLiveData.getValue().getKeyID());
            keyRegistRequest.setOpenLockCount(deviceKeyLiveData.getValue().getOpenLockCnt());
            bleOperate.registerKey(
                    lockKey.getMac(),
                    lockKey.getEncryptType(),
                    lockKey.getEncryptKey(),
                    keyRegistRequest
            );
        } else {
            addDeviceKey();
        }
    }

    public void handleConnectClick(Activity activity) {

        // When already connected to this lock, the link is reused and onConnected is called
        // directly to run the same post-connect step.
        if (bleOperate.isConnectedTo(lockKey.getMac())) {
            bleOperate.connectToAddress(lockKey.getMac());
            onConnected();
        } else {
            // With no connection, user mode only posts a message, while manager mode hides loading
            // and scans; a found device then goes through onDeviceSelected.
            if (lockPasswordType == EnumCollection.LockPassword.USER.ordinal()) {
                getMessageLiveData().postValue(activity.getResources().getString(R.string.lock_device_noconnect));
            } else {
                loadingLiveData.postValue(false);
                bleOperate.scanDefault(activity);

            }
        }

    }

    /**
     * V1 finger table: codes 0 to 2 post their step, 3 starts sendKeyAuth and posts step 3, 4 to 6
     * and 8 are message-only, and 7 sends END; any other code posts nothing and returns an empty
     * string.
     */
    public String getFingerMessage(int statusInfo) {

        switch (statusInfo) {
            case 0:
                getStatusLiveData().postValue(statusInfo);
                return getApplication().getString(R.string.lock_device_add_figer0);
            case 1:
                getStatusLiveData().postValue(statusInfo);
                return getApplication().getString(R.string.lock_device_add_figer1);
            case 2:
                getStatusLiveData().postValue(statusInfo);
                return getApplication().getString(R.string.lock_device_add_figer2);
            case 3:
                // Authorisation starts before the step is posted, so the upload begins as soon as
                // the lock reports code 3.
                sendKeyAuth();
                getStatusLiveData().postValue(statusInfo);
                return getApplication().getString(R.string.lock_device_add_figer3);
            case 4:
                return getApplication().getString(R.string.lock_device_add_figer4);
            case 5:
                return getApplication().getString(R.string.lock_device_add_figer5);
            case 6:
                return getApplication().getString(R.string.lock_device_add_figer6);
            case 7:

                setRegistControl(KeyRegistControlInfo.END);
                return getApplication().getString(R.string.lock_device_add_figer7);
            case 8:

                return getApplication().getString(R.string.lock_device_add_figer8);
        }

        return "";
    }

    /**
     * V2 finger table, with more codes than V1: 0 to 3 post their own step (3 has its own
     * message), 4 and 5 both start sendKeyAuth with the same message, 6 to 8 and 10 are
     * message-only, and 9 and 11 both send END; other codes return an empty string.
     */
    public String getFingerMessageV2(int statusInfo) {

        switch (statusInfo) {
            case 0:
                getStatusLiveData().postValue(statusInfo);
                return getApplication().getString(R.string.lock_device_add_figer0);
            case 1:
                getStatusLiveData().postValue(statusInfo);
                return getApplication().getString(R.string.lock_device_add_figer1);
            case 2:
                getStatusLiveData().postValue(statusInfo);
                return getApplication().getString(R.string.lock_device_add_figer2);
            case 3:
                getStatusLiveData().postValue(statusInfo);
                return getApplication().getString(R.string.lock_device_add_figer9);
            case 4:
                sendKeyAuth();
                getStatusLiveData().postValue(statusInfo);
                return getApplication().getString(R.string.lock_device_add_figer3);
            case 5:
                sendKeyAuth();
                // Code 5 posts step 4, so the UI shows the same step for both authorisation codes.
                getStatusLiveData().postValue(statusInfo - 1);
                return getApplication().getString(R.string.lock_device_add_figer3);
            case 6:
                return getApplication().getString(R.string.lock_device_add_figer4);
            case 7:
                return getApplication().getString(R.string.lock_device_add_figer5);
            case 8:
                return getApplication().getString(R.string.lock_device_add_figer6);
            case 9:

                setRegistControl(KeyRegistControlInfo.END);
                return getApplication().getString(R.string.lock_device_add_figer7);
            case 10:

                return getApplication().getString(R.string.lock_device_add_figer8);
            case 11:

                setRegistControl(KeyRegistControlInfo.END);
                return getApplication().getString(R.string.lock_device_add_figer7);
        }

        return "";
    }

    public MutableLiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public LiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }

    /**
     * Table for non-finger keys: 0 posts its step, 1 posts its step and starts sendKeyAuth, 2 to 4
     * are message-only, and 5 and 6 both send END with the same message; other codes return an
     * empty string.
     */
    public String getKeyAddMessage(int status) {
        switch (status) {
            case 0:
                getStatusLiveData().postValue(status);
                return getApplication().getString(R.string.lock_device_add0);
            case 1:
                getStatusLiveData().postValue(status);
                sendKeyAuth();
                return getApplication().getString(R.string.lock_device_add1);
            case 2:
                return getApplication().getString(R.string.lock_device_add2);
            case 3:
                return getApplication().getString(R.string.lock_device_add3);
            case 4:
                return getApplication().getString(R.string.lock_device_add4);
            case 5:

                setRegistControl(KeyRegistControlInfo.END);
                return getApplication().getString(R.string.lock_device_add5);
            case 6:
                setRegistControl(KeyRegistControlInfo.END);
                return getApplication().getString(R.string.lock_device_add5);
        }

        return "";
    }


    @SuppressLint("CheckResult")
    public void setRegistControl(KeyRegistControlInfo registControlInfo) {
        DeviceKey deviceKey = deviceKeyLiveData.getValue();
        this.registControlInfo = registControlInfo;
        bleOperate.registerKeyRx(
                lockKey.getMac(),
                lockKey.getEncryptType(),
                lockKey.getEncryptKey(),
                false,
                toRegistType(deviceKey.getKeyType()),
                registControlInfo)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(r -> {
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        getMessageLiveData().postValue(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onNotifyData(int data) {

    }

    @Override
    public void onRegisterSucceeded(int authid) {
        Logger.debug("onAddDevicekeyAuthSuccess=" + authid);
        deviceKeyLiveData.getValue().setAuthId(authid);
        addDeviceKey();
    }

    @Override
    public void onRegisterFailed(int errCode, String errMsg) {
        Logger.debug("onAddDeviceKeyAuthFailed=" + errCode + "  errMsg=" + errMsg);
        // On failure the auth type and auth flag are set to 0 and the key is still uploaded, so
        // enrolment completes without limits.
        deviceKeyLiveData.getValue().setKeyAuthType(0);
        deviceKeyLiveData.getValue().setIsAuthKey(0);
        addDeviceKey();
    }

    /**
     * Returns the repository's LiveData for the given lock code.
     */
    public LiveData<LockKey> getLockKeyLiveData(String lockCode) {
        return LockKeyRepository.getInstance().getKeyByCode(lockCode);

    }

    @Override
    public void onConnectFailed(int errCode, String errMsg) {
        Logger.debug("onConnectFailed");
        // A failed connect only posts a message; the loading state is not changed.
        messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_connect_failed));


    }

    @Override
    public void onScanError(int errCode) {
        Logger.debug("onScanFaile");
        // -101 posts the not-found string, -103 sets bleUnavailableLiveData, and any other code is
        // only logged.
        if (errCode == -101) {
            messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
        } else if (errCode == -103) {

            bleUnavailableLiveData.postValue(true);
        }
    }

}
