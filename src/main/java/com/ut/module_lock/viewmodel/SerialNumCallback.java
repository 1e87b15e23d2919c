/*
 * Adapts a device-info callback to an RxJava emitter. Success stores the device identifier in the
 * view model's logTag, logs the raw info bytes in hex and emits the identifier; failure sets
 * failureLiveData and fails the stream.
 */
package com.ut.module_lock.viewmodel;

import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.util.Logger;

import io.reactivex.ObservableEmitter;

class SerialNumCallback implements ResultCallback<DeviceInfo> {
    final AddLockCylinderVM vm;
    final ObservableEmitter emitter;

    SerialNumCallback(AddLockCylinderVM vm, ObservableEmitter emitter) {
        this.vm = vm;
        this.emitter = emitter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        vm.failureLiveData.postValue(true);
        emitter.onError(new Throwable(errorMsg));
    }

    @Override
    public void onSuccess(DeviceInfo data) {
        // logTag is shared view model state, and CylinderInitCallback later emits this same stored
        // value.
        vm.logTag = data.getIdentifier();
        Logger.log(Logger.toHex(data.getInfoBytes()));
        Logger.log("==serialNum==" + vm.logTag);
        emitter.onNext(vm.logTag);
    }
}
