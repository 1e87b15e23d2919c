package com.ut.module_mine.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.entity.LockUser;
import com.ut.database.repository.LockUserRepository;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The users who hold keys to the account's locks: kept locally (lockUsers shows what is stored)
 * and loaded again from the server.
 */
public class LockUserViewModel extends BaseViewModel {
    /** One page holds every user the screen lists. */
    private static final int PAGE_SIZE = 100;

    public final LiveData<List<LockUser>> lockUsers = LockUserRepository.getInstance().getAllLiveData();
    public final MutableLiveData<Boolean> refreshComplete = new MutableLiveData<>();
    public final MutableLiveData<String> tip = message;

    public LockUserViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Replaces the stored users with the server's. A refresh the user asked for tells why it
     * failed; the load on opening the screen keeps what is stored silently.
     */
    public void loadLockUsers(boolean isRefresh) {
        // Only page 1 is fetched, so at most 100 users are stored.
        disposables.add(ApiClient.getLockUserList(1, PAGE_SIZE)
                .observeOn(Schedulers.io())
                .doOnNext(result -> {
                    if (result.isSuccess()) {
                        // Replaced only on success. On failure or error, lockUsers keeps the last
                        // stored list.
                        LockUserRepository.getInstance().deleteAll();
                        LockUserRepository.getInstance().insertAll(result.data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> refreshComplete.setValue(true))
                .subscribe(result -> {
                    if (!result.isSuccess() && isRefresh) {
                        tip.setValue(result.msg);
                    }
                }, new ErrorConsumer()));
    }
}
