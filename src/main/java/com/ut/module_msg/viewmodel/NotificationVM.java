/*
 * Holds the lock notifications list in memory only: each fetched page is appended to lockMessages,
 * or replaces it when it is page 1.
 */
package com.ut.module_msg.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.database.entity.LockMessage;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The lock notifications: one row per lock, its newest message and how many are unread.
 */
public class NotificationVM extends PagedListVM<LockMessage> {
    public final MutableLiveData<List<LockMessage>> lockMessages = new MutableLiveData<>(new ArrayList<>());

    public NotificationVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected Observable<Result<List<LockMessage>>> fetch(int page, int pageSize) {
        return ApiClient.getLockMessageList(page, pageSize);
    }

    @Override
    protected void keep(int page, List<LockMessage> rows) {
        // E.g. page 1 with 10 rows gives a list of 10; page 2 with 4 rows copies those 10 and
        // gives 14.
        List<LockMessage> all = page == 1 ? new ArrayList<>() : new ArrayList<>(lockMessages.getValue());
        all.addAll(rows);
        // postValue, because keep runs off the main thread.
        lockMessages.postValue(all);
    }
}
