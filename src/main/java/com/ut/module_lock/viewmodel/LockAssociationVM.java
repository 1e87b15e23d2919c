/*
 * Links a lock with a panel device and undoes that link, both over Bluetooth and on the server,
 * and lists panels that are linked or free to link. The lock and the panel are held in fields set
 * by setLockKey and setPanel, which the operations read, so they must be set first. Associating
 * configures the panel to point at the lock, then opens the lock, binds the pair on the server and
 * configures the lock to point at the panel. Dissociating reconfigures the lock and then unbinds
 * on the server. Results reach the caller through the panels and loadFailed live data or through
 * Consumer callbacks.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.ListUtils;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.entity.AssociatedPanel;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.SingleLiveData;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LockAssociationVM extends BaseViewModel {

    /**
     * Single-event live data with the panels linked to the current lock; loadFailed signals that
     * this list could not be loaded.
     */
    public SingleLiveData<List<AssociatedPanel>> panels =
        new SingleLiveData<>();
    public SingleLiveData<Boolean> loadFailed = new SingleLiveData<>();
    private LockKey lockKey = null;
    private AssociatedPanel panel = null;

    public LockAssociationVM(@NonNull Application application) {
        super(application);
    }

    /**
     * source tells which stage failed: 1 for the panel stage of associatePanel and 2 for the lock
     * stage. It only changes the not-found message.
     */
    private void handleError(Throwable throwable, int source) {
        throwable.printStackTrace();
        if (!(throwable instanceof RxUnilinkManager.BleOperateExection)) {
            new ErrorConsumer().accept(throwable);
            loadingLiveData.postValue(false);
            return;
        } else {
            RxUnilinkManager.BleOperateExection bleOperateExection =
                (RxUnilinkManager.BleOperateExection) throwable;
            // Error -105 returns without a toast and without clearing the loading indicator.
            if (bleOperateExection.getErrorCode() == -105) {
                return;
            }
            loadingLiveData.postValue(false);
            if (bleOperateExection.getCmdType() == 1000
                && bleOperateExection.getErrorCode() == -101) {
                if (source == 1) {
                    ToastUtils.showLong(getApplication(),
                        getApplication().getString(
                            R.string.string_enable_panel_ble));
                } else {
                    ToastUtils.showLong(getApplication(),
                        getApplication().getString(
                            R.string.string_close_the_lock));
                }
                return;
            }

            // Other Bluetooth errors go to the shared handler first; only the ones it does not
            // handle get the generic failure toast.
            boolean handled = handleBleError(throwable);
            if (!handled) {
                ToastUtils.showLong(getApplication(),
                    getApplication().getString(R.string.operate_failed));
            }
        }

    }

    public void associatePanel(Consumer<Boolean> bool) {
        loadingLiveData.postValue(true);
        // The lock connection is started inside the first subscriber, so the panel is configured
        // before the lock is touched, and a failure in the panel stage never opens the lock.
        RxUnilinkManager.openLock(getApplication(), panel.getMac(),
                panel.getEncryptKey(), panel.getEncryptType())
                .flatMap(res -> RxUnilinkManager.setLockConfig(panel.getMac(),
                    panel.getEncryptType(), panel.getEncryptKey(), 0,
                    EnumCollection.LockType.AUTOLOCK.getType(), lockKey.getMac()
                ))
                .subscribe(res -> {
                    RxUnilinkManager
                            .openLock(getApplication(), lockKey.getMac(),
                                lockKey.getEncryptKey(),
                                lockKey.getEncryptType())
                            .flatMap(res1 -> ApiClient
                                .bindPanel(lockKey.getId(), panel.getId()))
                            .flatMap(values -> {
                                // A refused bind shows the server message and turns into an error,
                                // so the lock is not reconfigured. That error then also passes
                                // through handleError with source 2.
                                if (values.isSuccess()) {
                                    return RxUnilinkManager.setLockConfig(
                                        lockKey.getMac(),
                                        lockKey.getEncryptType(),
                                        lockKey.getEncryptKey(), 0,
                                        EnumCollection.LockType.MOBILEPANELA
                                            .getType(),
                                        panel.getMac());
                                } else {
                                    ToastUtils.showShort(getApplication(),
                                        values.getMsg());
                                    return Observable
                                        .error(new Throwable(values.getMsg()));
                                }
                            })
                            .subscribe(res1 -> {
                                loadingLiveData.postValue(false);
                                ToastUtils.showShort(getApplication(),
                                    getApplication().getString(
                                        R.string.string_lock_associate_success));
                                // bool receives true only after both devices and the server have
                                // succeeded; it is never called with false.
                                bool.accept(true);
                            }, throwable -> handleError(throwable, 2));
                }, throwable -> handleError(throwable, 1));
    }

    public void dissociatePanel(AssociatedPanel panel,
        Consumer<Boolean> onComplete) {
        loadingLiveData.postValue(true);
        RxUnilinkManager.openLock(getApplication(), lockKey.getMac(),
                lockKey.getEncryptKey(), lockKey.getEncryptType())
                .flatMap(res -> RxUnilinkManager.setLockConfig(lockKey.getMac(),
                    lockKey.getEncryptType(), lockKey.getEncryptKey(), 1,
                    EnumCollection.LockType.MOBILEPANELA.getType(),
                    panel.getMac()))
                .flatMap(res -> ApiClient.unbindPanel(lockKey.getId(),
                    panel.getId()))
                .subscribe(result -> {
                    loadingLiveData.postValue(false);
                    if (result.isSuccess()) {
                        onComplete.accept(true);
                    } else {
                        ToastUtils.showShort(getApplication(), result.getMsg());
                    }
                }, throwable -> {
                    // Errors are reported by both ErrorConsumer and the shared Bluetooth handler,
                    // and onComplete is not called.
                    loadingLiveData.postValue(false);
                    new ErrorConsumer().accept(throwable);
                    handleBleError(throwable);
                });
    }

    public void loadPanels() {
        loadingLiveData.postValue(true);
        // Reads the lock id from lockKey, so setLockKey must come first.
        ApiClient.getAssociatedPanels(lockKey.getId())
                .subscribe(result -> {
                    loadingLiveData.postValue(false);
                    if (result.isSuccess()) {
                        panels.setValue(result.getData());
                    } else {
                        loadFailed.setValue(true);
                        ToastUtils.showShort(getApplication(), result.getMsg());
                    }
                }, throwable -> {
                    loadingLiveData.postValue(false);
                    loadFailed.postValue(true);
                });
    }

    public void loadAvailablePanels(Consumer<ArrayList<AssociatedPanel>> bool) {
        loadingLiveData.postValue(true);
        ApiClient.getAssociatedPanelList().subscribe(res -> {
                loadingLiveData.postValue(false);
                if (res.isSuccess()) {
                    List<AssociatedPanel> data = res.getData();
                    // A null or empty list and a list with no free panels both show the same tip
                    // and skip the callback.
                    if (data == null || data.isEmpty()) {
                        ToastUtils.showShort(getApplication(), getApplication().getString(R.string.string_lock_associate_panel_tip));
                        return;
                    }
                    // Keeps only panels whose status is 0 for the callback. The cast below
                    // requires ListUtils.filter to return an ArrayList.
                    List<AssociatedPanel> panels = ListUtils
                        .filter(data,
                            value -> value.getPanelStatus() == 0);
                    if (panels.isEmpty()) {
                        ToastUtils.showShort(getApplication(),
                            getApplication().getString(
                                R.string.string_lock_associate_panel_tip));
                    } else {
                        bool.accept((ArrayList<AssociatedPanel>) panels);
                    }
                } else {
                    ToastUtils.showShort(getApplication(), res.getMsg());
                }
            }, throwable -> {
                new ErrorConsumer().accept(throwable);
                loadingLiveData.postValue(false);
            });
    }

    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
    }

    public void setPanel(AssociatedPanel panel) {
        this.panel = panel;
    }
}
