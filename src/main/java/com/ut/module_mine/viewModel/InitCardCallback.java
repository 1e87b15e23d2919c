package com.ut.module_mine.viewModel;

import io.reactivex.ObservableEmitter;

/**
 * The card's first settings read after the server bind.
 */
class InitCardCallback extends CloudLockEmitterCallback {
    InitCardCallback(IoTCardSearchVM vm, ObservableEmitter<Object> emitter) {
        // Errors are reported as the bind step, 1002.
        super(emitter, 1002);
    }
}
