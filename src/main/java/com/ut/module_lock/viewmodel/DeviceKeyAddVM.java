/*
 * Adds a key (fingerprint, IC card, electronic key or password) to a lock over Bluetooth and
 * checks the key's validity window. The screen binds the lock with setLockKey and the key with
 * setDeviceKey, installs the lock's event listener with startKeyRegist, then calls connectDevice.
 * connectDevice either reuses a live connection or starts a scan; the scan callbacks filter by
 * MAC, connect, and end in onConnected. registStep is the state shared by onConnected,
 * onDisconnect, the lock events and nextRegistStep, and it decides whether the next registration
 * command is START, CONTIMUE or END. Results reach the screen through the LiveData fields.
 */
package com.ut.module_lock.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ut.base.ErrorConsumer;
import com.ut.base.utils.LogUtils;
import com.ut.database.repository.LockKeyRepository;
import com.ut.database.util.LockTypeUtils;
import com.ut.database.util.DeviceKeyUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.regist.callback.RegistCallback;
import com.ut.unilink.util.Logger;
import com.ut.unilink.persisant.ConstParams;

import io.reactivex.schedulers.Schedulers;

/**
 * 门锁钥匙管理
 */
public class DeviceKeyAddVM extends BaseViewModel implements BleLockController.BleControlCallback {
    //设备钥匙
    public MutableLiveData<DeviceKey> deviceKeyLiveData = new MutableLiveData<>();
    /**
     * Fed by keyNameWatcher as the user types, so it always matches the private keyName field.
     */
    public MutableLiveData<String> keyNameLiveData = new MutableLiveData<>();
    public MutableLiveData<String> macLiveData = new MutableLiveData<>();
    /**
     * Built in the constructor with this view model as its scan and connection callback;
     * setLockKey must pass it the lock type before any command is sent.
     */
    public LockOperator bleOperator;
    //注册门锁类型
    public int registStep;
    public MutableLiveData<String> pinLiveData = new MutableLiveData<>();
    public MutableLiveData<String> cardNoLiveData = new MutableLiveData<>();
    public MutableLiveData<String> passwordLiveData = new MutableLiveData<>();
    public MutableLiveData<String> fingerLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> keyTypeLiveData = new MutableLiveData<>();
    /**
     * Posted true when a START or CONTIMUE command succeeds outside step 4, and false when the
     * lock reports a failing event, so the screen can show or hide its registering state.
     */
    public MutableLiveData<Boolean> registingLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    /**
     * Set by setLockKey and read by shouldConnect, the event listener, nextRegistStep and
     * connectDevice, so it must be set before scanning or connecting.
     */
    public LockKey lockKey = null;
    private String keyName = "";

