/*
 * Loads one lock's notifications page by page and stores them in the database, where infos, a live
 * query by the lock's address, shows them. setLockMac must be called first, because it sets the
 * address that fetch and markRead use and creates infos.
 */
package com.ut.module_msg.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.dao.LockMessageInfoDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.LockMessageInfo;

import java.util.List;

import io.reactivex.Observable;

/**
 * One lock's notifications, kept in the database as they come, and their read mark.
 */
public class NotificationInfoVM extends PagedListVM<LockMessageInfo> {
    private final LockMessageInfoDao dao = DatabaseManager.getInstance().getLockMessageInfoDao();
    private String lockMac;
    /**
     * Null until setLockMac runs.
     */
    public LiveData<List<LockMessageInfo>> infos;

    public NotificationInfoVM(@NonNull Application application) {
        super(application);
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
        infos = dao.getByMacLive(lockMac);
    }

    @Override
    protected Observable<Result<List<LockMessageInfo>>> fetch(int page, int pageSize) {
        return ApiClient.getLockMessages(lockMac, page, pageSize);
    }

    @Override
    protected void keep(int page, List<LockMessageInfo> rows) {
        // Pages are only inserted, never cleared, so a refresh keeps earlier rows; how the dao
        // treats repeated rows decides duplicates.
        dao.insertInfos(rows.toArray(new LockMessageInfo[0]));
    }

    /** Marks the lock's notifications read on the server. */
    public void markRead() {
        // The reply is ignored; failures go to ErrorConsumer.
        disposables.add(ApiClient.markMessageRead(lockMac).subscribe(result -> {
        }, new ErrorConsumer()));
    }
}
