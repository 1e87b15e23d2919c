package com.ut.module_mine.viewModel;

import com.ut.base.utils.RxUnilinkManager;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.CloudLockCallback;

import io.reactivex.ObservableEmitter;

/**
 * Hands a card's BLE answer on to an Rx stream: the CloudLock, or the error as a
 * BleOperateExection of the step's command type (1002 bind, 1022 sync), which the screens map to
 * their messages.
 */
class CloudLockEmitterCallback implements CloudLockCallback {
    private final ObservableEmitter<? super CloudLock> emitter;
    private final int cmdType;

    CloudLockEmitterCallback(ObservableEmitter<? super CloudLock> emitter, int cmdType) {
        this.emitter = emitter;
        this.cmdType = cmdType;
    }

    @Override
    public void onCloudLockReady(CloudLock cloudLock) {
        // An answer that comes after the subscriber is gone is dropped.
        if (emitter.isDisposed()) return;
        emitter.onNext(cloudLock);
        // One CloudLock, then completion: each BLE step yields exactly one answer.
        emitter.onComplete();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (emitter.isDisposed()) return;
        // cmdType goes into the exception so the screen can tell which step failed.
        emitter.onError(new RxUnilinkManager.BleOperateExection(errorCode, cmdType, errorMessage));
    }
}
