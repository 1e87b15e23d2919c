/*
 * Runs one Bluetooth session with a single lock and reads its key data page by page into memory
 * and the database. LockOperator reports its results back through the callbacks here. A scanned
 * device matching the lock's MAC is connected and server time is synced. Then key schedules, key
 * records, key details and key statuses are read in that order, each stage paging until a short,
 * empty or capped page and then starting the next. Each stage's page counter is a shared field
 * that is post-incremented on every request, so it is one ahead of the page just returned; after
 * onCleared the loaded callbacks stop the chain.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.LogUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.DeviceKeyAuth;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.Record;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.model.FingerInfo;
import com.ut.unilink.command.protocol.model.KeyAuthInfo;
import com.ut.unilink.model.KeyRecord;
import com.ut.unilink.model.UnlockQuota;
import com.ut.unilink.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BaseBleOperaterVM extends BaseViewModel implements BleLockController.BleControlCallback, LockOperator.KeyListCallback {
    /**
     * Created in the constructor with this view model registered as both its event listener and
     * its list callback, so BLE results arrive through the overrides below.
     */
    public LockOperator lockOperator;

    /**
     * Keys built from the key-schedule pages; cleared when the reply to page 1 of a new read comes
     * back.
     */
    private List<DeviceKey> deviceKeys = new ArrayList<>();
    /**
     * Connection state: 2 is posted on connect, 1 on disconnect, connect failure or scan error.
     */
    private MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    private boolean silent;
    private LockKey lockKey;
    /**
     * Counts scan errors with code -101; starts at 1 and wraps to 0 on reaching 6 (see
     * onScanError).
     */
    private int scanFailCount = 1;
    /**
     * Next page number to request for each stage; each read method sends the current value and
     * then increments it.
     */
    private int keyPageIndex = 1, keyInfoPageIndex = 1, recordPageIndex = 1, authPageIndex = 1;
    /**
     * Second loading flag read when a stage ends: while it is false, finishing the key schedules
     * moves on to the key records and finishing the records shows a success message.
     */
    public MutableLiveData<Boolean> loadingLiveData2 = new MutableLiveData<>();
    /**
     * Records saved to the database by endReadRecord; cleared when key details load.
     */
    private List<Record> recordList = new ArrayList<>();
    /**
     * Set in onCleared; the loaded callbacks return at once when it is true.
     */
    private boolean destroyed;

    public BaseBleOperaterVM(@NonNull Application application) {
        super(application);
        lockOperator = new LockOperator(application);
        lockOperator.setEventListener(this);
        lockOperator.setListCallback(this);
    }

    /**
     * Must be set before scanning starts, since matching, connecting and every read use this key's
     * MAC, encryption type and encryption key.
     */
    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
    }

    /**
     * 转换钥匙列表
     */
    private void addDeviceKeys(List<KeyRecord> keys) {
        // Appends one page of key records to deviceKeys; the first DeviceKey argument is the
        // position within this page, so it restarts at 0 on each page.
        for (int i = 0; i < keys.size(); i++) {
            KeyRecord k = keys.get(i);
            DeviceKey key = new DeviceKey(i, k.getKeyId(), "", k.getKeyType(), k.getKeyAttribute(), k.getKeyNum());
            // Panel and outdoor locks name keys from the HD name array using the record's own name
            // index; other locks initialise the name from the general array.
            if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                key.initHdName(getApplication().getResources().getStringArray(R.array.deviceKeyeName_HD), keys.get(i).getNameIndex());
            } else {
                key.initName(getApplication().getResources().getStringArray(R.array.deviceKeyeName));
            }
            key.setIsAuthKey(k.isAuthKey());
            // The lock id is held as a string on LockKey and parsed to a Long here, so a
            // non-numeric id throws NumberFormatException.
            key.setLockID(Long.valueOf(lockKey.getId()));
            // Only frozen keys get an explicit status; the others keep whatever DeviceKey sets by
            // default.
            if (k.isFrozen()) {
                key.setKeyStatus(EnumCollection.DeviceKeyStatus.FROZEN.ordinal());
            }
            deviceKeys.add(key);
        }
    }

    @Override
    public boolean shouldConnect(BleDevice bleDevice) {
        // Accepts only the device whose address equals the lock's MAC, ignoring letter case.
        return bleDevice.getAddress().equalsIgnoreCase(lockKey.getMac());
    }

    @Override
    public void onNotifyData(int length) {
    }

    @Override
    public void onDisconnect() {
        statusLiveData.postValue(1);
        // loadingLiveData2 is switched off only if it was on, while the general loading flag is
        // posted false every time.
        if (loadingLiveData2.getValue()) {
            loadingLiveData2.setValue(false);
        }
        getLoadingLiveData().postValue(false);

    }

    @Override
    public void onScanFinished() {
        if (!silent) {
            // Shows the loading indicator once scanning ends, unless running silently.
            getLoadingLiveData().postValue(true);
        }
    }

    @Override
    public void onTimeSyncDone() {
        // Time sync is done, so the key-schedule stage restarts at page 1.
        keyPageIndex = 1;
        readKeyPage();
    }

    @Override
    public void onKeySchedulesLoaded(List<KeyRecord> list) {
        if (destroyed) {
            return;
        }
        // keyPageIndex is 2 only in the reply to page 1, because readKeyPage increments after
        // requesting, so keys from an earlier read are dropped once per run.
        if (keyPageIndex == 2) {
            deviceKeys.clear();
        }

        if (null != list && list.size() > 0) {
            addDeviceKeys(list);
            if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                // Panel and outdoor pages hold 36 keys. After page n is requested keyPageIndex is
                // n+1, so a full page leads to another request while n+1 <= 9, giving at most 9
                // pages. For example, a full page 9 leaves keyPageIndex at 10 and ends the stage.
                if (keyPageIndex <= 9 && list.size() == 36) {
                    readKeyPage();
                } else {
                    endReadKeyInfo();
                }
            } else {
                // Other locks use 56-key pages and at most 2 pages: a full page 1 (index 2)
                // requests page 2, and the reply to that sees index 3 and ends the stage.
                if (keyPageIndex <= 2 && list.size() == 56) {
                    readKeyPage();
                } else {
                    endReadKeyInfo();
                }
            }
        } else {
            // A null or empty page also ends the stage.
            endReadKeyInfo();
        }
    }

    @Override
    public void onConnectFailed(int i, String msg) {
        if (loadingLiveData2.getValue()) {
            loadingLiveData2.setValue(false);
        }
        getLoadingLiveData().postValue(false);
        if (!silent) {
            getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_connect_failed));
        }
        statusLiveData.postValue(1);
    }

    @Override
    public void onKeyDetailsFailed(int i, String msg) {
        if (loadingLiveData2.getValue()) {
            loadingLiveData2.setValue(false);
        }
        getLoadingLiveData().postValue(false);
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_load_failed));
        isBleBusyError(i);
        LogUtils.logMessage("i:" + i + " msg:" + msg);
    }

    @Override
    public void onKeyStatusesFailed(int i, String msg) {
        // Code -4 on the key-status read is taken as the end of the records, so the stage finishes
        // normally instead of reporting failure.
        if (i == -4) {
            endReadRecord();
            return;
        }
        if (loadingLiveData2.getValue()) {
            loadingLiveData2.setValue(false);
        }
        getLoadingLiveData().postValue(false);
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_load_failed));
        isBleBusyError(i);
    }

    @Override
    public void onKeyRecordsFailed(int i, String msg) {
        Logger.debug("===== onQueryAllAuthFailed:code=" + i + "msg:" + msg);
        if (loadingLiveData2.getValue()) {
            loadingLiveData2.setValue(false);
        }
        getLoadingLiveData().postValue(false);
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_load_failed));
        isBleBusyError(i);
    }

    @Override
    public void onDeviceSelected(BleDevice bleDevice) {
        lockOperator.connect(bleDevice, lockKey.getEncryptType(), lockKey.getEncryptKey());
    }

    @Override
    public void onTimeSyncFailed(int i, String s) {
        LogUtils.logMessage("onWriteTimeFailed code:" + i + " msg:" + s);
        // Codes 15 and 16 stop the chain with a load-failed message. Any other sync failure,
        // including server-time errors passed as code 0, is passed over and the key read starts
        // anyway.
        if (isBleBusyError(i)) {
            if (loadingLiveData2.getValue()) {
                loadingLiveData2.setValue(false);
            }
            getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_load_failed));
            return;
        }
        keyPageIndex = 1;
        readKeyPage();
    }

    @Override
    public void onConnected() {
        statusLiveData.postValue(2);
        // Fetches the current time from the server and writes it to the lock; both an unsuccessful
        // result and a request error go to onTimeSyncFailed with code 0.
        Disposable disposable = ApiClient.getServerTime().subscribe(new Consumer<Result<Long>>() {
            @Override
            public void accept(Result<Long> result) throws Exception {
                if (result.isSuccess()) {
                    lockOperator.syncTime(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), result.getData());
                } else {
                    onTimeSyncFailed(0, "get time from server error");
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                onTimeSyncFailed(0, "get time from server error");
            }
        });
        // Kept so the request is disposed with the others when the view model is cleared.
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.debug("===== onCleared:");
        destroyed = true;
    }

    /**
     * Codes 15 and 16 count as the busy condition; only onTimeSyncFailed acts on the result.
     */
    private boolean isBleBusyError(int i) {
        return i == 15 || i == 16;
    }

    private void endReadKeyInfo() {
        Logger.debug("===== endReadKeyInfo:isAddDevice.getValue()=" + deviceKeys.size());
        // Starts the key-record stage at page 1 only while loadingLiveData2 is false; otherwise
        // the chain stops here.
        if (!loadingLiveData2.getValue()) {
            keyInfoPageIndex = 1;
            readKeyInfoPage();
        } else {
            Logger.debug("devicekeylimit---endReadKeyInfo--");
        }
    }


    private void endReadRecord() {
        // When loadingLiveData2 is false a success message is shown unless silent; when true it is
        // only switched off. The general loading flag is cleared in both cases.
        if (!loadingLiveData2.getValue()) {
            if (!silent) {
                getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_load_success));
            }
        } else {
            loadingLiveData2.setValue(false);
        }
        getLoadingLiveData().postValue(false);
        Logger.info("mRecordList  size()=" + recordList.size());
        // On the executor thread, records already stored for this lock are removed from a copy of
        // recordList (matched by Record.equals) and only the rest are inserted, so stored records
        // are not written again.
        executor.execute(() -> {
            List<Record> removeList = new ArrayList<>();
            removeList.addAll(recordList);
            List<Record> recordList1 = DatabaseManager.getInstance().getRecordDao().queryByLockId(Long.parseLong(lockKey.getId()));
            if (null != recordList1 && recordList1.size() > 0) {
                removeList.removeAll(recordList1);
            }
            DatabaseManager.getInstance().getRecordDao().insertRecords(removeList);
        });
    }

    @Override
    public void onKeyRecordsLoaded(List<KeyAuthInfo> list) {
        if (destroyed) {
            return;
        }
        // Resets the key-details counter so that stage starts at page 1.
        authPageIndex = 1;
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                KeyAuthInfo info = list.get(i);
                DeviceKeyAuth autKey = new DeviceKeyAuth(info.getAuthId(), info.getStartTime(), info.getEndTime(), info.getOpenLockCount(), info.getKeyId());
                autKey.setTimeICtl(info.getTimeICtl());
            }
            if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                // Panel and outdoor pages hold 15 entries with at most 20 pages; other locks use
                // 18 entries with at most 4 pages. A short, empty or capped page moves on to key
                // details.
                if (keyInfoPageIndex <= 20 && list.size() == 15) {
                    readKeyInfoPage();
                } else {
                    readAuthPage();
                }
            } else {
                if (keyInfoPageIndex <= 4 && list.size() == 18) {
                    readKeyInfoPage();
                } else {
                    readAuthPage();
                }

            }
        } else {
            readAuthPage();
        }
    }

    @Override
    public void onKeySchedulesFailed(int i, String msg) {
        if (loadingLiveData2.getValue()) {
            loadingLiveData2.setValue(false);
        }
        getLoadingLiveData().postValue(false);
        getMessageLiveData().postValue(getApplication().getString(R.string.lock_device_key_load_failed));
        isBleBusyError(i);
    }

    @Override
    public void onScanError(int i) {
        statusLiveData.postValue(1);
        Logger.debug("===== onScanFaile:" + i);
        getLoadingLiveData().postValue(false);
        // For -101 the count starts at 1, so the 1st and 3rd errors make it even and show the
        // not-found tip. The 5th reaches 6, resets it to 0 and posts bleUnavailable false, and
        // since 0 is even the tip shows then too; later cycles run six errors each.
        if (i == -101) {
            scanFailCount++;
            Logger.debug("===== scanFailNum:" + scanFailCount);
            if (scanFailCount == 6) {
                scanFailCount = 0;
                bleUnavailableLiveData.postValue(false);
            }

            if (scanFailCount % 2 == 0) {
                if (!silent) {
                    getMessageLiveData().postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
                }
            }
        } else if (i == -103) {
            // Code -103 posts true instead.
            bleUnavailableLiveData.postValue(true);
        }
    }

    private void readAuthPage() {
        lockOperator.loadKeyDetails(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), authPageIndex++);
    }

    @Override
    public void onKeyStatusesLoaded(List<FingerInfo> list) {
        // A null list is logged with size 0 and then ends the cycle through the null check below.
        Logger.info(recordPageIndex + "  ReadRecord  size()=" + (null == list ? 0 : list.size()));
        if (destroyed) {
            return;
        }
        if (null != list && list.size() > 0) {
            // Record pages hold 5 entries; reading goes on while full pages arrive, up to page 40.
            if (recordPageIndex <= 40 && list.size() == 5) {
                readRecordPage();
            } else {
                endReadRecord();
            }
        } else {
            endReadRecord();
        }
    }

    @Override
    public void onKeyDetailsLoaded(List<UnlockQuota> list) {
        if (destroyed) {
            return;
        }
        // Key details finished: start the record stage at page 1 with an empty list.
        recordPageIndex = 1;
        recordList.clear();
        readRecordPage();
    }

    private void readKeyPage() {
        lockOperator.loadKeySchedules(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), true, keyPageIndex++, null);
    }

    private void readKeyInfoPage() {
        lockOperator.loadKeyRecords(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), keyInfoPageIndex++);
    }

    private void readRecordPage() {
        lockOperator.loadKeyStatuses(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), recordPageIndex++);
    }

}
