/*
 * Backs the IoT card settings screen: it checks for firmware updates, reports a card lost and
 * unbinds it. Each server call is added to compositeDisposable, and its result shows up through
 * toasts and the LiveData the screen observes. The firmware check parses the card's
 * communicationVersion JSON and compares the first firmware entry from the server with the CPU0
 * app version, and opens the update page only when the server's version is higher. Loss and delete
 * first update the local card repository on an io thread when the server reports success, then
 * switch to the main thread to set loading, toast and result LiveData.
 */
package com.ut.module_mine.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.entity.entity.FirmwareVersionInfo;
import com.example.net.ApiClient;
import com.google.gson.Gson;
import com.ut.base.ErrorConsumer;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.IoTCard;
import com.ut.database.entity.LockVersionObject;
import com.ut.module_mine.R;
import com.ut.unilink.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IoTCardSettingVM extends BaseViewModel {

    /**
     * Product code sent when asking the server for firmware versions.
     */
    private static String firmwareProductCode = "3010";
    /**
     * Set true when the card is reported lost here or is already marked lost. This class never
     * sets it back to false.
     */
    public MutableLiveData<Boolean> lossStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteSuccess = new MutableLiveData<>();

    public IoTCardSettingVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 检查固件更新
     */
    public void checkFirmwareUpdate(IoTCard card) {
        Disposable disposable = ApiClient.getFirmwareVersions(firmwareProductCode)
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        List<FirmwareVersionInfo> infoList = result.getData();
                        // An empty list falls through to the newest-version toast.
                        if (infoList.size() > 0) {
                            // A null communicationVersion gives a null object from Gson, so the
                            // next line throws and the error goes to the ErrorConsumer.
                            LockVersionObject lockVersionObject = new Gson().fromJson(card.getCommunicationVersion(), LockVersionObject.class);
                            Logger.log("updateLock", "compareVersion getVersion:" + infoList.get(0).getVersion() + " getCpu0AppVersion:" + lockVersionObject.getCpu0AppVersion());
                            // Only infoList.get(0) is compared, so the server's ordering decides
                            // which firmware counts as latest. The navigation returns early, which
                            // skips the newest-version toast.
                            if (isNewerVersion(infoList.get(0).getVersion(), lockVersionObject.getCpu0AppVersion())) {
                                // 跳转到固件升级页面
                                ARouter.getInstance().build("/lock/updatecard").withParcelable("key_card_entity", card)
                                        .navigation();
                                return;
                            }
                        }
                        ToastUtils.showToast(getApplication(), getApplication().getString(R.string.newestVersion));
                    } else {
                        ToastUtils.showToast(getApplication(), result.getMsg());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The override only hands the error to ErrorConsumer's own handling.
                        super.accept(throwable);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 比较两个个版本
     */
    public boolean isNewerVersion(String remoteVersion, String currVersion) {
        // Any parse failure is caught and treated as not newer: fewer than three parts, a part
        // that is not a number, or a null currVersion. Parts after the third are ignored.
        try {
            // A null remote version means no update.
            if (remoteVersion != null) {
                String[] newVersionArr = remoteVersion.split("\\.");
                // Weights 100, 10 and 1, so "1.2.3" becomes 123 for the log; parts of 10 or more
                // overlap, as "1.10.0" (200) equals "2.0.0", so the decision compares part by part.
                int newVersionInt = Integer.parseInt(newVersionArr[0]) * 100 + Integer.parseInt(newVersionArr[1]) * 10 + Integer.parseInt(newVersionArr[2]);
                String[] lockVersionArr = currVersion.split("\\.");
                int lockVersionInt = Integer.parseInt(lockVersionArr[0]) * 100 + Integer.parseInt(lockVersionArr[1]) * 10 + Integer.parseInt(lockVersionArr[2]);
                Logger.log("updateLock", "compareVersion newVersionInt:" + newVersionInt + " lockVersionInt:" + lockVersionInt);
                // Example: remote 1.10.0 against current 2.0.0 compares 1 with 2 in the first part
                // and returns false, though both sums are 200.
                if (compareVersionParts(newVersionArr, lockVersionArr) > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Compares the first three numeric parts in order and returns the sign of the first
     * difference. For 1.2.3 against 1.2.10 the third part gives a negative result; a missing part
     * throws.
     */
    private static int compareVersionParts(String[] a, String[] b) {
        for (int i = 0; i < 3; i++) {
            int diff = Integer.compare(Integer.parseInt(a[i]), Integer.parseInt(b[i]));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * 加载卡信息LiveData
     */
    public LiveData<IoTCard> loadCardLive() {
        // Returned straight from the repository and not kept on this view model, so each call asks
        // the repository again.
        return DatabaseManager.getInstance().getIoTCardRepository().getLive();
    }

    /**
     * 检查挂失状态（从 IoTCard 实体中获取）
     */
    public void checkLossStatus(IoTCard card) {
        // A null card, or one not lost, leaves lossStatus unchanged rather than setting it to
        // false.
        if (card != null && card.isHadLoss()) {
            lossStatus.setValue(true);
        }
    }

    /**
     * 报告卡片已丢失
     */
    public void reportCardLoss(IoTCard params) {
        showLoading.setValue(true);
        // The request is keyed by the card's BLE MAC.
        Disposable disposable = ApiClient.reportCardLoss(params.getBleMac())
                .observeOn(Schedulers.io())
                .doOnNext(result -> {
                    if (result.isSuccess()) {
                        // On success the in-memory card and the stored record both get type 2.
                        // This happens before the main-thread subscriber runs, so the data is
                        // updated by the time lossStatus fires.
                        params.setType(2);
                        DatabaseManager.getInstance().getIoTCardRepository().updateType(2);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    showLoading.setValue(false);
                    if (result.isSuccess()) {
                        toastMsg.setValue(getApplication().getString(R.string.card_loss_success));
                        lossStatus.setValue(true);
                    } else {
                        toastMsg.setValue(result.getMsg());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // Loading is hidden after the shared error handling, so a failed request
                        // does not leave the spinner up.
                        showLoading.setValue(false);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 删除卡片
     */
    public void deleteCard(IoTCard params) {
        showLoading.setValue(true);
        Disposable disposable = ApiClient.unbindCard(params.getBleMac())
                .observeOn(Schedulers.io())
                .doOnNext(result -> {
                    // deleteAll takes no card argument, so the local removal is not limited to
                    // this card's MAC.
                    if (result.isSuccess()) {
                        // 从本地删除
                        DatabaseManager.getInstance().getIoTCardRepository().deleteAll();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    showLoading.setValue(false);
                    if (result.isSuccess()) {
                        // deleteSuccess tells the screen the card is gone; it is set only when the
                        // server reports success.
                        deleteSuccess.setValue(true);
                        toastMsg.setValue(getApplication().getString(R.string.card_delete_success));
                    } else {
                        toastMsg.setValue(result.getMsg());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        showLoading.setValue(false);
                    }
                });
        compositeDisposable.add(disposable);
    }
}
