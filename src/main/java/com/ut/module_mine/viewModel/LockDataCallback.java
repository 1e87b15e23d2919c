package com.ut.module_mine.viewModel;

import com.ut.unilink.command.CloudLock;

import io.reactivex.ObservableEmitter;

/**
 * Pairing with a found card: its credentials come back as a CloudLock.
 */
class LockDataCallback extends CloudLockEmitterCallback {
    LockDataCallback(IoTCardSearchVM vm, ObservableEmitter<CloudLock> emitter) {
        // Errors are reported as the bind step, 1002.
        super(emitter, 1002);
    }
}
