/*
 * Bridges a CloudLockCallback to an RxJava emitter for sendLockCommand: a ready lock emits its
 * device status, and an error becomes a BleError with the code and message. The stream never
 * completes.
 */
package com.ut.module_lock.utils.bleOperate;

import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;

import io.reactivex.ObservableEmitter;

class CommandResultCallback implements CloudLockCallback {
    final ObservableEmitter emitter;

    CommandResultCallback(RxBleOperate rxBleOperate, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(int errcode, String message) {
        emitter.onError(new BleError(errcode, message));
    }

    @Override
    public void onCloudLockReady(CloudLock lock) {
        emitter.onNext(lock.getDeviceStatus());
    }
}
