/*
 * Keeps a lock's grade keys in step between the server, the local database and the screen, and
 * runs grade authorization against the lock over Bluetooth, followed by a server save. fetchGrades
 * pulls the list from the server, stamps every entry with the response's duration and
 * last-updating user, publishes it and replaces the stored table. Any failure falls back to
 * loadLocalGrades, which republishes the stored rows. Both paths record that duration and user id
 * in lastTime and lastUpdateUserId. authorizeGrade reads lastUpdateUserId to decide whether a
 * non-admin may change the schedule, so a fetch should complete before authorizing.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.GradeKeyData;
import com.ut.module_lock.R;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.model.ValueArray;
import com.ut.unilink.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GradeAuthVM extends BaseViewModel {


    /**
     * Grade keys for the current lock, posted from background threads by both the remote fetch and
     * the local fallback.
     */
    public MutableLiveData<List<GradeKeyData>> gradeKeys = new MutableLiveData<>();

    /**
     * True once the lock schedule write and the server save both succeed; false on a server
     * refusal or any error in the chain.
     */
    public MutableLiveData<Boolean> authResult = new MutableLiveData<>();


    public GradeAuthVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Duration and user id of the last grade update, taken from the server response or, offline,
     * from the first stored row; they stay zero until one of those arrives.
     */
    private float lastTime = 0;
    private long lastUpdateUserId = 0;

    private void loadLocalGrades(){
        Schedulers.io().scheduleDirect(() -> {
            // Reads every stored row on the io scheduler. fetchGrades stamps all rows with the
            // same lastTime and lastUpdateUserId before saving, so the first row stands for the
            // whole set. An empty table leaves both fields unchanged.
            List<GradeKeyData> data = DatabaseManager.getInstance().getGradeKeyDao().getAll();

            if (!data.isEmpty()){
                lastTime = data.get(0).getLastTime();
                lastUpdateUserId = data.get(0).getLastUpdateUserId();
            }

            gradeKeys.postValue(data);
        });
    }

    public float getLastTime2(){
        return lastTime;
    }

    public void fetchGrades(String mac){
        // The response is handled on an io thread, so every result leaves through postValue rather
        // than setValue.
        Disposable disposable = ApiClient.getGradeKeys(mac)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()){
                        List<GradeKeyData> data = result.getData();
                        lastTime = result.getDuration();
                        lastUpdateUserId = result.getLastUpdateUserId();
                        // Copies the response-level values onto each entry so they are saved with
                        // the rows and can be restored later by loadLocalGrades.
                        for (GradeKeyData datum : data) {
                            datum.setLastTime(lastTime);
                            datum.setLastUpdateUserId(lastUpdateUserId);
                        }
                        gradeKeys.postValue(result.getData());
                        // The delete and the insert run in one transaction, so a failed insert
                        // rolls back the delete instead of leaving the table empty. The list is
                        // posted before this write is scheduled.
                        Schedulers.io().scheduleDirect(() -> DatabaseManager.getInstance().runInTransaction(() -> {
                            DatabaseManager.getInstance().getGradeKeyDao().deleteAll();
                            DatabaseManager.getInstance().getGradeKeyDao().insertAll(data);
                        }));
                    } else {
                        messageLiveData.postValue(result.getMsg());
                        // A server-side refusal shows its message, then falls back to the grades
                        // stored earlier.
                        loadLocalGrades();
                    }
                },  new ErrorConsumer(){
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        // Network or parse errors are reported by ErrorConsumer, then the cached
                        // list is shown instead.
                        loadLocalGrades();
                    }
                });
        disposables.add(disposable);
    }

    public void authorizeGrade(String mac, int userType, String lockMac, int type, String key, String time, List<ValueArray> valueArray) {

        // setValue requires the caller to be on the main thread; later updates inside the
        // Bluetooth chain use postValue because they may run on another thread.
        getLoadingLiveData().setValue(true);


        // Connects to and opens the lock, reads its info, checks permission, writes the new
        // schedule, then saves it on the server. Each step starts only when the previous one
        // emits.
        Disposable disposable =
                RxUnilinkManager.openLock(getApplication(), lockMac, key, type, pendingCount)
                        .flatMap(result -> RxUnilinkManager.queryLockInfo(lockMac, type, key))
                        .filter(lockInfoBean -> {
                            Logger.debug("----- grade ", "--- useState : " + lockInfoBean.getValue());
                            // When the lock reports 1, only an admin or the user who made the last
                            // update may continue. Returning false drops the item, so the chain
                            // ends without reaching subscribe; that is why loading and the message
                            // are reset here.
                            if (lockInfoBean.getValue() == 1) {
                                Logger.debug("----- grade ", "--- lastUpdateUserId : " + BaseApplication.getCurrentUser().id + "/" + lastUpdateUserId);
                                if (userType != EnumCollection.UserType.ADMIN.ordinal() && BaseApplication.getCurrentUser().id != lastUpdateUserId) {
                                    getLoadingLiveData().postValue(false);
                                    messageLiveData.postValue(getApplication().getString(R.string.grade_no_auth));
                                    return false;
                                }
                            }

                            return true;
                        })
                        .flatMap(result -> RxUnilinkManager.updateLockSchedule(lockMac, type, key, Float.parseFloat(time), valueArray))
                        .flatMap(result -> ApiClient.saveClassifyKey(lockMac, mac, time))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            getLoadingLiveData().setValue(false);
                            if (result.isSuccess()) {
                                authResult.setValue(true);
                            } else {
                                authResult.setValue(false);
                                messageLiveData.setValue(result.getMsg());
                            }
                        }, throwable -> {
                            getLoadingLiveData().setValue(false);
                            authResult.setValue(false);
                            if (throwable instanceof RxUnilinkManager.BleOperateExection) {
                                RxUnilinkManager.BleOperateExection bleOperateExection = (RxUnilinkManager.BleOperateExection) throwable;
                                Logger.log(bleOperateExection.getErrorCode() + "----------bleOperateExection--------" + bleOperateExection.getMessage());
                                // Error -105 ends quietly with no message; loading and authResult
                                // were already reset above.
                                if (bleOperateExection.getErrorCode() == -105) {
                                    return;
                                }
                                // Command type 1000 has its own handling for each of four codes.
                                // -101 shows the not-found message. -104 asks the top activity to
                                // enable Bluetooth with request code 101. -103 asks that activity
                                // for permissions with request code 102. 2001 shows the reset
                                // message. Type 1001 shows connection failed, and anything else
                                // shows a save failure.
                                if (bleOperateExection.getCmdType() == 1000 && bleOperateExection.getErrorCode() == -101) {
                                    messageLiveData.setValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
                                } else if (bleOperateExection.getCmdType() == 1000 && bleOperateExection.getErrorCode() == -104) {
                                    CloudLockManager.getInstance(getApplication()).enableBluetooth(ActivityStack.getInstance().peek(), 101);
                                } else if (bleOperateExection.getCmdType() == 1000 && bleOperateExection.getErrorCode() == -103) {
                                    CloudLockManager.getInstance(getApplication()).requestPermissions(ActivityStack.getInstance().peek(), 102);
                                } else if (bleOperateExection.getCmdType() == 1000 && bleOperateExection.getErrorCode() == 2001) {
                                    messageLiveData.setValue(getApplication().getString(R.string.lock_detail_dialog_msg_reset));
                                } else if (bleOperateExection.getCmdType() == 1001) {
                                    if (bleOperateExection.getErrorCode() != -105) {
                                        messageLiveData.setValue(getApplication().getString(R.string.lock_device_key_connect_failed));
                                    }
                                } else {
                                    messageLiveData.setValue(getApplication().getString(R.string.save_failure));
                                }
                            } else {
                                messageLiveData.setValue(getApplication().getString(R.string.save_failure));
                            }
                        });
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        RxUnilinkManager.startBleService(getApplication());
    }
}
