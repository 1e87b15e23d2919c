/*
 * Error consumer that turns any throwable into an empty-string item on the emitter, so the stream
 * continues instead of failing.
 */
package com.ut.module_lock.viewmodel;

import com.ut.base.ErrorConsumer;

import io.reactivex.ObservableEmitter;

class EmptyErrorConsumer extends ErrorConsumer {
    final ObservableEmitter emitter;

    EmptyErrorConsumer(DeviceKeyVM2 vm, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) {
        emitter.onNext("");
    }
}
