/*
 * Searches lock keys by keyword within a lock group for a screen, straight through the repository.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;

import java.util.List;

public class SearchLockVM extends AndroidViewModel {

    private MutableLiveData<List<String>> searchNames = new MutableLiveData<>();

    public SearchLockVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the LiveData as the repository gives it; this class keeps no copy.
     */
    public LiveData<List<LockKey>> searchLocks(String keyword, long lockGroupId) {
        return LockKeyRepository.getInstance().searchKeys(keyword, lockGroupId);
    }

    /**
     * Returned as mutable; this class never writes to it.
     */
    public MutableLiveData<List<String>> getSearchNames() {
        return searchNames;
    }

}
