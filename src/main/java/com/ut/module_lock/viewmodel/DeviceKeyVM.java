/*
 * Reads a Bluetooth lock's full key set and reconciles it with the server and the local database,
 * reporting progress through LiveData. After setLockKey fetches the server's key list, either a
 * scan or an existing connection leads to onConnected. That method sets the lock clock from server
 * time and then chains paged reads in order: key schedules, key records (authorizations), key
 * details (unlock quotas) and key statuses (unlock records). Each callback requests either the
 * next page or the next stage. finishLoad ends the chain by pushing keys and records to the
 * server, storing new records locally and, for some lock types, refreshing a per-type key limit.
 * The key lists and limits are static, so all instances of this view model share them.
 */
package com.ut.module_lock.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.offlineOperation.UploadDeviceKeyLogUtil;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.base.utils.LogUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.database.repository.LockKeyRepository;
import com.ut.database.util.LockTypeUtils;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.DeviceKeyAuth;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.Record;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.ut.module_lock.utils.TimeFormatter;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.model.KeyRecord;
import com.ut.unilink.model.FingerInfo;
import com.ut.unilink.model.UnlockQuota;
import com.ut.unilink.command.protocol.model.KeyAuthInfo;
import com.ut.unilink.command.protocol.model.UserCard;
import com.ut.unilink.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as both the connection callback and the list callback of its LockOperator, so results
 * from connecting, time sync and every paged read land in the overridden methods below.
 */
public class DeviceKeyVM extends BaseViewModel implements BleLockController.BleControlCallback, LockOperator.KeyListCallback {

    public LockOperator bleManager;
    /**
     * Authorizations gathered from key record pages. reloadKeys clears it, and onKeyDetailsLoaded
     * later fills in quotas and attaches each entry to its key.
     */
    private List<DeviceKeyAuth> keyAuths = new ArrayList<>();
    private LockKey lockKey;
    /**
     * When true, the scan-time loading indicator and the success, connect-failure and scan-failure
     * messages are not posted.
     */
    private boolean silent;

    /**
     * Posts 0 when a scan starts, 2 on connection, 3 when loading finishes, and 1 on disconnect,
     * connect failure or scan error.
     */
    private MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    /**
     * Set in onCleared. The loaded callbacks return early once it is set, which stops the paging
     * chain.
     */
    public boolean destroyed;
    /**
     * The read methods post-increment these counters, so after a request each holds the number of
     * the next page. The loaded callbacks compare against that value.
     */
    private int recordPage = 1;
    private int authPage = 1;
    private int keyPage = 1;
    private int keyAuthPage = 1;
    private int scanFailCount = 1; // 扫描失败到弹出提示
    private List<Record> records = new ArrayList<>();
    /**
     * Static, so it is shared by all instances and outlives any one view model. It holds the keys
     * read from the lock, which get server names merged in before being stored and uploaded.
     */
    private static List<DeviceKey> allDeviceKeys = new ArrayList<>();
    /**
     * Static list of the keys the server returns for the lock. When it is empty,
     * syncAllKeysToServer fetches it first.
     */
    private static List<DeviceKey> authorizedKeys = new ArrayList<>();
    /**
     * Static per-type limits used by refreshKeyList. finishLoad may overwrite the one for the
     * current key type from the lock's settings.
     */
    public static int fingerprintLimit = 40;
    public static int keyLimit = 5;
    public static int passwordLimit = 6;
    /**
     * When the limit passed to checkKeyLimit equals this value, the limit message is posted
     * without the lock name prefix.
     */
    public static int maxKeyCount = 300;
    /**
     * isKeyInvalidCode posts true here when the lock reports code 15 or 16.
     */
    public MutableLiveData<Boolean> keyInvalid = new MutableLiveData<>();
    /**
     * When true, the chain stops after key schedules and calls refreshKeyList instead of reading
     * authorizations. finishLoad, the failure callbacks and onDisconnect reset it. It starts out
     * null, so setLockKey must run before any method reads it.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Key type chosen through setLockInfo. It selects which keys refreshKeyList counts, which
     * limit applies, and which setting finishLoad reads.
     */
    private int lockType;
    private String lockName;