    public TextWatcher keyNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the final text is kept; postValue lets the update reach observers whichever
            // thread the watcher runs on.
            keyName = s.toString();
            keyNameLiveData.postValue(keyName);
        }
    };

    public LiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public DeviceKeyAddVM(@NonNull Application application) {
        super(application);
        bleOperator = new LockOperator(application);
        // Routes scan, connect and disconnect events from the operator to the overrides below.
        bleOperator.setCallback(this);
    }

    public DeviceKey getDeviceKey() {
        return deviceKeyLiveData.getValue();
    }

    public MutableLiveData<Boolean> getRegistingLiveData() {
        return registingLiveData;
    }

    /**
     * Maps the ordinal of an EnumCollection.DeviceKeyType to the registration type the lock
     * expects; an ordinal matching none of the four falls back to FINGER. For example, a keyType
     * equal to ICCARD.ordinal() returns IC.
     */
    private ConstParams.KeyRegistType toRegistType(int keyType) {
        if (keyType == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()) {
            return ConstParams.KeyRegistType.FINGER;
        } else if (keyType == EnumCollection.DeviceKeyType.ICCARD.ordinal()) {
            return ConstParams.KeyRegistType.IC;
        } else if (keyType == EnumCollection.DeviceKeyType.ELECTRONICKEY.ordinal()) {
            return ConstParams.KeyRegistType.ELECTRICITYKEY;
        } else if (keyType == EnumCollection.DeviceKeyType.PASSWORD.ordinal()) {
            return ConstParams.KeyRegistType.PASSWORD;
        }
        return ConstParams.KeyRegistType.FINGER;
    }

    @Override
    public boolean shouldConnect(BleDevice device) {
        Logger.log("===== checkScanResult:" + device.toString());
        // Connects only to the scan result whose address matches the bound lock's MAC, ignoring
        // letter case.
        return device.getAddress().equalsIgnoreCase(lockKey.getMac());
    }

    //查询设备信息
    public LiveData<LockKey> queryLockKey(String code) {
        return LockKeyRepository.getInstance().getKeyByCode(code);
    }

    public void setDeviceKey(DeviceKey deviceKey) {
        deviceKeyLiveData.setValue(deviceKey);
    }

    //设置新增钥匙状态
    public void setStatus(int keyType) {
        // Only stores the chosen type for the screen; nextRegistStep reads the type from the
        // DeviceKey, so setDeviceKey decides what is registered.
        keyTypeLiveData.setValue(keyType);
    }

    /**
     * Must run before connectDevice; the lock type is handed to the operator at once.
     */
    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
        //绑定设备后初始化门锁操作器
        bleOperator.setLockType(lockKey.getType());


    }

    @Override
    public void onDisconnect() {
        Logger.log("===== onDisconnect---RegistType:" + registStep);
        // Only a disconnect at step 1 resets the step to 0 and sends END; at any other step the
        // disconnect is only logged.
        if (registStep == 1) {
            registStep = 0;
            nextRegistStep(ConstParams.KeyRegistControlInfo.END);
        }

    }

    @Override
    public void onNotifyData(int electric) {
        Logger.log("===== onElectric:" + electric);
    }

    //注册监听
    public void startKeyRegist() {
        // Replaces the operator's event listener. Lock events end a registration by setting
        // registStep to 4 and sending END. Step 4 stops onConnected and onDisconnect from issuing
        // further commands until the END command's success handler resets the step to 0.
        bleOperator.setEventListener(new RegistCallback() {
            @Override
            public void onStatusChanged(ConstParams.KeyRegistType keyRegistType, int statusInfo, int statusCode, int percentage) {
                Logger.log("EntryDeviceKey===== keyRegistType:" + keyRegistType + "    statusInfo=" + statusInfo);
                // Fingerprint events use their own status codes. Status 6 ends the registration
                // quietly. Statuses 7, 9 and 11 also clear the registering flag and post a
                // message: 11 posts the plain message, and 7 or 9 prefix it with the fingerprint
                // label. Any other status is ignored.
                if (keyRegistType == ConstParams.KeyRegistType.FINGER) {
                    if (statusInfo == 6) {
                        registStep = 4;
                        nextRegistStep(ConstParams.KeyRegistControlInfo.END);
                        Logger.log("====EntryDeviceKey=====");

                    } else if (statusInfo == 9 || statusInfo == 11 || statusInfo == 7) {
                        registStep = 4;
                        nextRegistStep(ConstParams.KeyRegistControlInfo.END);
                        registingLiveData.postValue(false);
                        getMessageLiveData().postValue(statusInfo == 11 ? getApplication().getString(R.string.lock_device_add5) : getApplication().getString(R.string.tab_text_finger) + getApplication().getString(R.string.lock_device_add5));
                    }
                } else {
                    // For other key types, status 4 ends the registration on every lock. Statuses
                    // 5 and 6 end it with a message only on panel or outdoor lock types, and are
                    // ignored otherwise.
                    if (statusInfo == 4) {
                        registStep = 4;
                        nextRegistStep(ConstParams.KeyRegistControlInfo.END);
                    } else if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                        if (statusInfo == 5 || statusInfo == 6) {
                            registStep = 4;
                            nextRegistStep(ConstParams.KeyRegistControlInfo.END);
                            registingLiveData.postValue(false);
                            getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_add5));
                        }

                    }

                }
            }
        });
    }

    //继续注册
    @SuppressLint("CheckResult")
    public void nextRegistStep(ConstParams.KeyRegistControlInfo keyState) {
        Logger.log("NextStep----success=" + keyState + "  RegistType =" + registStep);
        DeviceKey deviceKey = deviceKeyLiveData.getValue();
        // The key type comes from the current DeviceKey, so setDeviceKey must have been called.
        // The MAC and encryption settings come from lockKey, and the boolean argument is always
        // false here.
        bleOperator.registerKeyRx(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), false
                , toRegistType(deviceKey.getKeyType()), keyState).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe(s -> {
                    Logger.log("NextStep11223---=" + keyState + "  RegistType =" + registStep);
                    // At step 3 an END has just closed an earlier registration, so its success
                    // starts a new one with START. That nested call subscribes on an io thread,
                    // and this handler goes on to reset registStep to 0.
                    if (registStep == 3) {
                        nextRegistStep(ConstParams.KeyRegistControlInfo.START);
                    }
                    // Only a successful START or CONTIMUE outside step 4 marks the registration as
                    // running, and END never does. For example, START at step 0 posts true, while
                    // END at step 4 posts nothing.
                    if (registStep != 4 && keyState != ConstParams.KeyRegistControlInfo.END) {
                        registingLiveData.postValue(true);
                    }
                    // Each success returns the step to 0, so the next onConnected sends START
                    // unless something sets the step again.
                    registStep = 0;
                    getLoadingLiveData().postValue(false);
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        Logger.log("ErrorHandler=" + throwable.getMessage());
                        getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_add_figer5));
                        getLoadingLiveData().postValue(false);
                    }
                });
    }

    /**
     * Checks a key's validity window before it is saved. A time-limited key fails unless its start
     * is strictly before its end. A cyclic key fails if DeviceKeyUtils finds the start date after
     * the end, or the start's month-day after the end's. Each failure posts its own message and
     * returns false, and other auth types always pass. For example, TIMELIMIT with equal start and
     * end fails.
     */
    public boolean validateKeyAuth(DeviceKey deviceKey) {
        if (deviceKey.getKeyAuthType() == EnumCollection.DeviceKeyAuthType.TIMELIMIT.ordinal()) {
            if (deviceKey.getTimeStart() >= deviceKey.getTimeEnd()) {
                getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_tip_auth_error1));
                return false;
            }

        } else if (deviceKey.getKeyAuthType() == EnumCollection.DeviceKeyAuthType.CYCLE.ordinal()) {
            if (!DeviceKeyUtils.isStartNotAfterEnd(deviceKey.getTimeStart(), deviceKey.getTimeEnd())) {
                getMessageLiveData().postValue(getApplication().getString(R.string.lock_send_key_date_error_tips));
                return false;
            }
            if (!DeviceKeyUtils.isMonthDayNotAfter(deviceKey.getTimeStart(), deviceKey.getTimeEnd())) {
                getMessageLiveData().postValue(getApplication().getString(R.string.lock_send_key_time_error_tips));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCleared() {

    }


    @Override
    public void onScanFinished() {
        // Loading shows again once scanning stops and covers the connect that follows;
        // connectDevice cleared it just before the scan began.
        loadingLiveData.postValue(true);
        Logger.log("===== onStartScan:");
    }


    @Override
    public void onScanError(int i) {
        getLoadingLiveData().postValue(false);
        Logger.log("===== onScanFaile:" + i);
        // -101 posts a message and -103 sets bleUnavailableLiveData; any other code only clears
        // loading.
        if (i == -101) {
            messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
        } else if (i == -103) {
            bleUnavailableLiveData.postValue(true);
        }
    }

    @Override
    public void onDeviceSelected(BleDevice bleDevice) {
        // Connects with the lock's encryption settings; success arrives in onConnected and failure
        // in onConnectFailed.
        bleOperator.connectDevice(bleDevice, lockKey.getEncryptType(), lockKey.getEncryptKey());
        Logger.log("===== onScanSuccess:" + bleDevice.toString());

    }

    @Override
    public void onConnected() {
        Logger.log("===== onConnectSuccess:");
        // registStep picks the command for a new link: 1 resumes with CONTIMUE, 0 begins with
        // START, and 3 closes with END. At any other step, such as 4, nothing is sent.
        if (registStep == 1) {
            nextRegistStep(ConstParams.KeyRegistControlInfo.CONTIMUE);
        } else if (registStep == 0) {
            nextRegistStep(ConstParams.KeyRegistControlInfo.START);
        } else if (registStep == 3) {
            // a retry after an ended registration: END, which nextRegistStep follows with START
            nextRegistStep(ConstParams.KeyRegistControlInfo.END);
        }
    }

    @Override
    public void onConnectFailed(int errorCode, String errorMsg) {
        Logger.log("===== onConnectFailed:errorcode=" + errorCode + "errorMsg=" + errorMsg);
        getLoadingLiveData().postValue(false);
        messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_connect_failed));
    }

    public void connectDevice(int type, Activity activity) {
        getLoadingLiveData().postValue(true);
        // When the lock is already connected, the address is reselected and onConnected is called
        // on this thread without scanning. Otherwise loading is cleared and a scan starts, and a
        // matching device reaches onDeviceSelected.
        if (bleOperator.isConnectedTo(lockKey.getMac())) {
            bleOperator.connectToAddress(lockKey.getMac());
            onConnected();
            return;
        }
        getLoadingLiveData().postValue(false);
        bleOperator.scanDefault(activity);
        LogUtils.logMessage("to scan");
    }
}
