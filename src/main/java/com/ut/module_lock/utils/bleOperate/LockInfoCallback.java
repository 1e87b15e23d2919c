/*
 * Bridges a CloudLockCallback to an RxJava emitter for observeLockInfo and emits the lock's
 * product info. Unlike the other bridges, an error becomes a plain Throwable that carries only the
 * message, so the status code is lost.
 */
package com.ut.module_lock.utils.bleOperate;

import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;

import io.reactivex.ObservableEmitter;

class LockInfoCallback implements CloudLockCallback {
    final ObservableEmitter emitter;

    LockInfoCallback(RxBleOperate rxBleOperate, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(int status, String msg) {
        emitter.onError(new Throwable(msg));
    }

    @Override
    public void onCloudLockReady(CloudLock lockInfo) {
        emitter.onNext(lockInfo.getProductInfo());
    }
}
