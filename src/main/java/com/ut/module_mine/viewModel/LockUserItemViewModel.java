/*
 * Loads one lock user's keys from the server into the local key table that userKeys watches, and
 * deletes a key and then reloads. userId must be set before either call, and each load replaces
 * the whole table, so userKeys holds only the last loaded user's keys.
 */
package com.ut.module_mine.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.entity.LockUserKey;
import com.ut.database.repository.LockUserKeyRepository;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One lock user's keys to the account's locks (kept locally, userKeys shows them) and deleting one.
 */
public class LockUserItemViewModel extends BaseViewModel {
    private static final int PAGE_SIZE = 100;

    /**
     * Stays -1 until the screen sets it; loadUserKeys sends whatever value it holds.
     */
    public long userId = -1;
    public final LiveData<List<LockUserKey>> userKeys = LockUserKeyRepository.getInstance().getAllLiveData();
    public final MutableLiveData<Boolean> refreshComplete = new MutableLiveData<>();
    public final MutableLiveData<String> tip = message;

    public LockUserItemViewModel(@NonNull Application application) {
        super(application);
    }

    /** Replaces the stored keys with the user's keys on the server. */
    public void loadUserKeys() {
        // Asks for page 1 of 100 keys only, so a user with more keys keeps just the first 100.
        disposables.add(ApiClient.getLockUserKeys(userId, 1, PAGE_SIZE)
                .observeOn(Schedulers.io())
                .doOnNext(result -> {
                    if (result.isSuccess()) {
                        // Delete comes before insert, on an io thread, so a key removed on the
                        // server also leaves the store.
                        LockUserKeyRepository.getInstance().deleteAll();
                        LockUserKeyRepository.getInstance().insertAll(result.data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> refreshComplete.setValue(true))
                .subscribe(result -> {
                    // On success nothing is shown here, because the new rows reach the screen
                    // through userKeys.
                    if (!result.isSuccess()) {
                        tip.setValue(result.msg);
                    }
                }, new ErrorConsumer()));
    }

    public void deleteKey(long keyId) {
        disposables.add(ApiClient.deleteKey(keyId, 0).subscribe(result -> {
            tip.setValue(result.msg);
            if (result.isSuccess()) {
                // Reloads so the stored keys match the server after the deletion.
                loadUserKeys();
            }
        }, new ErrorConsumer()));
    }
}
