/*
 * Holds the state its view-model subclasses share: LiveData for messages, loading, Bluetooth
 * availability and reset, a single-thread executor for background work and a CompositeDisposable
 * for Rx subscriptions, both released in onCleared. handleBleError turns Bluetooth operation
 * exceptions into user feedback: toasts, a request to enable Bluetooth or a permission request
 * against the top activity.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ut.base.ActivityStack;
import com.ut.base.BaseApplication;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.User;
import com.ut.module_lock.R;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.util.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseViewModel extends AndroidViewModel {
    /**
     * One background thread, so tasks submitted by subclasses run one at a time in submission
     * order.
     */
    protected ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Subclasses add their subscriptions here so they are disposed together when the view model is
     * cleared.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    protected MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    protected MutableLiveData<Boolean> bleUnavailableLiveData = new MutableLiveData<>();
    /** True when the lock turned out to be reset; the screens then offer only to leave. */
    protected MutableLiveData<Boolean> resetLiveData = new MutableLiveData<>();
    protected AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Read once when the view model is created; a later change of user is not picked up here.
     */
    protected User currentUser = BaseApplication.getCurrentUser();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<Boolean> getBleUnavailableLiveData() {
        return bleUnavailableLiveData;
    }

    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<Boolean> getResetLiveData() {
        return resetLiveData;
    }

    /**
     * Returns true when feedback was given here, and false for any other throwable or an unmatched
     * code so the caller can report it itself. Command type 1000 covers codes -101 (not-found
     * toast), -104 (enable Bluetooth, request code 101) and -103 (permissions, request code 102);
     * command type 1001 shows the connect-failed toast for every code except -105.
     */
    public boolean handleBleError(Throwable throwable)
    {
        if(throwable instanceof RxUnilinkManager.BleOperateExection)
        {
            RxUnilinkManager.BleOperateExection exection=(RxUnilinkManager.BleOperateExection) throwable;
            Logger.error( exection.getErrorCode()+"----------bleOperateExection--------"+exection.getMessage());
            if(exection.getCmdType()==1000&&exection.getErrorCode()== -101)
            {
                ToastUtils.showShort(getApplication(),getApplication().getString(R.string.lock_tip_ble_not_finded));
                return true;
            }
            else if(exection.getCmdType()==1000&&exection.getErrorCode()== -104)
            {
                CloudLockManager.getInstance(getApplication()).enableBluetooth(ActivityStack.getInstance().peek(),101);
                return true;
            }
            else if(exection.getCmdType()==1000&&exection.getErrorCode()== -103)
            {
                CloudLockManager.getInstance(getApplication()).requestPermissions(ActivityStack.getInstance().peek(),102);
                return true;
            }
            else  if(exection.getCmdType()==1001&&exection.getErrorCode()!=-105)
            {
                ToastUtils.showShort(getApplication(),getApplication().getString(R.string.lock_device_key_connect_failed));
                return true;
            }
        }

        return false;
    }




    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing stops pending Rx callbacks; shutdown lets queued executor tasks finish but
        // accepts no new ones.
        disposables.dispose();
        executor.shutdown();
    }
}
