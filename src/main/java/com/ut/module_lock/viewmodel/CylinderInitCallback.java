/*
 * Adapts a device-info result callback to an RxJava emitter. On success it logs and emits the view
 * model's stored logTag and ignores the returned device info; on failure it ends the stream with
 * the error message.
 */
package com.ut.module_lock.viewmodel;

import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.util.Logger;

import io.reactivex.ObservableEmitter;

class CylinderInitCallback implements ResultCallback<DeviceInfo> {
    final AddLockCylinderVM vm;
    final ObservableEmitter emitter;

    CylinderInitCallback(AddLockCylinderVM vm, ObservableEmitter emitter) {
        this.vm = vm;
        this.emitter = emitter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Error code 20 also calls addLockFlow on the view model, and the stream is still failed
        // afterwards.
        if (errorCode == 20) vm.addLockFlow();
        emitter.onError(new Throwable(errorMsg));
    }

    @Override
    public void onSuccess(DeviceInfo data) {
        Logger.log("==serialNum==" + vm.logTag);
        emitter.onNext(vm.logTag);
    }
}
