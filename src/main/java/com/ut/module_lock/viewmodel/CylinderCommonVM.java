/*
 * Manages a lock's inner key pages through the server API: it loads the page list into
 * innerKeyPagesLiveData, and it deletes pages and then reloads the list. setLockInfo must run
 * first, since both requests read the inner lock id and deletion also sends the lock's MAC.
 * Loading and error feedback go through the inherited LiveData and through toasts.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.config.NetworkUtils;
import com.example.entity.base.Result;
import com.example.entity.base.Results;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.ErrorConsumer;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.InnerKeyPage;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.activity.CylinderDataActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class CylinderCommonVM extends BaseViewModel {
    private LockKey lockKey;
    private IndustryLockMsg industryLockMsg;
    /**
     * Latest page list from the server; screens read it through the LiveData-typed getter.
     */
    private MutableLiveData<List<InnerKeyPage>> innerKeyPagesLiveData = new MutableLiveData<>();

    public CylinderCommonVM(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<InnerKeyPage>> getInnerKeyPagesLiveData() {
        return innerKeyPagesLiveData;
    }

    /**
     * Posts the list or the server message, and clears the loading flag on success, failure and
     * error alike; on error the ErrorConsumer's own handling runs before the flag is cleared.
     */
    public void loadInnerKeyPages() {
        disposables.add(ApiClient.getInnerKeyPages(industryLockMsg.getLockInnerId(), 1, -1)
                .subscribe(new Consumer<Results<InnerKeyPage>>() {
                    @Override
                    public void accept(Results<InnerKeyPage> results) {
                        if (results.isSuccess()) {
                            innerKeyPagesLiveData.postValue(results.getData());
                        } else {
                            messageLiveData.postValue(results.getMsg());
                        }
                        loadingLiveData.postValue(false);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        loadingLiveData.postValue(false);
                    }
                }));
    }

    /**
     * 删除页卡
     */
    public void deleteKeyPages(List<Long> pageInnerIds) {
        // The loading flag is set first and cleared on every exit, including the offline return.
        loadingLiveData.postValue(true);
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.showShort(getApplication(), getApplication().getString(R.string.operation_fail_network));
            loadingLiveData.postValue(false);
            return;
        }
        // Joins the ids with commas: [7, 9] builds "7,9," and the substring below trims it to
        // "7,9". The list must hold at least one id, since an empty string cannot be trimmed.
        String text = "";
        for (Long pageInnerId : pageInnerIds) {
            text += pageInnerId + ",";
        }
        disposables.add(ApiClient.deleteInnerKey(lockKey.getMac(),
                industryLockMsg.getLockInnerId(), text.substring(0, text.length() - 1),
                "1")
                .flatMap(new Function<Result, ObservableSource<Results<InnerKeyPage>>>() {
                    @Override
                    public ObservableSource<Results<InnerKeyPage>> apply(Result result) {
                        // A successful delete chains straight into reloading the page list; a
                        // failed one shows the server message and becomes an error, which skips
                        // onNext and reaches the error consumer.
                        if (result.isSuccess()) {
                            //操作成功 再次获取数据
                            return ApiClient.getInnerKeyPages(industryLockMsg.getLockInnerId(), 1, -1);
                        } else {
                            ToastUtils.showLong(getApplication(), result.getMsg());
                            return Observable.error(new Throwable());
                        }
                    }
                })
                .subscribe(new Consumer<Results<InnerKeyPage>>() {
                    @Override
                    public void accept(Results<InnerKeyPage> results) {
                        loadingLiveData.postValue(false);
                        if (results.isSuccess()) {
                            List<InnerKeyPage> pageList = results.getData();
                            // When deletion leaves no pages, every CylinderDataActivity and then
                            // the top activity are closed instead of showing an empty list.
                            if (pageList.size() == 0) {
                                ActivityStack.getInstance().finishActivitiesOfClass(CylinderDataActivity.class);
                                ActivityStack.getInstance().finishTop();
                            } else {
                                innerKeyPagesLiveData.postValue(results.getData());
                            }
                        } else {
                            ToastUtils.showShort(getApplication(), results.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error raised in flatMap and network errors are not Bluetooth
                        // exceptions, so handleBleError returns false for them and only the
                        // loading flag is cleared.
                        handleBleError(throwable);
                        loadingLiveData.postValue(false);
                    }
                }));

    }

    /**
     * Stores the lock and its industry info that both requests read; call before loading or
     * deleting.
     */
    public void setLockInfo(LockKey lockKey, IndustryLockMsg industryLockMsg) {
        this.industryLockMsg = industryLockMsg;
        this.lockKey = lockKey;
    }
}
