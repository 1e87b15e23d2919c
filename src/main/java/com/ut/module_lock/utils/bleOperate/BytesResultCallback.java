/*
 * Bridges a byte-array ResultCallback to an RxJava emitter: data becomes onNext, and a failure
 * becomes a BleError holding the status and message. The stream never completes.
 */
package com.ut.module_lock.utils.bleOperate;

import com.ut.unilink.command.ResultCallback;

import io.reactivex.ObservableEmitter;

class BytesResultCallback implements ResultCallback<byte[]> {
    final ObservableEmitter emitter;


    BytesResultCallback(RxBleOperate rxBleOperate, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(int status, String msg) {
        emitter.onError(new BleError(status, msg));
    }

    @Override
    public void onSuccess(byte[] bytes) {
        emitter.onNext(bytes);
    }
}
