package com.ut.module_mine.viewModel;

import com.ut.base.utils.RxUnilinkManager;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.model.ByteBits;

import io.reactivex.ObservableEmitter;

/**
 * Clearing the keys on the card before a sync: emits once the card is empty, or the BLE error as
 * a sync failure.
 */
class QueryRecordsCallback implements ResultCallback<ByteBits> {
    final IoTCardSynchronizeVM vm;
    final ObservableEmitter<String> emitter;

    QueryRecordsCallback(IoTCardSynchronizeVM vm, ObservableEmitter<String> emitter) {
        this.vm = vm;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ByteBits data) {
        if (emitter.isDisposed()) return;
        // The value carries nothing; only that an emission came matters.
        emitter.onNext("");
        emitter.onComplete();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (emitter.isDisposed()) return;
        // 1022, the same command type as InitCloudLockCallback, so sync failures map to the same
        // messages.
        emitter.onError(new RxUnilinkManager.BleOperateExection(errorCode, 1022, errorMessage));
    }
}
