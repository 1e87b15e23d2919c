/*
 * Adapts a void ResultCallback to an RxJava emitter: success emits an empty-string item, and
 * failure emits a BleError carrying the code and message.
 */
package com.ut.module_lock.utils.bleOperate;

import com.ut.unilink.command.ResultCallback;

import io.reactivex.ObservableEmitter;

class EmitterCallback implements ResultCallback<Void> {
    final ObservableEmitter emitter;
    EmitterCallback(LockOperator lockOperator, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(int code, String msg) {
        this.emitter.onError(new BleError(code, msg));
    }

    @Override
    public void onSuccess(Void object) {
        this.emitter.onNext("");
    }
}
