/*
 * Adapts a void result callback to an RxJava emitter. Success emits an empty string, and so does
 * any error code the view model does not treat as a lock error, so the chain keeps going.
 */
package com.ut.module_lock.viewmodel;

import com.ut.module_lock.R;
import com.ut.unilink.command.ResultCallback;

import io.reactivex.ObservableEmitter;

class DeviceKeyLoadCallback implements ResultCallback<Void> {
    final DeviceKeyVM2 vm;
    final ObservableEmitter emitter;

    DeviceKeyLoadCallback(DeviceKeyVM2 vm, ObservableEmitter emitter) {
        this.vm = vm;
        this.emitter = emitter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // When handleLockError accepts the code, the error is terminal: syncing is cleared, a
        // load-failed message is posted and the stream fails.
        if (vm.handleLockError(errorCode)) {
            if (vm.syncing.getValue()) vm.syncing.setValue(false);
            vm.messageLiveData.postValue(vm.getApplication().getString(R.string.lock_device_key_load_failed));
            emitter.onError(new Throwable(errorMsg));
        } else emitter.onNext("");
    }

    @Override
    public void onSuccess(Void data) {
        emitter.onNext("");
    }
}
