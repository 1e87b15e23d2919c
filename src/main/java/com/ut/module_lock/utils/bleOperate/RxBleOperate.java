/*
 * Adds RxJava wrappers and pass-through calls to BleLockController, all using the inherited
 * bleManager. Each Observable starts a fresh manager request on every subscription. Its callbacks
 * emit values or errors but never completion, so a subscriber must dispose to stop listening. The
 * other methods forward straight to the manager with fixed extra arguments. startRemoteUpgrade
 * chains a system Bluetooth connection into a file transfer.
 */
package com.ut.module_lock.utils.bleOperate;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.ut.unilink.ble.task.BleTask;
import com.ut.unilink.bluetooth.task.BluetoothTask;
import com.ut.unilink.cloudLock.update.FirmwareUpdateListener;
import com.ut.unilink.cloudLock.update.FirmwareUpdater;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.transfer.task.FileTransferTask;

import io.reactivex.Observable;

import java.util.Map;

public class RxBleOperate extends BleLockController {
    public RxBleOperate(Context context, MutableLiveData<Boolean> loadingState) {
        super(context, loadingState);
    }

    public Observable<byte[]> readData(String mac) {
        // The request is issued inside create, so nothing is read until someone subscribes.
        return Observable.create(emitter -> bleManager.readRawData(mac, new BytesResultCallback(this, emitter)));
    }

    public void startUpdateWithFile(Context context, String mac, String localFile, FirmwareUpdater.UpdateCallback progressCallback, FirmwareUpdateListener upgradeOptions, boolean sharedBix) {
        bleManager.startFirmwareUpdate(context, mac, 0, localFile, progressCallback, upgradeOptions, sharedBix);
    }

    public void sendCommand(String mac, String cmd, BleTask.BleCallback request) {
        bleManager.sendRawData(mac, cmd, 0, null, request);
    }

    public void queryDevice(String addr, String name, int deviceType, FileTransferTask.FileTransferCallback gattCallback) {
        bleManager.connectWithCallback(addr, name, deviceType, gattCallback);
    }

    public void connectBluetoothDevice(Context context, String macAddress, BluetoothDevice device, boolean isSupportLig, BluetoothTask.BluetoothCallback connectListener) {
        bleManager.connectBluetoothDevice(context, macAddress, device, isSupportLig, connectListener);
    }

    public Observable<Integer> sendLockCommand(String mac, int encryptType, String entryKey) {
        return Observable.create(emitter -> {
            // A fresh CloudLock carries the mac, the encryption type and the hex key for
            // initCloudLock; the Integer emitted is the lock's device status once it is ready.
            CloudLock lockInfo = new CloudLock(mac);
            lockInfo.setEncryptType(encryptType);
            lockInfo.setEncryptKeyHex(entryKey);
            bleManager.initCloudLock(lockInfo, new CommandResultCallback(RxBleOperate.this, emitter));
        });
    }

    public Observable<DeviceInfo> observeLockInfo(String mac) {
        return Observable.create(emitter -> bleManager.requestDeviceData(mac, new LockInfoCallback(RxBleOperate.this, emitter)));
    }

    /**
     * Which CPUs of a smart lock run their application: {main, secondary}, 1 for a CPU whose
     * firmware part the lock reports. A lock whose CPU waits in BOOT answers with status 15 (main)
     * or 16 (secondary), kept inside a BleError.
     */
    public Observable<byte[]> getCpuVersionState(String mac) {
        return Observable.create(emitter -> bleManager.requestDeviceData(mac, new CloudLockCallback() {
            @Override
            public void onCloudLockReady(CloudLock lock) {
                Map<Integer, byte[]> parts = lock.getProductInfo().getVersionMap();
                // Example: a version map holding only key 0 gives {1, 0}, and keys 0 and 1 give
                // {1, 1}; any other key is ignored.
                emitter.onNext(new byte[]{(byte) (parts.containsKey(0) ? 1 : 0), (byte) (parts.containsKey(1) ? 1 : 0)});
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                emitter.onError(new BleError(errorCode, errorMessage));
            }
        }));
    }

    /**
     * Updates a remote lock: connects it as the system Bluetooth device, then sends it the file over
     * that link as its application part.
     */
    public void startRemoteUpgrade(Context context, String filePath, BluetoothDevice device, boolean isTest,
                                   FileTransferTask.FileTransferCallback callback) {
        connectBluetoothDevice(context, device.getAddress(), device, false, new BluetoothTask.BluetoothCallback() {
            @Override
            public void onSuccess() {
                // The file path is passed as queryDevice's name argument with device type 0; the
                // transfer starts only after the system connection succeeded.
                queryDevice(device.getAddress(), filePath, 0, callback);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Connection errors go to the same transfer callback, so the caller sees one error
                // path for both steps.
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}
