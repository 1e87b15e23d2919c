/*
 * Copies the database's live list of all lock keys into lockKeys through an observer registered in
 * the constructor. onCleared removes that observer, because observeForever has no lifecycle that
 * would detach it.
 */
package com.ut.module_mine.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;

import java.util.List;

public class ChangeLockPermissionViewModel extends BaseViewModel {

    public MutableLiveData<List<LockKey>> lockKeys = new MutableLiveData<>();
    public LiveData<List<LockKey>> dbLockKeys;

    private Observer<List<LockKey>> lockKeyObserver = list -> lockKeys.setValue(list);

    public ChangeLockPermissionViewModel(@NonNull Application application) {
        super(application);
        this.dbLockKeys = LockKeyRepository.getInstance().getAllKeysLiveData();
        this.dbLockKeys.observeForever(lockKeyObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.dbLockKeys.removeObserver(lockKeyObserver);
    }
}
