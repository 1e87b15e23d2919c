/*
 * Loads the fault types for a lock and submits a fault report for a lock key, closing the top
 * activity when the server accepts the report.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.Failure;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ReportViewModel extends BaseViewModel {

    public ReportViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Passes the server result to consumer; errors go to the shared ErrorConsumer.
     */
    public void getFailures(String lockId, Consumer<Result<List<Failure>>> consumer) {
        ApiClient.getFailureList(lockId).subscribe(consumer, new ErrorConsumer());
    }

    /**
     * With no fault selected, a tip is shown and nothing is sent. A null lockData sends nothing
     * and shows nothing. Once sent, the server's message is shown whatever the result, and on
     * success the activity on top of the stack is finished.
     */
    public void reportFailure(LockKey lockData, Failure selectFailure, String remark) {
        if (selectFailure == null) {
            ToastUtils.show(getApplication(), getApplication().getString(R.string.lock_error_report_tips));
        }
        if (lockData != null && selectFailure != null) {
            ApiClient.addFaultLog(lockData.getId(),
                    lockData.getName(),
                    lockData.getFlowNo(),
                    lockData.getGroupId(),
                    BaseApplication.getCurrentUser().getAccount(),
                    lockData.getUserType(),
                    lockData.getKeyId(),
                    lockData.getRuleType(),
                    selectFailure.getId(),
                    selectFailure.getFaultCode(), selectFailure.getFaultName(), remark)
                    .subscribe(result -> {
                        ToastUtils.show(getApplication(), result.msg);
                        if (result.isSuccess()) {
                            ActivityStack.getInstance().peek().finish();
                        }
                    }, new ErrorConsumer());
        }
    }
}
