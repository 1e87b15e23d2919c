package com.ut.module_mine.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockGroupRepository;
import com.ut.database.repository.LockKeyRepository;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The account's lock groups from the server (kept locally too, where the lock list's tabs read
 * them), the number of its locks in no group, and adding a group.
 */
public class LockGroupViewModel extends BaseViewModel {
    public final MutableLiveData<List<LockGroup>> lockGroups = new MutableLiveData<>();
    public final MutableLiveData<Void> groupChanged = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshComplete = new MutableLiveData<>();
    /**
     * tip is the same LiveData as the base message.
     */
    public final MutableLiveData<String> tip = message;
    /** The account's locks in no group (a group id of 0 or less), as stored locally. */
    public int ungroupedLockCount;

    public LockGroupViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadLockGroups() {
        disposables.add(ApiClient.getLockGroups()
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> {
                    if (result.isSuccess()) {
                        LockGroupRepository.getInstance().deleteAll();
                        LockGroupRepository.getInstance().insertAll(result.data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> refreshComplete.setValue(true))
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        lockGroups.setValue(result.data);
                    } else {
                        tip.setValue(result.msg);
                    }
                }, new ErrorConsumer()));
    }

    /** Counts the ungrouped locks; the groups shown so far are shown again with the count. */
    public void loadUngroupedLockCount() {
        disposables.add(Observable.fromCallable(() -> {
            int count = 0;
            // Reads every stored key off the main thread. A group id of 0 or less counts as
            // ungrouped.
            for (LockKey key : LockKeyRepository.getInstance().getAllList()) {
                count += key.getGroupId() <= 0 ? 1 : 0;
            }
            return count;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
            ungroupedLockCount = count;
            if (lockGroups.getValue() != null) {
                // The same list is set again only to wake the observers, so they redraw with the
                // new count. Nothing is shown before the groups first load.
                lockGroups.setValue(lockGroups.getValue());
            }
        }, new ErrorConsumer()));
    }

    public void addGroup(String name) {
        disposables.add(ApiClient.createLockGroup(name).subscribe(result -> {
            // The server's message is shown whether or not the group was made.
            tip.setValue(result.msg);
            if (result.isSuccess()) {
                // groupChanged carries no value; setting null is the signal to reload.
                groupChanged.setValue(null);
            }
        }, new ErrorConsumer()));
    }
}
