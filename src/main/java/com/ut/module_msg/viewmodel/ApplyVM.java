/*
 * Supplies the key applications as a database-backed list. Each fetched page is written through
 * the dao, and applyMessages, a live query of all stored messages, shows the result. ignore asks
 * the server to ignore one application and reports success through ignored and a refusal through
 * tip.
 */
package com.ut.module_msg.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.database.dao.ApplyMessageDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.ApplyMessage;

import java.util.List;

import io.reactivex.Observable;

/**
 * The key applications to the user's locks, kept in the database (the first page replaces what was
 * kept), and ignoring one.
 */
public class ApplyVM extends PagedListVM<ApplyMessage> {
    private final ApplyMessageDao dao = DatabaseManager.getInstance().getApplyDao();
    /**
     * A live query, so rows appear as keep writes them without further calls.
     */
    public final LiveData<List<ApplyMessage>> applyMessages = dao.queryAllMessages();
    public final MutableLiveData<Boolean> ignored = new MutableLiveData<>();

    public ApplyVM(@NonNull Application application) {
        super(application);
    }

    @Override
    protected Observable<Result<List<ApplyMessage>>> fetch(int page, int pageSize) {
        return ApiClient.getApplyMessages(page, pageSize);
    }

    @Override
    protected void keep(int page, List<ApplyMessage> rows) {
        // One transaction, so observers of applyMessages see page 1 replace the old rows at once,
        // never an empty list in between.
        DatabaseManager.getInstance().runInTransaction(() -> {
            if (page == 1) {
                dao.deleteAll();
            }
            dao.insertMessages(rows);
        });
    }

    public void ignore(ApplyMessage applyMessage) {
        disposables.add(ApiClient.ignoreKeyApply(BaseApplication.getCurrentUser().getId(), applyMessage.getId())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        ignored.setValue(true);
                    } else {
                        // showIn observes tip, so the server's message shows as a toast.
                        tip.setValue(result.msg);
                    }
                }, new ErrorConsumer()));
    }
}
