/*
 * Runs the lock cylinder adding flow. connectLock opens the lock over Bluetooth and then calls
 * either fetchLockInfo or addLockFlow. fetchLockInfo reads a value through SerialNumCallback and
 * fetches the IndustryLockMsg from the server into lockMsg and its LiveData. addLockFlow queries
 * product status, registers the lock on the server, verifies the admin password over Bluetooth and
 * sets the inner name. After that it refreshes the key list and closes the top activity.
 * setLockKey must be called first, and addLockFlow reads lockMsg, which only fetchLockInfo
 * assigns. Progress, messages and failures reach the UI through the LiveData fields.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.exception.ResultException;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.R;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.CloudLockCallback;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.util.HexUtils;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddLockCylinderVM extends BaseViewModel {
    /**
     * Only appended to debug log lines in the success and error handlers.
     */
    String logTag;

    /**
     * Assigned from a successful fetchLockInfo reply; addLockFlow reads its bind status, inner id
     * and inner name.
     */
    private IndustryLockMsg lockMsg;
    private MutableLiveData<IndustryLockMsg> lockMsgLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> failureLiveData = new MutableLiveData<>();

    private LockKey lockKey;
    /**
     * Sent as the inner name when lockMsg reports bind status 0.
     */
    private String pendingName;

    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
    }

    public AddLockCylinderVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a CloudLock from the hex admin password and MAC and verifies it. Success emits one
     * empty string, and failure emits BleOperateExection with the callback's type, code 1020 and
     * the bind-failed text. The emitter is not completed.
     */
    private void bindLock(ObservableEmitter<Object> emitter) {
        CloudLock lock = new CloudLock(HexUtils.hexToBytes(lockKey.getAdminPwd()), lockKey.getMac());
        CloudLockManager.getInstance(getApplication()).verifyAdminPassword(lock, new CloudLockCallback() {
            @Override
            public void onError(int type, String error) {
                emitter.onError(new RxUnilinkManager.BleOperateExection(type, 1020, getApplication().getString(R.string.lock_tip_bind_failed)));
            }

            @Override
            public void onCloudLockReady(CloudLock cloudLock) {
                emitter.onNext("");
            }
        });
    }
    public LiveData<IndustryLockMsg> getLockMsg() {
        return lockMsgLiveData;
    }

    public LiveData<Boolean> getFailureState() {
        return failureLiveData;
    }

    public void setPendingName(String pendingName) {
        this.pendingName = pendingName;
    }

    final void addLockFlow() {
        Observable.<String>create(emitter -> {
            // CylinderInitCallback receives this view model and the emitter; the string it emits
            // is sent with the MAC to bindCloudLockInner.
            CloudLockManager.getInstance(getApplication()).queryProductStatusByKey(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), lockKey.getAdminPwd(), new CylinderInitCallback(this, emitter));
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(s -> ApiClient.bindCloudLockInner(lockKey.getMac(), s))
                .flatMap(result -> {
                    // A non-success server result becomes a ResultException, so it reaches the
                    // error consumer below, which also asks the server to delete the record.
                    if (result.isSuccess()) {
                        return Observable.create(emitter -> bindLock(emitter));
                    } else {
                        throw new ResultException(result.getCode(), result.getMsg());
                    }
                }).flatMap(o -> {
                    // Bind status 0 takes the pending name; any other status keeps the server's
                    // existing inner name.
                    if (lockMsg.getBindStatus() == 0) {
                        return ApiClient.updateCloudLockInnerName(lockMsg.getLockInnerId(), pendingName);
                    } else {
                        //sdk已绑定
                        return ApiClient.updateCloudLockInnerName(lockMsg.getLockInnerId(), lockMsg.getLockInnerName());
                    }
                }).subscribe(r -> {
                    Logger.d("==subscribe==" + logTag);
                    // Loading clears on any rename reply, but the key sync, toast and finishing of
                    // the top activity happen only on success.
                    loadingLiveData.postValue(false);
                    if (r.isSuccess()) {
                        syncLockList();
                        ToastUtils.show(getApplication(), getApplication().getString(R.string.lock_tip_bind_succed));
                        ActivityStack.getInstance().finishTop();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        ToastUtils.show(getApplication(), e.getMessage());
                        //上报SDK绑定失败
                        ApiClient.deleteCloudLockInner(lockKey.getMac(), lockMsg.getLockInnerId() + "", "1").subscribe(result -> syncLockList(), new ErrorConsumer());
                        Logger.d("==ErrorHandler==" + logTag);
                    }
                });
    }

    /**
     * This request is added to disposables, unlike the chains started in addLockFlow and
     * fetchLockInfo.
     */
    private void syncLockList() {
        // The page size -1 together with the lock name fetches the matching keys, which are handed
        // to the repository's updateKeys.
        disposables.add(ApiClient.getLockKeyPage(1, -1, lockKey.getName()).subscribe(lockKeys -> LockKeyRepository.getInstance().updateKeys((List) lockKeys.data), new ErrorConsumer()));
    }

    /**
     * 获取设备信息
     */
    public void fetchLockInfo() {
        // Unlike addLockFlow, this query passes no admin password; SerialNumCallback's emitted
        // string is sent with the MAC to getIndustryLockMsg.
        Observable.<String>create(emitter -> {
            CloudLockManager.getInstance(getApplication()).queryProductStatus(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), new SerialNumCallback(this, emitter));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(s -> ApiClient.getIndustryLockMsg(lockKey.getMac(), s))
                .subscribe(result -> {
                    Logger.d("==subscribe==" + logTag);
                    loadingLiveData.postValue(false);
                    if (result.isSuccess()) {
                        // Kept for addLockFlow and also posted for observers.
                        lockMsg = (IndustryLockMsg) result.data;
                        lockMsgLiveData.postValue((IndustryLockMsg) result.data);
                    } else {
                        // A non-success reply posts the server message and the failure flag.
                        messageLiveData.postValue(result.getMsg());
                        failureLiveData.postValue(true);
                        loadingLiveData.postValue(false);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        Logger.d("==ErrorHandler==" + logTag);
                        // Any thrown error also posts the failure flag and clears loading.
                        failureLiveData.postValue(true);
                        loadingLiveData.postValue(false);
                    }
                });
    }

    public void setMode(int pendingMode) {
    }

    /**
     * Loading turns on here and is cleared by the follow-up chain or by the error handler below.
     */
    public void connectLock(boolean bind) {
        loadingLiveData.postValue(true);
        RxUnilinkManager.openLock(getApplication(), lockKey.getMac(), lockKey.getEncryptKey(), lockKey.getEncryptType(), pendingCount)
                .subscribe(o -> {
                    if (bind) {
                        addLockFlow();
                    } else {
                        fetchLockInfo();
                    }
                }, e -> {
                    if (e instanceof RxUnilinkManager.BleOperateExection) {
                        RxUnilinkManager.BleOperateExection ex = (RxUnilinkManager.BleOperateExection) e;
                        Logger.e(ex.getErrorCode() + "----------bleOperateExection--------" + ex.getMessage());
                        // Code -105 never sets the failure flag, and under command type 1001 it
                        // shows no message either.
                        if (ex.getErrorCode() == -105) {
                            // -105 不视为失败
                        } else {
                            // The failure flag is posted only when just fetching info; in bind
                            // mode errors only produce messages or prompts.
                            if (!bind) {
                                failureLiveData.postValue(true);
                            }
                        }
                        // For command type 1000, -101 shows a not-found message, -104 asks the top
                        // activity to enable Bluetooth with request code 101, and -103 requests
                        // permissions with code 102.
                        if (ex.getCmdType() == 1000 && ex.getErrorCode() == -101) {//设备未找到
                            messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
                        } else if (ex.getCmdType() == 1000 && ex.getErrorCode() == -104) {//蓝牙未授权
                            CloudLockManager.getInstance(getApplication()).enableBluetooth(ActivityStack.getInstance().peek(), 101);
                        } else if (ex.getCmdType() == 1000 && ex.getErrorCode() == -103) {//未授予位置权限
                            CloudLockManager.getInstance(getApplication()).requestPermissions(ActivityStack.getInstance().peek(), 102);
                        } else if (ex.getCmdType() == 1001) {
                            if (ex.getErrorCode() == -105) {
                                // -105 不提示
                            } else {
                                messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_connect_failed));
                            }
                        }
                    }
                    // Runs for every error, including ones that are not BleOperateExection and get
                    // no other handling.
                    loadingLiveData.postValue(false);
                });
    }
}
