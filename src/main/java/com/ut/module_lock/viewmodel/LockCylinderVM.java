/*
 * Handles the lock-cylinder screen for one lock key. The key is set through setLockKey and read by
 * every request. unbindLock checks the network and verifies a password, then hands off to
 * submitKeyBinding. After a successful unbinding, submitKeyBinding re-syncs the stored keys and
 * closes the top activity. loadInnerList fills lockMsgs with the cylinder list, updateLockName
 * reports a renamed cylinder through nameResult, and openCylinderDetail routes to a cylinder only
 * when it has keys. Each request reports its outcome on messageLiveData or a toast and switches
 * loadingLiveData off when it ends.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.config.NetworkUtils;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.ErrorConsumer;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LockCylinderVM extends BaseViewModel {

    /**
     * Must be set through setLockKey before any other method runs, since each request reads it
     * without a null check.
     */
    private LockKey lockKey;

    private MutableLiveData<List<IndustryLockMsg>> lockMsgs = new MutableLiveData<>();
    private MutableLiveData<String> nameResult = new MutableLiveData<>();

    public LockCylinderVM(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
    }

    /**
     * Runs only after a successful unbinding and queries keys by the lock key's name. A failure
     * goes only to ErrorConsumer and does not touch the loading state.
     */
    private void syncLockCylinders() {

        // Page 1 with a size of -1 is passed in every full list request in these files, and the
        // result updates the stored keys through updateKeys.
        disposables.add(ApiClient.getLockKeyPage(1, -1, lockKey.getName())
                .subscribe(lockKeleResult -> {
                            LockKeyRepository.getInstance().updateKeys(lockKeleResult.data);
                        },
                        new ErrorConsumer()));
    }

    /**
     * Joins the account ids with commas: [12, 34] becomes "12,34," and then "12,34". An empty list
     * leaves "", so substring(0, -1) throws StringIndexOutOfBoundsException before any request is
     * sent.
     */
    public void submitKeyBinding(List<String> mac, List<Long> userInfoList) {
        String accountId = "";
        for (long id : userInfoList) {
            accountId += id + ",";
        }
        accountId = accountId.substring(0, accountId.length() - 1);

        // This subscription is added to disposables, so clearing the view model cancels it.
        disposables.add(ApiClient.deleteCloudLockInner(lockKey.getMac(), accountId, "1")
                .subscribe(result -> {
                            // On success the key list is refreshed in the background and the top
                            // activity is closed. The server message is toasted in both cases.
                            if (result.isSuccess()) {

                                syncLockCylinders();

                                ActivityStack.getInstance().finishTop();
                            }

                            ToastUtils.showToast(getApplication(), result.getMsg());
                            // Loading is switched off here rather than in unbindLock, because
                            // unbindLock keeps it on while it hands off to this request.
                            loadingLiveData.postValue(false);
                        },
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                loadingLiveData.postValue(false);

                            }
                        }));
    }

    /**
     * nameResult gets the new name only when the server accepts it, so observers see only
     * confirmed names. The server message is posted on both success and failure.
     */
    public void updateLockName(String lockName, long id) {
        disposables.add(ApiClient.updateCloudLockInnerName(id, lockName)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        nameResult.postValue(lockName);
                    }

                    messageLiveData.postValue(result.getMsg());
                    loadingLiveData.postValue(false);
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        loadingLiveData.postValue(false);
                    }
                }));
    }

    public void loadInnerList(String lockMac) {
        // Only users whose type is not the NORMAL ordinal fetch cylinders from the server by the
        // given MAC. Normal users get the inner list already carried by the lock key, with no
        // request and with the MAC argument unused.
        if (!(lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal())) {
            disposables.add(ApiClient.getIndustryLockMsgs(lockMac)
                    .subscribe(msgsResult -> {
                                if (msgsResult.isSuccess()) {
                                    lockMsgs.postValue(msgsResult.getData());
                                } else {
                                    messageLiveData.postValue(msgsResult.getMsg());
                                }
                                loadingLiveData.postValue(false);
                            },
                            new ErrorConsumer() {
                                @Override
                                public void accept(Throwable throwable) {
                                    super.accept(throwable);
                                    loadingLiveData.postValue(false);

                                }
                            }));
        } else {
            lockMsgs.postValue(lockKey.getInnerList());
            loadingLiveData.postValue(false);
        }
    }

    public LiveData<List<IndustryLockMsg>> getLockMsgs() {
        return lockMsgs;
    }

    public LiveData<String> getNameResult() {
        return nameResult;
    }

    /**
     * Fetches every key of the chosen cylinder (page 1, size -1) just to check that it has any. An
     * empty result posts the cylinder3 message and stays on the screen. Otherwise it routes to
     * /lock/cylinderCommon with the lock key and the cylinder, using the top activity as the
     * navigation context. The fetched keys themselves are not passed on.
     */
    public void openCylinderDetail(IndustryLockMsg industry) {
        loadingLiveData.postValue(true);
        disposables.add(ApiClient.getInnerKeyPages(industry.getLockInnerId(), 1, -1)
                .subscribe(lockKeyResult -> {
                            if (lockKeyResult.isSuccess()) {
                                if (lockKeyResult.getData().size() == 0) {
                                    messageLiveData.postValue(getApplication().getString(R.string.cylinder3));
                                } else {
                                    ARouter.getInstance()
                                            .build("/lock/cylinderCommon")
                                            .withParcelable("extra_lock_key", lockKey)
                                            .withParcelable("extra_industry", industry)
                                            .navigation(ActivityStack.getInstance().peek());
                                }
                            } else {
                                messageLiveData.postValue(lockKeyResult.getMsg());
                            }
                            loadingLiveData.postValue(false);
                        },
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                loadingLiveData.postValue(false);

                            }
                        }));
    }

    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
    }

    /**
     * With no network, only a toast is shown and loading is never switched on. Otherwise the
     * password is verified for deviceId first. Success hands off to submitKeyBinding, which keeps
     * loading on until its own request ends. A failure posts the server message, or the
     * lock_unbind_fail_tips string when that message is empty.
     */
    public void unbindLock(String deviceId, List<String> mac, List<Long> listId) {
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.showToast(getApplication(), getApplication().getString(R.string.operation_fail_network));
        } else {

            loadingLiveData.postValue(true);
            Disposable disposable = ApiClient.verifyPassword(deviceId)
                    .subscribe(result -> {
                                if (result.isSuccess()) {
                                    submitKeyBinding(mac, listId);
                                } else {
                                    if (TextUtils.isEmpty(result.msg)) {
                                        messageLiveData.postValue(getApplication().getString(R.string.lock_unbind_fail_tips));
                                    } else {
                                        messageLiveData.postValue(result.msg);
                                    }
                                    loadingLiveData.postValue(false);
                                }
                            },
                            new ErrorConsumer() {
                                @Override
                                public void accept(Throwable throwable) {
                                    super.accept(throwable);
                                    loadingLiveData.postValue(false);
                                }
                            });

            disposables.add(disposable);
        }
    }
}
