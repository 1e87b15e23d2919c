/*
 * Backs a rename screen: loadLockKeys reads all stored lock keys, and renameKey uploads a renamed
 * device key, then on success stores it locally, reports through saveResult and broadcasts a
 * reload action.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EditNameVM extends BaseViewModel {

    /**
     * Posted true after a successful upload and local save; on failure a message is posted
     * instead.
     */
    public MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    public EditNameVM(@NonNull Application application) {
        super(application);
    }

    public Observable<List<LockKey>> loadLockKeys() {
        // The read is deferred until subscription, runs on the io thread and is delivered on the
        // main thread.
        return Observable.just("").subscribeOn(Schedulers.io())
                .map(s -> LockKeyRepository.getInstance().getAllList())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    /**
     * 重命名
     */
    public void renameKey(DeviceKey deviceKey) {
        Disposable disposable = ApiClient
                .uploadDeviceKey(deviceKey)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        getMessageLiveData().postValue(getApplication().getString(R.string.operate_success));
                        // 更新数据库数据
                        DeviceKeyRepository.getInstance().insertKeys(deviceKey);
                        saveResult.postValue(true);
                        // Broadcasts action_reload_web_devicekey so receivers of that action can
                        // reload.
                        getApplication().sendBroadcast(new Intent("action_reload_web_devicekey"));
                    } else {
                        getMessageLiveData().postValue(getApplication().getString(R.string.operate_failed));
                    }
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

}