    public DeviceKeyVM(@NonNull Application application) {
        super(application);
        // Both callbacks are registered before any request is made, so no result can arrive
        // unhandled.
        bleManager = new LockOperator(application);
        bleManager.setCallback(this);
        bleManager.setListCallback(this);
    }

    /**
     * Requests record page recordPage and advances the counter; the results arrive in
     * onKeyStatusesLoaded.
     */
    private void readRecordPage() {
        bleManager.loadKeyStatuses(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), recordPage++);
    }

    /**
     * Turns each status entry into a Record for the current user and lock. Entries whose id and
     * type match no key in allDeviceKeys are skipped, so key schedules must already be loaded.
     * Type and open-lock type are the key type plus 2, so a key of type 1 gives 3.
     */
    private void buildRecords(List<FingerInfo> pwdRecordInfos) {
        for (FingerInfo pwdRecordInfo : pwdRecordInfos) {
            DeviceKey mKey = findKeyByIdAndType(pwdRecordInfo.getKeyId(), pwdRecordInfo.getKeyType());
            if (mKey == null) continue;
            Record r = new Record();
            r.setCreateTime(pwdRecordInfo.getCreateTime());
            r.setUserId(BaseApplication.getCurrentUser().getId());
            // The description fills the key name and the device type name found at the key-type
            // index.
            r.setDescription(String.format(getApplication().getString(R.string.lock_device_key_record_description), mKey.getName(), getApplication().getResources().getStringArray(R.array.deviceTypeName)[mKey.getKeyType()]));
            r.setLockId(Long.parseLong(lockKey.getId()));
            r.setTime(TimeFormatter.formatTime(pwdRecordInfo.getCreateTime()));
            r.setType(mKey.getKeyType() + 2);
            r.setOpenLockType(mKey.getKeyType() + 2);
            r.setKeyId(mKey.getRecordKeyId());
            records.add(r);
        }
    }

    /**
     * Creates one DeviceKey per lock entry, passing its position within this page as the first
     * constructor argument, and appends it to allDeviceKeys. Panel and outdoor types take names
     * from the HD array using bit3 and set the admin flag from isManage; other types use the plain
     * name array.
     */
    private void buildDeviceKeys(List<KeyRecord> userInfoData) {
        for (int j = 0; j < userInfoData.size(); j++) {
            KeyRecord mKey = userInfoData.get(j);
            DeviceKey mDeviceKey = new DeviceKey(j, mKey.getKeyId(), "", mKey.getKeyType(), mKey.getFlags(), mKey.getSerial());
            if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                mDeviceKey.initHdName(getApplication().getResources().getStringArray(R.array.deviceKeyeName_HD), userInfoData.get(j).isBit3());
                mDeviceKey.setIsAdmin(mDeviceKey.isManage() ? 1 : 0);
            } else {
                mDeviceKey.initName(getApplication().getResources().getStringArray(R.array.deviceKeyeName));
            }
            mDeviceKey.setIsAuthKey(mKey.isAuthorized());
            mDeviceKey.setLockID(Long.valueOf(lockKey.getId()));
            // Bit2 marks the key as FROZEN.
            if (mKey.isBit2()) mDeviceKey.setKeyStatus(EnumCollection.DeviceKeyStatus.FROZEN.ordinal());
            allDeviceKeys.add(mDeviceKey);
        }
    }

    /**
     * Opens the add-key screen with the key type and lock key only while fewer keys of that type
     * exist than the limit. For example, 40 fingerprints against a limit of 40 posts the limit
     * message instead.
     */
    private void checkKeyLimit(List<DeviceKey> listKey, int keyLimit) {
        if (listKey.size() < keyLimit) {
            ARouter.getInstance().build("/lock/deviceKeyAdd")
                    .withInt("lock_type", lockType)
                    .withParcelable("extra_lock_key", lockKey).navigation();
        } else {
            getMessageLiveData().postValue(
                    keyLimit == maxKeyCount ?
                            getApplication().getString(R.string.lock_device_limit)
                            : lockName + getApplication().getString(R.string.lock_device_limit));
        }
    }

    /**
     * Runs once all key schedule pages are read. When not loading, it restarts authorization
     * paging from page 1 with an empty keyAuths; otherwise it skips the remaining reads and only
     * refreshes the list.
     */
    private void reloadKeys() {
        if (!loading.getValue()) {
            authPage = 1;
            keyAuths.clear();
            readAuthPage();
        } else {
            refreshKeyList();
        }
    }

    /**
     * Last step of the chain. It is reached after the final record page, an empty record page or
     * record error -4, or straight from onKeyDetailsLoaded for locks that keep no records.
     */
    private void finishLoad() {
        if (!loading.getValue()) {
            if (!silent)
                messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_load_success));
        } else {
            refreshKeyList();
            loading.setValue(false);
        }
        getLoadingLiveData().postValue(false);
        Logger.info("mRecordList  size()=" + records.size());
        statusLiveData.postValue(3);
        // Runs on both branches, so keys and records reach the server whichever way loading was
        // set.
        syncAllKeysToServer();

        // 这类锁不在本地保存开锁记录
        if (!LockTypeUtils.isNoRecordLock(lockKey.getType())) {
            // On the executor, records already stored for this lock are removed from the batch by
            // equality before insertion, so a repeated load does not insert them twice.
            executor.execute(() -> {
                List<Record> synced = new ArrayList<>();
                synced.addAll(records);
                List<Record> saved = DatabaseManager.getInstance().getRecordDao().queryByLockId(Long.parseLong(lockKey.getId()));
                if (saved != null && saved.size() > 0) synced.removeAll(saved);
                DatabaseManager.getInstance().getRecordDao().insertRecords(synced);
            });
        }
        // For capacity, extended-capacity and no-record locks, reads the lock's settings map and
        // stores the value for lockType into the matching static limit. Errors are ignored.
        if (LockTypeUtils.isCapacityLock(lockKey.getType()) || LockTypeUtils.isExtendedCapacityLock(lockKey.getType()) || LockTypeUtils.isNoRecordLock(lockKey.getType()))
            RxUnilinkManager.queryLockSettings(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey()).subscribe(map -> {
                if (lockType == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal())
                    fingerprintLimit = map.get(lockType).shortValue();
                else if (lockType == EnumCollection.DeviceKeyType.PASSWORD.ordinal()) {
                    passwordLimit = map.get(lockType).shortValue();
                } else keyLimit = map.get(lockType).shortValue();
            }, e -> {
            });
    }

    /**
     * Linear search returning the first key with this id, or null. onKeyDetailsLoaded uses it
     * because authorizations carry only a key id.
     */
    private DeviceKey findKeyById(int deviceKeyID) {
        DeviceKey key = null;
        for (DeviceKey m : allDeviceKeys) {
            if (m.getKeyID() == deviceKeyID) {
                key = m;
                break;
            }
        }
        return key;
    }

    /**
     * Returns the first key matching both id and type, or null.
     */
    private DeviceKey findKeyByIdAndType(int keyId, int keyType) {
        DeviceKey key = null;
        for (DeviceKey m : allDeviceKeys) {
            if (m.getKeyID() == keyId && m.getKeyType() == keyType) {
                key = m;
                break;
            }
        }
        return key;
    }

    /**
     * Requests quota page keyAuthPage and advances the counter; the results arrive in
     * onKeyDetailsLoaded.
     */
    private void readKeyAuthPage() {
        bleManager.loadKeyDetails(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), keyAuthPage++);
    }

    private void readKeyPage() {
        // Requests key schedule page keyPage and advances the counter; the results arrive in
        // onKeySchedulesLoaded.
        bleManager.loadKeySchedules(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), true, keyPage++, null);
    }

    private void readAuthPage() {
        // Requests authorization page authPage and advances the counter; the results arrive in
        // onKeyRecordsLoaded.
        bleManager.loadKeyRecords(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), authPage++);
    }

    /**
     * Besides returning whether the code matched, it posts keyInvalid for codes 15 and 16.
     */
    private boolean isKeyInvalidCode(int code) {
        if (code == 15 || code == 16) {
            keyInvalid.postValue(true);
            return true;
        }
        return false;
    }

    /**
     * Copies names from the server list onto the device keys equal to them. It then replaces every
     * stored key of this lock with allDeviceKeys, so keys known only to the server are dropped
     * from the database.
     */
    private void syncKeys(List<DeviceKey> list) {
        if (list != null && list.size() > 0) {
            for (DeviceKey mk : allDeviceKeys) {
                if (list.contains(mk)) {
                    mk.setName(list.get(list.indexOf(mk)).getName());
                }
            }
        }
        // 云端数据和设备数据以设备为主
        DeviceKeyRepository.getInstance().deleteKeysByLockId(Long.parseLong(lockKey.getId()));
        DeviceKeyRepository.getInstance().insertKeyList(allDeviceKeys);
        Logger.info(allDeviceKeys.size() + "====mAllDeviceKey:==" + allDeviceKeys.size());
        Logger.info("====list=:" + list.toString());
    }

    /**
     * When server keys are already known, sends allDeviceKeys straight to initInnerLock. Otherwise
     * it fetches the server keys first and merges names through syncKeys before sending. Records
     * are uploaded only on success; on error they are queued through UploadDeviceKeyLogUtil.
     */
    private void syncAllKeysToServer() {
        Logger.info("  ------mAllDeviceKey------" + allDeviceKeys.toString());
        if (authorizedKeys.size() != 0) {
            Disposable disposable = ApiClient.initInnerLock(lockKey.getId(), allDeviceKeys)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            uploadRecords();
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable e) {
                            UploadDeviceKeyLogUtil.enqueueRecords(records);
                        }
                    });
            disposables.add(disposable);

        } else {
            Disposable disposable = ApiClient.getDeviceKeys(0, lockKey.getId())
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .flatMap(results -> {
                        if (results.isSuccess()) {
                            List<DeviceKey> list = results.getData();
                            authorizedKeys.addAll(list);
                            syncKeys(list);//同步到数据库
                            return ApiClient.initInnerLock(lockKey.getId(), allDeviceKeys);
                        }
                        return null;
                    })
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            uploadRecords();
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable e) {
                            UploadDeviceKeyLogUtil.enqueueRecords(records);
                        }
                    });
            disposables.add(disposable);
        }
    }

    /**
     * Nothing is sent for an empty list, and a failed upload queues the records.
     */
    private void uploadRecords() {
        if (records.size() <= 0) {
            return;
        }
        Disposable disposable = ApiClient.uploadRecords(records).subscribe(result -> {
            if (result.isSuccess()) {
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable e) {
                UploadDeviceKeyLogUtil.enqueueRecords(records);
            }
        });
        disposables.add(disposable);
    }

    public void setLockKey(LockKey lockKey) {
        // loading is given a value here because later callbacks read it. lockKey must be assigned
        // before loadKeys, which parses its id.
        loading.setValue(false);
        this.lockKey = lockKey;
        loadKeys();
        bleManager.setLockType(this.lockKey.getType());
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    @Override
    public boolean shouldConnect(BleDevice b) {
        // MAC addresses are compared case-insensitively.
        return b.getAddress().equalsIgnoreCase(lockKey.getMac());
    }

    @Override
    public void onNotifyData(int elec) {
        Logger.debug("===== onElectric:" + elec);
    }

    @Override
    public void onDisconnect() {
        Logger.debug("===== onDisconnect:");
        // Disconnecting ends any loading state, so a later load starts from a cleared indicator.
        statusLiveData.postValue(1);
        if (loading.getValue())
            loading.setValue(false);
        getLoadingLiveData().postValue(false);
    }

    /**
     * If already connected to the lock's MAC, it skips scanning and starts the chain at once
     * through onConnected. Otherwise it posts status 0 and scans, and onDeviceSelected connects
     * when the lock is found.
     */
    public void startScan(int timeout, Activity activity) {
        if (bleManager.isConnectedTo(lockKey.getMac())) {
            bleManager.connectToAddress(lockKey.getMac());
            onConnected();
        } else {
            statusLiveData.postValue(0);
            bleManager.scanDefault(activity);
            LogUtils.logDebug(" UTSmartHome   to scan");
        }
    }

    /**
     * Collects the keys of lockType from allDeviceKeys and applies the matching limit through
     * checkKeyLimit, which may open the add screen.
     */
    public void refreshKeyList() {
        getLoadingLiveData().postValue(false);
        List<DeviceKey> showList = new ArrayList<>();
        for (int i = 0; i < allDeviceKeys.size(); i++) {
            if (allDeviceKeys.get(i).getKeyType() == lockType) {
                showList.add(allDeviceKeys.get(i));
            }
        }
        if (lockType == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal())
            checkKeyLimit(showList, fingerprintLimit);
        else if (lockType == EnumCollection.DeviceKeyType.PASSWORD.ordinal()) {
            checkKeyLimit(showList, passwordLimit);
        } else checkKeyLimit(showList, keyLimit);
    }

    @Override
    public void onScanFinished() {
        LogUtils.logDebug("UTSmartHome--onStartScan");
        if (!silent) {
            getLoadingLiveData().postValue(true);
        }
    }

    @Override
    public void onTimeSyncDone() {
        // Once the clock is set, key reading always restarts from page 1.
        keyPage = 1;
        readKeyPage();
    }

    public LiveData<Integer> getStatus() {
        return statusLiveData;
    }

    @Override
    public void onKeySchedulesLoaded(List<KeyRecord> list) {
        if (destroyed) return;
        // keyPage equals 2 only when the first page has just returned, so stale keys are cleared
        // once per load.
        if (keyPage == 2) {
            allDeviceKeys.clear();
        }
        if (list != null && list.size() > 0) {
            buildDeviceKeys(list);
            if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                // A full page of 36 continues paging for panel and outdoor locks. After page 8
                // returns keyPage is 9, so page 9 is requested; when page 9 returns keyPage is 10
                // and paging stops, giving at most 324 keys.
                if (keyPage <= 9 && list.size() == 36) {//没查询完
                    readKeyPage();
                } else {
                    reloadKeys();
                }
            } else {
                // Other locks use pages of 56 and stop after 2 pages, so at most 112 keys. A short
                // or empty page moves on to reloadKeys.
                if (keyPage <= 2 && list.size() == 56) {//没查询完
                    readKeyPage();
                } else {
                    reloadKeys();
                }
            }
        } else {
            reloadKeys();
        }
    }

    public LiveData<List<DeviceKey>> getKeysByType(int keyType) {
        // Needs lockKey already set, since its id is parsed as a long.
        return DeviceKeyRepository.getInstance().getKeysByType(Long.parseLong(lockKey.getId()), keyType);
    }

    @Override
    public void onKeyDetailsFailed(int errorCode, String errorMsg) {
        if (loading.getValue()) loading.setValue(false);
        getLoadingLiveData().postValue(false);
        bleManager.disconnectDevice(lockKey.getMac());
        messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_load_failed));
        isKeyInvalidCode(errorCode);
        LogUtils.logDebug("i:" + errorCode + " msg:" + errorMsg);
        syncAllKeysToServer();
    }

    @Override
    public void onKeyStatusesFailed(int errorCode, String errorMsg) {
        Logger.debug("===== onReadRecordFailed:" + "errorcode=" + errorCode + "errorMsg=" + errorMsg);
        LogUtils.logDebug("i:" + errorCode + " msg:" + errorMsg);
        // Code -4 is treated as the end of records, so the load finishes normally with the records
        // gathered so far. Other codes report failure without syncing.
        if (errorCode == -4) {
            finishLoad();
        } else {
            if (loading.getValue()) loading.postValue(false);
            getLoadingLiveData().postValue(false);
            messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_load_failed));
            isKeyInvalidCode(errorCode);
        }
    }

    public LockKey getLockKey() {
        return lockKey;
    }

    @Override
    public void onKeyRecordsFailed(int errorCode, String errorMsg) {
        if (loading.getValue()) loading.setValue(false);
        getLoadingLiveData().postValue(false);
        // Disconnecting here ends the chain, since no further page is requested.
        bleManager.disconnectDevice(lockKey.getMac());
        messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_load_failed));
        isKeyInvalidCode(errorCode);
    }

    @Override
    public void onDeviceSelected(BleDevice b) {
        // Connects using the lock's encryption type and key.
        bleManager.connectDevice(b, lockKey.getEncryptType(), lockKey.getEncryptKey());
        Logger.debug("UTSmartHome===== onScanSuccess:" + b.toString());
    }

    /**
     * Clears both static lists, then fills them from the server on the io scheduler. When the
     * server returns keys, they replace the stored keys for this lock. Errors are ignored, which
     * leaves both lists empty.
     */
    public void loadKeys() {
        // 设备密钥–锁关联的有效密钥列表 loadKeys
        authorizedKeys.clear();
        allDeviceKeys.clear();
        Disposable disposable = ApiClient.getDeviceKeys(0, lockKey.getId())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(results -> {
                    if (results.isSuccess()) {
                        authorizedKeys.addAll(results.getData());
                        allDeviceKeys.addAll(results.getData());
                        if (authorizedKeys.size() > 0) {
                            DeviceKeyRepository.getInstance().deleteKeysByLockId(Long.parseLong(lockKey.getId()));
                            DeviceKeyRepository.getInstance().insertKeyList(authorizedKeys);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onConnectFailed(int errorCode, String errorMsg) {
        LogUtils.logDebug("UTSmartHome  onConnectFailed errorcode:" + errorCode + " msg:" + errorMsg);
        if (loading.getValue()) {
            loading.setValue(false);
        }
        getLoadingLiveData().postValue(false);
        if (!silent) {
            messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_connect_failed));
        }
        // Status 1 is posted in every case; the message is posted only when not silent.
        statusLiveData.postValue(1);
    }

    @Override
    public void onConnected() {
        statusLiveData.postValue(2);
        // A failed or erroring server-time request goes to onTimeSyncFailed with code 0. Since 0
        // is not an invalid-key code, key reading still proceeds without setting the clock.
        Disposable disposable = ApiClient.getServerTime()
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        bleManager.syncTime(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), result.getData().longValue());
                    } else {
                        onTimeSyncFailed(0, "get time from server error");
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) {
                        onTimeSyncFailed(0, "get time from server error");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.debug("===== onCleared:");
        // Only marks the view model as destroyed. Results of requests already sent may still
        // arrive, and the callbacks drop them.
        destroyed = true;
    }

    @Override
    public void onKeyRecordsLoaded(List<UserCard> list) {
        LogUtils.logDebug(list.size() + "====onQueryAllAuthSuccess mAllAuthIndex:" + authPage);
        if (destroyed) {
            return;
        }
        // Reset here so quota reading starts from page 1.
        keyAuthPage = 1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                KeyAuthInfo auth = new KeyAuthInfo(list.get(i));
                DeviceKeyAuth keyAuth = new DeviceKeyAuth(auth.getAuthId(), auth.getKeyId(),
                        auth.getStartTime(), auth.getEndTime(), auth.getAuthType());
                keyAuth.setTimeICtl(auth.getTimeICtl());
                keyAuths.add(keyAuth);
            }
            if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                // Panel and outdoor locks page 15 authorizations at a time, up to 20 pages.
                if (authPage <= 20 && list.size() == 15) {//没查询完
                    readAuthPage();
                } else {
                    readKeyAuthPage();
                }
            } else {
                // Other locks page 18 at a time, up to 4 pages. A short or empty page moves on to
                // quota reading.
                if (authPage <= 4 && list.size() == 18) {//没查询完
                    readAuthPage();
                } else {
                    readKeyAuthPage();
                }
            }
        } else {
            readKeyAuthPage();
        }
    }

    @Override
    public void onKeySchedulesFailed(int errorCode, String errorMsg) {
        Logger.debug("===== onReadKeyInfoFailed:" + "code=" + errorCode + "msg" + errorMsg);
        if (loading.getValue()) loading.setValue(false);
        getLoadingLiveData().postValue(false);
        bleManager.disconnectDevice(lockKey.getMac());
        messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_load_failed));
        isKeyInvalidCode(errorCode);
    }

    @Override
    public void onScanError(int errorCode) {
        statusLiveData.postValue(1);
        Logger.debug("UTSmartHome===== onScanFaile:" + errorCode);
        getLoadingLiveData().postValue(false);
        // With the count starting at 1, successive -101 errors give 2, 3, 4, 5 and 6. A message is
        // posted at 2 and 4. At 6 the count is reset to 0, bleUnavailable gets false, and since 0
        // is even a message follows; the cycle then repeats.
        if (errorCode == -101) {
            ++scanFailCount;
            if (scanFailCount == 6) {
                scanFailCount = 0;
                bleUnavailableLiveData.postValue(false);
            }
            if (scanFailCount % 2 == 0 && !silent) {
                messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
            }
        } else if (errorCode == -103) {
            // Error -103 posts bleUnavailable as true.
            bleUnavailableLiveData.postValue(true);
        }
    }

    @Override
    public void onKeyStatusesLoaded(List<FingerInfo> records) {
        Logger.info(recordPage + "  ReadRecord  size()=" + records.size());
        if (destroyed) {
            return;
        }
        if (records != null && records.size() > 0) {
            buildRecords(records);
            // Records come 5 per page, up to 40 pages, so at most 200 records.
            if (recordPage <= 40 && records.size() == 5) {//没查询完
                readRecordPage();
            } else {
                finishLoad();
            }
        } else {
            finishLoad();
        }
    }

    @Override
    public void onKeyDetailsLoaded(List<UnlockQuota> list) {
        if (destroyed) {
            return;
        }
        if (list != null && list.size() > 0) {
            // For each authorization, copies the unlock limit and used count from the quota with
            // the same auth id. It then attaches the authorization to the key with its key id.
            for (DeviceKeyAuth auth : keyAuths) {
                for (UnlockQuota l : list) {
                    if (auth.getAuthId() == l.getAuthId()) {
                        auth.setOpenLockCnt(l.getUnlockLimit());
                        auth.setOpenLockCntUsed(l.getUnlockedCount());
                    }
                }
                DeviceKey m = findKeyById(auth.getKeyID());
                if (m != null) {
                    m.setDeviceKeyAuthData(auth);
                }
            }
        }
        // Panel and outdoor locks continue while a page holds 50 entries, with no page cap. Other
        // locks read a single page.
        if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType()) && list != null && list.size() == 50) {//没查询完
            readKeyAuthPage();
        } else {
            // 将历史数据与云端后台数据比对，并以设备数据为准
            executor.execute(() -> syncKeys(authorizedKeys));
            // Record state is reset so each load collects records from page 1.
            recordPage = 1;
            records.clear();
            if (LockTypeUtils.isNoRecordLock(lockKey.getType())) finishLoad();
            else readRecordPage();
        }
    }

    @Override
    public void onTimeSyncFailed(int errorCode, String errorMsg) {
        LogUtils.logDebug("onWriteTimeFailed code:" + errorCode + " msg:" + errorMsg);
        // Only codes 15 and 16 stop the chain; any other failure still reads keys from page 1.
        if (isKeyInvalidCode(errorCode)) {
            if (loading.getValue()) loading.setValue(false);
            messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_load_failed));
            return;
        }
        keyPage = 1;
        readKeyPage();

    }


    public LiveData<LockKey> loadLockKey(String mac) {
        // Returns the stored lock key matching this MAC as LiveData.
        return LockKeyRepository.getInstance().getKeyByCode(mac);
    }

    /**
     * Must be called before refreshKeyList or finishLoad; otherwise lockType stays 0.
     */
    public void setLockInfo(int keyType, String name) {
        lockType = keyType;
        lockName = name;
    }
}
