/*
 * Runs a lock or IoT card firmware check and update by handing the BLE and download work to an
 * update helper and turning its callbacks into LiveData for the screen. initWithLock or
 * initWithCard must be called first, because every other entry point uses updateUtil, which stays
 * null until one of them picks a helper and registers this object as its callback.
 * checkVersionUpdate and startUpdate set checkMode, which onConnectError later reads to choose its
 * error text. onUpdateAvailable acquires a wake lock, and the ending callbacks and onCleared
 * release it. When onPathReady reports a new version, the version is merged into the stored JSON,
 * saved locally and sent to the server; if the server refuses it or the call fails, it is queued
 * through UploadOfflineLockVersionUtil.
 */
package com.ut.module_lock.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.google.gson.Gson;
import com.ut.base.ErrorConsumer;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.offlineOperation.UploadOfflineLockVersionUtil;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.IoTCard;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.LockVersionObject;
import com.ut.database.repository.LockKeyRepository;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.ut.module_lock.utils.LockSyncHelper;
import com.ut.module_lock.utils.updateUtil.BaseUpdateUtil;
import com.ut.module_lock.utils.updateUtil.LockFirmwareUpdater;
import com.ut.module_lock.utils.updateUtil.LockKeyInfo;
import com.ut.module_lock.utils.updateUtil.LockUpdateUtil;
import com.ut.unilink.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LockUpdateVM extends BaseViewModel implements BaseUpdateUtil.UpdateCallback {

    /**
     * Receives the version array from onVersionsLoaded and any cached copy reposted later;
     * onVersionError posts null here, so observers must handle null.
     */
    public MutableLiveData<String[]> versionsLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseUpdateUtil.UpdateProgressInfo> progressLiveData = new MutableLiveData<>();
    /**
     * Receives false when the device is found and true from most ending callbacks.
     */
    public MutableLiveData<Boolean> loadingLiveData3 = new MutableLiveData<>();
    public MutableLiveData<Boolean> upToDateLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public MutableLiveData<Long> timeoutLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> lowBatteryLiveData = new MutableLiveData<>();
    public BaseUpdateUtil updateUtil;
    /**
     * Volatile, so a write in one thread is seen by reads in other threads; the ending callbacks
     * set it false and onUpdateAvailable sets it true.
     */
    public volatile boolean updating;
    /**
     * 1 after checkVersionUpdate and 0 after startUpdate; only onConnectError reads it.
     */
    private int checkMode = 0;
    /**
     * Cached by onVersionsLoaded and refreshed in onPathReady, then reposted by cancelUpdate,
     * onCancelled and a non-failed onVersionResult so the screen can show the last known versions
     * again.
     */
    private String[] versions;
    /**
     * Only one of lockKey and ioTCard is set, by the init method that was called; the lockKey !=
     * null checks below pick between the lock and card branches.
     */
    private LockKey lockKey;
    private IoTCard ioTCard;
    /**
     * Null until onUpdateAvailable acquires it.
     */
    private PowerManager.WakeLock wakeLock;

    public LockUpdateVM(@NonNull Application application) {
        super(application);

    }

    @Override
    protected void onCleared() {
        // Releases any wake lock taken by onUpdateAvailable when the ViewModel is cleared.
        super.onCleared();
        DeviceUtils.releaseWakeLock(wakeLock);
    }

    /**
     * Cards always use LockFirmwareUpdater; lockKey stays null, so later callbacks take their card
     * branches.
     */
    public void initWithCard(IoTCard ioTCard, LockKeyInfo lockKeyInfo) {
        this.ioTCard = ioTCard;
        updateUtil = new LockFirmwareUpdater(getApplication(), lockKeyInfo, disposables, this, loadingLiveData);
    }

    public void initWithLock(LockKey lockKey) {
        this.lockKey = lockKey;
        // Smart lock types get LockUpdateUtil and all other types get LockFirmwareUpdater; both
        // report back through this object.
        if (LockTypeUtils.isSmartLock(this.lockKey.getType())) {
            updateUtil = new LockUpdateUtil(getApplication(), this.lockKey, disposables, this, loadingLiveData);
        } else {
            updateUtil = new LockFirmwareUpdater(getApplication(), this.lockKey, disposables, this, loadingLiveData);
        }
    }

    public void applyUpdateOpt(BaseUpdateUtil.UpdateOpt updateOpt) {
        updateUtil.setUpdateOpt(updateOpt);
    }

    /**
     * Only registers the helper's battery receiver for the activity; nothing else is started here.
     */
    public void startDownload(Activity activity) {
        updateUtil.registerBatteryReceiver(activity);
    }

    /**
     * Only unregisters the battery receiver registered by startDownload.
     */
    public void resumeUpdate(Activity activity) {
        updateUtil.unregisterBatteryReceiver(activity);
    }

    /**
     * start to check lock version
     *
     * @param activity activity
     * @param isAuto   initial value of the updating flag
     */
    public void checkVersionUpdate(Activity activity, boolean isAuto) {
        // Mode 1 makes onConnectError report the general update error and not the "unable to get
        // version" text.
        checkMode = 1;
        getLoadingLiveData().postValue(true);
        updating = isAuto;
        updateUtil.startUpdateCheck(activity);
        LogUtils.logMessage("======== checkVersionUpdate:" + updating);
    }

    /**
     * start to update lock
     *
     * @param activity activity
     */
    public void startUpdate(Activity activity) {
        // Mode 0 makes onConnectError report "unable to get version" messages.
        checkMode = 0;
        // A smart lock shows the loading spinner; cards and other lock types get a timeout of 20 *
        // 1000L = 20000 ms posted to the screen.
        if (lockKey != null && LockTypeUtils.isSmartLock(lockKey.getType())) {
            getLoadingLiveData().postValue(true);
        } else {
            timeoutLiveData.postValue(20 * 1000L);
        }
        updateUtil.checkLockVersion(activity);
    }

    /**
     * Ends all loading states and, when versions were loaded earlier, restores them for display.
     */
    public void cancelUpdate() {
        getLoadingLiveData().postValue(false);
        DeviceUtils.releaseWakeLock(wakeLock);
        loadingLiveData3.postValue(true);
        updating = false;
        if (versions != null) {
            versionsLiveData.postValue(versions);
        }
    }

    @Override
    public void onUpdateFinished() {

    }

    @Override
    public void onScanReady() {

    }

    @Override
    public void onScanTimeout() {
        // A scan timeout is shown both as a message and as the general lock update error.
        DeviceUtils.releaseWakeLock(wakeLock);
        getLoadingLiveData().postValue(false);
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_update_lock_error));
        updating = false;
        loadingLiveData3.postValue(true);
        errorLiveData.postValue(getApplication().getString(R.string.lock_update_lock_error));
        LogUtils.logMessage(" ======== onUpdateFirmwareError:" + updating);
    }

    @Override
    public void onDeviceFound() {
        // Hides both spinners once the device is found.
        getLoadingLiveData().postValue(false);
        loadingLiveData3.postValue(false);
    }

    @Override
    public void onPathReady(String version) {
        // Reaching this callback counts as success: the wake lock is released and the success
        // message is posted.
        DeviceUtils.releaseWakeLock(wakeLock);
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_update_lock_success));
        updating = false;

        loadingLiveData3.postValue(true);
        // The helper parses the reported version first, so getVersionInfo returns the updated
        // array.
        updateUtil.parseLockVersion(version);
        versions = updateUtil.getVersionInfo();
        // The lock path uses updateCommunicationVersion with the lock MAC and resyncs the lock data on
        // success. The card path uses the BLE MAC and does no resync.
        if (lockKey != null) {
            String newVersion = mergeCommunicationVersion(version, lockKey.getCommunicationVersion());
            String mac = lockKey.getMac();
            // The local record gets the merged version and is saved before the server call, so the
            // local copy changes whatever the server answers; the save runs on the io scheduler.
            lockKey.setCommunicationVersion(newVersion);
            saveLockKey(lockKey);
            Disposable disposable = ApiClient.updateCommunicationVersion(mac, newVersion).subscribe(result -> {
                // A refused result and a thrown error both end in the same offline enqueue, keyed
                // by the lock MAC.
                if (!result.isSuccess()) {
                    uploadOfflineVersion(mac, newVersion);
                } else {
                    LockSyncHelper.syncLockData(lockKey.getType(), lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), getApplication(), disposables);
                }
            }, new ErrorConsumer() {
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    uploadOfflineVersion(mac, newVersion);
                }
            });
            // Tracked in disposables together with the other subscriptions.
            disposables.add(disposable);
        } else {
            Logger.info("-----version---" + version);
            String newVersion = mergeCommunicationVersion(version, ioTCard.getCommunicationVersion());
            String mac = ioTCard.getBleMac();
            ioTCard.setCommunicationVersion(newVersion);
            saveCard(ioTCard);
            // Card branch: the same merge, save and upload, keyed by the card's BLE MAC.
            Disposable disposable = ApiClient.updateCardCommunicationVersion(mac, newVersion).subscribe(result -> {
                if (!result.isSuccess()) {
                    uploadOfflineVersion(mac, newVersion);
                }
            }, new ErrorConsumer() {
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    uploadOfflineVersion(mac, newVersion);
                }
            });
            disposables.add(disposable);
        }
    }


    private void uploadOfflineVersion(String mac, String version) {
        UploadOfflineLockVersionUtil.enqueueLockVersion(mac, version);
    }

    /**
     * Parses the stored JSON into LockVersionObject and puts the new firmware parts into it. A
     * comma is checked first: "A,B" sets cpu0App=A and cpu1App=B. Otherwise an underscore splits
     * it: "A_B" sets cpu0App=A and cpu0Boot=B. Anything else goes whole into cpu0App. "A_1,B"
     * splits on the comma, giving cpu0App "A_1". Only the first two parts are used. If parsing
     * yields null, the raw firmware string is returned unchanged.
     */
    private String mergeCommunicationVersion(String fireware, String commnicationVersion) {
        Gson gson = new Gson();
        LockVersionObject lockVersionObject = gson.fromJson(commnicationVersion, LockVersionObject.class);
        if (lockVersionObject != null) {
            if (fireware.contains(",")) {
                String fs[] = fireware.split("\\,");
                lockVersionObject.setCpu0AppVersion(fs[0]);
                lockVersionObject.setCpu1AppVersion(fs[1]);
            } else if (fireware.contains("_")) {
                String fs[] = fireware.split("_");
                lockVersionObject.setCpu0AppVersion(fs[0]);
                lockVersionObject.setCpu0BootVersion(fs[1]);
            } else {
                lockVersionObject.setCpu0AppVersion(fireware);
            }
            // Other fields of the stored object keep their values in the returned JSON.
            fireware = gson.toJson(lockVersionObject);
        }

        return fireware;
    }

    @Override
    public void onCancelled() {
        DeviceUtils.releaseWakeLock(wakeLock);
        getLoadingLiveData().postValue(false);
        loadingLiveData3.postValue(true);
        getMessageLiveData().postValue(getApplication().getString(R.string.mine_version_update_is_newest_version));
        upToDateLiveData.postValue(true);
        updating = false;
        if (versions != null) {
            versionsLiveData.postValue(versions);
        }

    }

    @Override
    public void onDownloadError() {
        loadingLiveData3.postValue(true);
        updating = false;
        errorLiveData.postValue(getApplication().getString(R.string.lock_update_lock_error));
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_update_download_new_version_error));
        LogUtils.logMessage("======== onDownloadError:" + updating);

    }

    @Override
    public void onUpdateProgress(BaseUpdateUtil.UpdateProgressInfo progress) {
        Logger.info("###### updateLock download" + progress.toString());
        progressLiveData.postValue(progress);
    }

    @Override
    public void onDownloadProgress(BaseUpdateUtil.UpdateProgressInfo progress) {
        LogUtils.logWithTag("updateLock", progress.toString());
        progressLiveData.postValue(progress);
    }

    @Override
    public void onVersionError() {
        getLoadingLiveData().postValue(false);
        updating = false;
        versionsLiveData.postValue(null);
        LogUtils.logMessage("========onGetLockFirmwareVersionError:" + updating);
    }

    private void saveCard(IoTCard card) {
        // The save runs on the io scheduler without waiting; no result or error comes back to the
        // caller.
        Schedulers.io().scheduleDirect(() -> {
            DatabaseManager.getInstance().getIoTCardRepository().saveCard(card);
        });
    }

    private void saveLockKey(LockKey lockKey) {
        Schedulers.io().scheduleDirect(() -> {
            LockKeyRepository.getInstance().updateKey(lockKey);
        });
    }

    @Override
    public void onWriteDone(boolean completed) {
        lowBatteryLiveData.postValue(completed);
        getLoadingLiveData().postValue(false);
        errorLiveData.postValue(getApplication().getString(R.string.lock_update_lock_error));
    }


    @Override
    public void onConnectError(int error) {
        getLoadingLiveData().postValue(false);
        updating = false;

        loadingLiveData3.postValue(true);
        // -101: device not found, -103: bluetooth unavailable
        if (error == -101) {
            // Industry-management and type C locks get variant 2 of the "BLE not found" text,
            // other locks the default; cards get variant 3.
            if (lockKey != null) {
                messageLiveData.postValue(getApplication().getString(LockTypeUtils.isIndustryManageLock(lockKey.getType()) || LockTypeUtils.isTypeCLock(lockKey.getType()) ?
                        R.string.lock_tip_ble_not_finded2 : R.string.lock_tip_ble_not_finded));
            } else {
                messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded3));
            }
        } else if (error == -103) {
            bleUnavailableLiveData.postValue(true);
        }
        // Lock errors go to errorLiveData, while the card text goes to messageLiveData.
        if (checkMode == 0) {
            if (lockKey != null) {
                errorLiveData.postValue(getApplication().getString(LockTypeUtils.isIndustryManageLock(lockKey.getType()) || LockTypeUtils.isTypeCLock(lockKey.getType()) ?
                        R.string.lock_update_unable_get_version2 : R.string.lock_update_unable_get_version));
            } else {
                messageLiveData.postValue(getApplication().getString(R.string.lock_update_unable_get_version3));
            }
        } else {
            // Mode 1, from checkVersionUpdate: the general update error.
            errorLiveData.postValue(getApplication().getString(R.string.lock_update_lock_error));
        }
        LogUtils.logMessage("========onScanFailed:" + updating);
    }

    @Override
    public void onLockError(int error) {
        loadingLiveData3.postValue(true);
        getLoadingLiveData().postValue(false);
        updating = false;
        errorLiveData.postValue(getApplication().getString(R.string.lock_update_lock_error));
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_connect_failed));
        LogUtils.logMessage("========onConnectFailed:" + updating);

    }

    @Override
    public void onVersionResult(boolean fail, boolean toastError) {
        loadingLiveData3.postValue(true);
        getLoadingLiveData().postValue(false);
        updating = false;
        if (fail) {
            errorLiveData.postValue(getApplication().getString(R.string.lock_update_lock_error));
        } else if (versions != null) {
            versionsLiveData.postValue(versions);
        }

        if (toastError) {
            getMessageLiveData().postValue(getApplication().getString(R.string.lock_update_get_new_version_error));
        }
        LogUtils.logMessage("======== onGetLockFirmwareVersionError:" + updating);

    }

    @Override
    public void onLowBattery() {
        loadingLiveData3.postValue(true);
        getLoadingLiveData().postValue(false);
        updating = false;
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_update_toast_mobile_elec_too_low));
        errorLiveData.postValue(getApplication().getString(R.string.lock_update_lock_error));
    }

    @Override
    public void onNoUpdate() {
        // Only posts loading true; no other state changes here.
        getLoadingLiveData().postValue(true);
    }

    @Override
    public void onUpdateAvailable() {
        // The previous lock is passed in together with the context; the returned lock is kept so
        // the ending callbacks can release it.
        wakeLock = DeviceUtils.acquireWakeLock(getApplication(), wakeLock);
        getLoadingLiveData().postValue(false);
        updating = true;
        // A type 1 progress at 0% is posted so the progress display starts at zero before real
        // progress arrives.
        BaseUpdateUtil.UpdateProgressInfo progress = new BaseUpdateUtil.UpdateProgressInfo();
        progress.progressType = 1;
        progress.progressPercent = 0f;
        Logger.info("###### updateLock onStartUpdateFirmware" + progress.toString());
        progressLiveData.postValue(progress);
        LogUtils.logMessage("======== onStartUpdateFirmware:" + updating);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        loadingLiveData3.postValue(true);
        getLoadingLiveData().postValue(false);
        upToDateLiveData.postValue(connected);
    }

    @Override
    public void onVersionsLoaded(String[] versions) {
        getLoadingLiveData().postValue(false);
        versionsLiveData.postValue(versions);
        // Cached for reposting by cancel and result callbacks. For locks, the lock data is also
        // resynced here; cards get no resync.
        this.versions = versions;
        if (lockKey != null) {
            LockSyncHelper.syncLockData(lockKey.getType(), lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), getApplication(), disposables);
        }
    }

    /**
     * Returns the current helper's bleOperate, so an init method must have been called first.
     */
    public BleLockController getBleOperate() {
        return updateUtil.bleOperate;
    }
}
