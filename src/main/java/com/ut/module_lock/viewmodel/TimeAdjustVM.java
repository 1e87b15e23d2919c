/*
 * Reads a lock's clock over Bluetooth and sets it to the server's time. startRead and startWrite
 * reuse a live connection, or else scan for the lock by mac and connect. They then run the read or
 * write chosen by mode, and a successful write triggers a fresh read. Progress goes to status and
 * user-facing text to message, and error codes 15 or 16 raise authRequired. setLockKey must be
 * called before any operation.
 */
package com.ut.module_lock.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.OperationListener;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.command.ScanCallback;

import java.util.List;

public class TimeAdjustVM extends BaseViewModel {
    public MutableLiveData<Long> lockTime = new MutableLiveData<>();
    public String mac;
    public MutableLiveData<String> message = new MutableLiveData<>();
    /**
     * Status values used here: 0 scanning, 1 connecting, 2 reading, 3 writing, -2 failed. -1 is
     * the initial value and is set again after success or when the lock is not activated.
     */
    public MutableLiveData<Integer> status = new MutableLiveData<>();
    public MutableLiveData<Boolean> authRequired = new MutableLiveData<>();
    public LockKey lockKey;
    /**
     * 0 reads the time after connecting, and 1 writes timeToWrite. scanAndConnect sets it.
     */
    private int mode;
    /**
     * Set when a scanned address matches mac, so a later timeout or scan end does not report the
     * lock as missing.
     */
    private boolean deviceFound;
    /**
     * Server timestamp fetched by syncServerTime and written by writeLockTime.
     */
    private long timeToWrite;

    public TimeAdjustVM(@NonNull Application application) {
        super(application);
        status.setValue(-1);
    }

    private void connectDevice(BleDevice bleDevice) {
        status.postValue(1);
        CloudLockManager.getInstance(getApplication()).sendRequest(bleDevice, new OperationListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                message.postValue(getApplication().getString(R.string.err_connect));
                status.postValue(-2);
            }

            @Override
            public void onSuccess() {
                // Queries device info with no callback before branching on mode.
                CloudLockManager.getInstance(getApplication()).queryDeviceInfo(null);
                if (mode == 0) {
                    readLockTime();
                } else if (mode == 1) {
                    writeLockTime();
                }
            }
        });
    }

    private void notifyAuthError(int code) {
        if (code == 16 || code == 15) authRequired.postValue(true);
    }

    private void onDeviceNotFound() {
        if (!deviceFound) {
            message.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
            status.postValue(-2);
        }
    }

    private void scanAndConnect(int action) {
        mode = action;
        deviceFound = false;
        // The scan callbacks report results later. The value sendCommand returns right away says
        // whether scanning could start.
        int bleState = CloudLockManager.getInstance(getApplication())
                .sendCommand(new ScanCallback() {
                    @Override
                    public void onScanTimeout() {
                        onDeviceNotFound();
                    }

                    @Override
                    public void onScanFinished(List<BleDevice> list) {
                        onDeviceNotFound();
                    }

                    @Override
                    public void onDeviceFound(BleDevice bleDevice) {
                        // The MAC comparison ignores case, so a lowercase address from the scanner
                        // still matches an uppercase mac.
                        if (bleDevice.getAddress().equalsIgnoreCase(mac)) {
                            deviceFound = true;
                            // A matching but inactive lock is not connected. Instead, status
                            // returns to -1 and bleUnavailableLiveData is raised.
                            if (!bleDevice.isActivated()) {
                                status.postValue(-1);
                                bleUnavailableLiveData.postValue(true);
                            } else {
                                connectDevice(bleDevice);
                            }
                        }
                    }
                }, 10, true);
        // 0 means scanning began. 10, -1 and -2 each post their own message. Every nonzero code,
        // including ones not listed, ends with status -2.
        switch (bleState) {
            case 0:
                status.postValue(0);
                break;
            case 10:
                message.postValue(getApplication().getString(R.string.BLE_NOT_OPEN));
                break;
            case -1:
                message.postValue(getApplication().getString(R.string.lock_tip_ble_not_support));
                break;
            case -2:
                message.postValue(getApplication().getString(R.string.NO_LOCATION_PERMISSION));
                break;
        }
        if (bleState != 0) status.postValue(-2);
    }

    private void readLockTime() {
        status.postValue(2);
        CloudLockManager.getInstance(getApplication()).queryTime(mac, lockKey.getEncryptType(), lockKey.getEncryptKey(), new ResultCallback<Long>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                message.postValue(getApplication().getString(R.string.err_readLockTime));
                notifyAuthError(errorCode);
                status.postValue(-2);
            }

            @Override
            public void onSuccess(Long data) {
                lockTime.postValue(data);
                status.postValue(-1);
                // refresh the lock's info once its time has been read
                LockSyncHelper.fetchAndUploadLockInfo(lockKey.getType(), mac, lockKey.getEncryptType(), lockKey.getEncryptKey(), getApplication(), false, disposables);
            }
        });
    }

    private void writeLockTime() {
        status.postValue(3);
        CloudLockManager.getInstance(getApplication()).setTimestamp(mac, lockKey.getEncryptType(), lockKey.getEncryptKey(), timeToWrite, new ResultCallback<Void>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                message.postValue(getApplication().getString(R.string.err_writeLockTime));
                notifyAuthError(errorCode);
                status.postValue(-2);
            }

            @Override
            public void onSuccess(Void data) {
                message.postValue(getApplication().getString(R.string.operate_success));
                status.postValue(-1);
                // After a write succeeds, the time is read back so lockTime shows the new value.
                startRead();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void syncServerTime() {
        // A null or unsuccessful response is thrown inside doOnNext. That routes it to the error
        // consumer, which posts its message, and no write happens.
        ApiClient.getServerTime().doOnNext(result -> {
            if (result == null) {
                throw new NullPointerException(getApplication().getString(R.string.serviceErr));
            } else if (!result.isSuccess()) {
                throw new Exception(result.msg);
            }
        }).subscribe(result -> {
            // result.data is the server time, written to the lock unchanged.
            timeToWrite = result.data;
            startWrite();
        }, e -> {
            message.postValue(e.getMessage());
        });
    }

    public void startRead() {
        if (!CloudLockManager.getInstance(getApplication()).isConnected(mac))
            scanAndConnect(0);
        else readLockTime();
    }

    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
        // mac is cached from the key and used for scanning, connection checks and every lock
        // command.
        this.mac = lockKey.getMac();
    }

    public void startWrite() {
        if (!CloudLockManager.getInstance(getApplication()).isConnected(mac))
            scanAndConnect(1);
        else writeLockTime();
    }
}
