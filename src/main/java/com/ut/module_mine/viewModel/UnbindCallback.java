package com.ut.module_mine.viewModel;

import io.reactivex.ObservableEmitter;

/**
 * The card's admin password checked on the card after the server bind.
 */
class UnbindCallback extends CloudLockEmitterCallback {
    UnbindCallback(IoTCardSearchVM vm, ObservableEmitter<Object> emitter) {
        super(emitter, 1002);
    }
}
