package com.ut.module_mine.viewModel;

import io.reactivex.ObservableEmitter;

/**
 * The card's settings read again after the keys are synced.
 */
class InitCloudLockCallback extends CloudLockEmitterCallback {
    InitCloudLockCallback(IoTCardSynchronizeVM vm, ObservableEmitter<Object> emitter) {
        // Errors are reported as the sync step, 1022, like QueryRecordsCallback.
        super(emitter, 1022);
    }
}
