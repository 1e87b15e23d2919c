/*
 * Handles a lock's offline temporary passwords. It fetches the current password for display and
 * pages through the history of issued ones. setLockKey must be called first, because both requests
 * read the key's id. Results arrive on background threads and are delivered with postValue, and
 * thrown errors go to a new ErrorConsumer.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.LockOfflinePasswordRecord;
import com.ut.module_lock.utils.SingleLiveData;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TempPwdVM extends BaseViewModel {
    /**
     * Placeholder shown until a six-character password arrives.
     */
    public MutableLiveData<String> password = new MutableLiveData<>("------");
    public SingleLiveData<List<LockOfflinePasswordRecord>> records = new SingleLiveData<>();
    public MutableLiveData<String> validDuration = new MutableLiveData<>("10");
    private LockKey lockKey;
    /**
     * Next page to request, starting at 1. It advances only when a page returns records.
     */
    private int pageIndex = 1;

    public TempPwdVM(@NonNull Application application) {
        super(application);
    }

    /**
     * canceled true is a fresh load: it resets to page 1 and replaces the list. false appends the
     * next page to the current list. The callback gets true on any server response, even an
     * unsuccessful one, and false on a thrown error.
     */
    public void loadRecords(Consumer<Boolean> callback, boolean canceled) {
        if (canceled) {
            pageIndex = 1;
        }
        ApiClient.getOfflinePasswordRecords(lockKey.getId(), pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    callback.accept(true);
                    if (!result.isSuccess()) {
                        ToastUtils.show(getApplication(), result.getMsg());
                        return;
                    }
                    List<LockOfflinePasswordRecord> newRecord = result.getData();
                    // An empty page leaves pageIndex unchanged, so the next call asks for the same
                    // page again.
                    if (!newRecord.isEmpty()) {
                        pageIndex++;
                    }
                    if (canceled) {
                        records.postValue(newRecord);
                        return;
                    }
                    // Appending changes the list already held by records and then posts it again.
                    // If no first page was ever loaded, the new page is dropped.
                    List<LockOfflinePasswordRecord> oldRecord = records.getValue();
                    if (oldRecord == null) {
                        return;
                    }
                    oldRecord.addAll(newRecord);
                    records.postValue(oldRecord);
                }, (Throwable e) -> {
                    callback.accept(false);
                    new ErrorConsumer().accept(e);
                });
    }

    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
    }

    public void requestTempPassword() {
        getLoadingLiveData().postValue(true);
        ApiClient.getOfflinePasswordRecord(lockKey.getId())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    getLoadingLiveData().postValue(false);
                    if (result.isSuccess()) {
                        LockOfflinePasswordRecord record = result.getData();
                        String pswd = record.getPassword();
                        // Only a non-null six-character password replaces the display. Otherwise
                        // password and validDuration keep their previous values.
                        if (pswd != null && pswd.length() == 6) {
                            password.postValue(pswd);
                            validDuration.postValue(record.getValidDuration());
                        }
                    } else {
                        ToastUtils.show(getApplication(), result.getMsg());
                    }
                }, (Throwable e) -> {
                    getLoadingLiveData().postValue(false);
                    new ErrorConsumer().accept(e);
                });
    }
}
