/*
 * Loads operation records for a key, user or lock from the server or the local database. When the
 * lock is reachable over Bluetooth, it reads the lock's key data first, through one chain of
 * callbacks on this object: connect, server time sync, key schedules, key records, key details,
 * key statuses, then a server key sync, a record upload and, for card locks, an offline card read.
 * The paging counters and the collected keys, auths and pending records are fields shared by those
 * callbacks, so each stage relies on the earlier ones having filled them. setLockKey must run
 * before any method that reads lockKey.
 */
package com.ut.module_lock.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.google.gson.Gson;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.DateUtils;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.offlineOperation.UploadDeviceKeyLogUtil;
import com.ut.database.dao.RecordDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.DeviceKeyAuth;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.OfflineRecord;
import com.ut.database.entity.Record;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.entity.OperationRecord;
import com.ut.module_lock.utils.TimeFormatter;
import com.ut.module_lock.utils.bleOperate.BleLockController;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.command.protocol.model.KeyAuthInfo;
import com.ut.unilink.command.protocol.model.UserCard;
import com.ut.unilink.model.FingerInfo;
import com.ut.unilink.model.KeyRecord;
import com.ut.unilink.model.OperateRecord;
import com.ut.unilink.model.UnlockQuota;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as both the Bluetooth control callback and the key-list callback of its own LockOperator,
 * so every stage of the lock read comes back to this object.
 */
@SuppressLint("CheckResult")
public class OperationVm extends BaseViewModel implements BleLockController.BleControlCallback, LockOperator.KeyListCallback {

    /**
     * Created in the constructor with this object registered for both kinds of callback.
     */
    public LockOperator bleManager;
    /**
     * Number of records asked for in each server page, for all three record queries.
     */
    private static int pageSize = 10;
    /**
     * 1-based server page for the next record request. recordSubscriber moves it forward, and
     * reloads set it back to 1.
     */
    private int recordPage = 1;
    /**
     * When true, a by_key refresh reads the lock over Bluetooth instead of querying the server.
     */
    private boolean autoConnect;
    private long lockId;
    private LockKey lockKey;
    /**
     * When set, a Bluetooth failure in by_key mode (by_lock mode for scan errors) falls back to
     * loading records from the server instead of showing a retry message.
     */
    private boolean retryOnFailure;
    /**
     * Id of the current query: a key id, user id or lock id, depending on queryType. It stays -1
     * until loadRecords or loadLocalRecords sets it.
     */
    private long keyId = -1;
    /**
     * Holds one of by_key, by_user or by_lock and chooses which server or database query a reload
     * uses.
     */
    private String queryType;
    /**
     * Keys read from the lock's schedule pages. The list is cleared when page 1 of a new read
     * arrives.
     */
    private List<DeviceKey> allDeviceKeys = new ArrayList<>();
    public List<DeviceKey> webDeviceKeys = new ArrayList<>();//后台返回的设备名称
    /**
     * Authorisations collected from key-record pages. Quotas from the key-detail pages are merged
     * into them by auth id.
     */
    private List<DeviceKeyAuth> deviceKeyAuths = new ArrayList<>();
    /**
     * Next key-status page. Each request sends this value and then increments it.
     */
    private int keyPage = 1;
    /**
     * Next key-schedule page. It is sent and then incremented, so after page 1 is requested it
     * holds 2.
     */
    private int countPage = 1;
    /**
     * Next key-record page, sent and then incremented.
     */
    private int keyInfoPage = 1;
    /**
     * Records built from key statuses and waiting for upload. They are cleared on connect and
     * before each key-status read.
     */
    private List<Record> pendingRecords = new ArrayList<>();
    private MutableLiveData<List<Record>> recordsLiveData = new MutableLiveData<>();
    /**
     * Connection stage shown on screen: 0 when a by_lock Bluetooth read starts, 1 on disconnect or
     * failure, 2 on connect, 3 when the read is finished.
     */
    private MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    /**
     * Next key-detail page, sent and then incremented.
     */
    private int authPage = 1;

    public OperationVm(@NonNull Application application) {
        super(application);
        bleManager = new LockOperator(application);
        bleManager.setCallback(this);
        bleManager.setListCallback(this);
    }

    /**
     * Requests one page of a key's records for the current lock. Errors are reported only for a
     * non-negative key id, so a query made with -1 ends without an error message.
     */
    private void loadKeyRecords(long keyId) {
        Disposable disposable = ApiClient.queryRecords(keyId, recordPage, pageSize, lockId)
                .subscribe(recordSubscriber, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (keyId >= 0) {
                            super.accept(throwable);
                        }
                    }
                });
        disposables.add(disposable);
    }

    private void loadLockRecords(long lockId) {
        Disposable subscribe = ApiClient.getLockRecords(lockId, recordPage, pageSize)
                .subscribe(recordSubscriber, new ErrorConsumer());
        disposables.add(subscribe);
    }

    private void loadUserRecords(long userId) {
        Disposable disposable = ApiClient.getRecordList(userId, recordPage, pageSize)
                .subscribe(recordSubscriber, new ErrorConsumer());
        disposables.add(disposable);
    }

    /**
     * Handles all three server record queries. On success the page is published and recordPage
     * moves on. An empty page undoes that step, so the next load asks for the same page again.
     * Example: page 3 comes back empty, so recordPage goes from 3 to 4 and back to 3.
     */
    private Consumer<Result<List<Record>>> recordSubscriber = result -> {
        LogUtils.logWithTag("OPERVM", " subscriber data.size()=" + result.data.size() + "  mRecordList=" + pendingRecords.size());
        if (result.isSuccess()) {
            publishRecords(result.data);
            recordPage++;
            if (result.data.isEmpty()) {
                recordPage--;
            }
        }
    };

    /**
     * Cards collected across fetchOfflineCards pages. They are cleared at the start of
     * readOfflineCards.
     */
    private List<OperateRecord> offlineCards = new ArrayList<>();
    /**
     * Set in onCleared. The Bluetooth and card callbacks check it and stop their chain once it is
     * set.
     */
    private boolean cleared;
    /**
     * Date-keyed groups built by groupRecordsByTime. They persist across calls until clear() drops
     * them.
     */
    private LinkedHashMap<String, List<Record>> groupedRecords;

    /**
     * Reads the lock's stored card operations one page at a time, starting at page + 1, and calls
     * itself for the next page. The emitter gets one list when paging stops, or an error when any
     * page fails.
     */
    private void fetchOfflineCards(int page, ObservableEmitter<List<OperateRecord>> emitter) {
        int nextPage = page + 1;
        CloudLockManager.getInstance(getApplication()).
                queryCloudLocks(lockKey.getMac(), lockKey.getEncryptType(),
                        lockKey.getEncryptKey(), nextPage, new ResultCallback<List<OperateRecord>>() {
                            @Override
                            public void onError(int code, String msg) {
                                emitter.onError(new Throwable(msg));
                            }

                            @Override
                            public void onSuccess(List<OperateRecord> records) {
                                // After onCleared, no further page is requested and nothing is
                                // emitted.
                                if (cleared) return;
                                if (records != null && records.size() > 0) {
                                    // A full page holds 5 records. A short page, or any page past
                                    // 20, ends the chain. This page's records are added first, and
                                    // offlineCards is emitted once, when the chain ends.
                                    offlineCards.addAll(records);
                                    if (nextPage > 20 || records.size() != 5) {
                                        emitter.onNext(new ArrayList<>(offlineCards));
                                    } else {
                                        fetchOfflineCards(nextPage, emitter);
                                    }
                                } else {
                                    // An empty or null page ends the chain with whatever earlier
                                    // pages collected. If that happens on the first page, the list
                                    // is empty.
                                    emitter.onNext(offlineCards);
                                }
                            }
                        });
    }

    /**
     * Only a first page replaces the local cache. On the io scheduler, the stored records of the
     * current key (by_key) or lock (by_lock) are deleted and the new page is inserted; by_user
     * deletes nothing before the insert. In by_lock mode keyId holds the lock id that loadRecords
     * stored.
     */
    private void publishRecords(List<Record> records) {
        if (recordPage == 1) {
            Schedulers.io().scheduleDirect(() -> {
                RecordDao recordDao = DatabaseManager.getInstance().getRecordDao();
                if ("by_key".equals(queryType)) {
                    recordDao.deleteByKeyId(keyId);
                } else if ("by_lock".equals(queryType)) {
                    recordDao.deleteByLockId(keyId);
                }
                recordDao.insertRecords(records);
            });
        }
        // Posts only this page, not every page loaded so far.
        loadingLiveData.postValue(false);
        recordsLiveData.postValue(records);
    }

    /**
     * Sends pendingRecords to the server. On success, record paging restarts at page 1 and the
     * query matching queryType reloads. On error, the records go to UploadDeviceKeyLogUtil.
     */
    private void uploadRecords() {
        Logger.debug("sendRecordToServer= " + pendingRecords.toString());
        Disposable disposable = ApiClient.uploadRecords(pendingRecords).subscribe(result -> {
            loadingLiveData.postValue(false);
            if (result.isSuccess()) {
                recordPage = 1;
                if ("by_key".equals(queryType)) {
                    loadKeyRecords(keyId);
                } else if ("by_user".equals(queryType)) {
                    loadUserRecords(keyId);
                } else if ("by_lock".equals(queryType)) {
                    loadLockRecords(keyId);
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                UploadDeviceKeyLogUtil.enqueueRecords(pendingRecords);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Accepts a scanned device only when its address matches the lock's MAC, ignoring case.
     */
    @Override
    public boolean shouldConnect(BleDevice device) {
        return device.getAddress().equalsIgnoreCase(lockKey.getMac());
    }

    /**
     * Entry point for a server or Bluetooth load. by_key reads the lock over Bluetooth when
     * autoConnect is set and this is a refresh; otherwise it queries the server. by_user always
     * queries the server. by_lock starts the Bluetooth read and the server query together on a
     * non-refresh load of a glass-group, indoor or outdoor lock whose user type is not NORMAL.
     * Every other by_lock load queries the server only. Any other type only stores id.
     */
    public void loadRecords(String type, long id, boolean isRefresh, Activity activity) {
        if (id != keyId) {
            keyId = id;
        }
        if ("by_key".equals(type)) {
            queryType = "by_key";
            if (autoConnect && isRefresh) {
                connectAndGetData(lockKey.getType(), activity);
            } else {
                loadKeyRecords(id);
            }

        } else if ("by_user".equals(type)) {
            queryType = "by_user";
            loadUserRecords(id);
        } else if ("by_lock".equals(type)) {
            if (!isRefresh && (LockTypeUtils.isGlassLockGroup(lockKey.getType()) || LockTypeUtils.isIndoorLock(lockKey.getType()) || LockTypeUtils.isOutdoorLock(lockKey.getType())) && lockKey.getUserType() != EnumCollection.UserType.NORMAL.ordinal()) {
                statusLiveData.postValue(0);
                connectAndGetData(lockKey.getType(), activity);
                loadLockRecords(id);
                return;
            }
            queryType = "by_lock";
            loadLockRecords(id);
        }
    }

    /**
     * Ends loading and posts status 1. No reload starts here.
     */
    @Override
    public void onDisconnect() {
        Logger.info("===== onDisconnect:errorcode=");
        statusLiveData.postValue(1);
        loadingLiveData.postValue(false);
    }

    public void setRecordPage(int recordPage) {
        this.recordPage = recordPage;
    }

    /**
     * Shows cached records from the database without using the network. A new id resets paging to
     * page 1. Only by_key and by_lock are handled, so any other type posts nothing. queryType is
     * set inside the io task, not on the calling thread.
     */
    public void loadLocalRecords(String type, long id) {
        if (id != keyId) {
            recordPage = 1;
            keyId = id;
        }

        Schedulers.io().scheduleDirect(() -> {
            RecordDao recordDao = DatabaseManager.getInstance().getRecordDao();

            if ("by_key".equals(type)) {
                queryType = "by_key";
                List<Record> list = recordDao.queryRecentKeyRecords(keyId);
                recordsLiveData.postValue(list);

            } else if ("by_lock".equals(type)) {
                queryType = "by_lock";
                List<Record> list = recordDao.queryRecentByLockId(keyId);
                recordsLiveData.postValue(list);
            }
        });
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setLockId(long lockId) {
        this.lockId = lockId;
    }

    /**
     * Must run before any Bluetooth or record method, because those read lockKey with no null
     * check. It also passes the lock type to the operator.
     */
    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
        bleManager.setLockType(lockKey.getType());
    }

    public void setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
    }

    /**
     * Only logs. Nothing else here reacts to the end of a scan.
     */
    @Override
    public void onScanFinished() {
        Logger.debug("------onStartScan--------");
    }

    /**
     * If the operator already has a link to the lock's MAC, connectToAddress is called and
     * onConnected runs directly to start the read. Otherwise a default scan starts, and the
     * shouldConnect and onDeviceSelected callbacks pick the device and open the connection.
     */
    public void connectAndGetData(int type, Activity activity) {
        Logger.debug("------connectAndGetData--------" + lockKey.getMac());
        if (bleManager.isConnectedTo(lockKey.getMac())) {
            bleManager.connectToAddress(lockKey.getMac());
            onConnected();
        } else {
            Logger.debug("------connectAndGetData--false------");
            bleManager.scanDefault(activity);
        }
    }

    /**
     * Time sync is the first stage after connecting. The key-schedule read starts here from page
     * 1.
     */
    @Override
    public void onTimeSyncDone() {
        countPage = 1;
        requestAuthCount();
    }

    private void requestAuthCount() {
        bleManager.loadKeySchedules(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), true, countPage++, null);
    }

    /**
     * Adds one page of key schedules to allDeviceKeys, then asks for the next page or moves on to
     * the key-record read. countPage == 2 means page 1 has just arrived, so keys from an earlier
     * read are dropped first.
     */
    @Override
    public void onKeySchedulesLoaded(List<KeyRecord> list) {
        if (cleared) return;
        if (countPage == 2) {
            allDeviceKeys.clear();
        }

        if (list != null && list.size() > 0) {
            addDeviceKeys(list);
            // Glass, ding, indoor and outdoor locks send full pages of 36 and stop after page 9
            // (countPage 10). Other locks send 56 and stop after page 2. Example: a glass lock
            // returns 36 on page 1, countPage is 2, so page 2 is requested; a 20-key page then
            // ends paging.
            if (LockTypeUtils.isGlassOrDingLock(lockKey.getType()) || LockTypeUtils.isIndoorLock(lockKey.getType()) || LockTypeUtils.isOutdoorLock(lockKey.getType())) {
                if (countPage > 9 || list.size() != 36) {
                    restartKeyInfo();
                } else {
                    requestAuthCount();
                }
            } else {
                if (countPage > 2 || list.size() != 56) {
                    restartKeyInfo();
                } else {
                    requestAuthCount();
                }
            }
        } else {
            // An empty page also ends paging and moves on to the key records.
            restartKeyInfo();
        }
    }

    /**
     * Disconnects, then either falls back to server records for a by_key query with
     * retryOnFailure, or ends loading with a retry message. onKeyStatusesFailed and
     * onKeyDetailsFailed follow the same rule.
     */
    @Override
    public void onKeySchedulesFailed(int errorcode, String message) {
        Logger.info("===== onReadKeyInfoFailed:code=" + errorcode + "  msg=" + message);
        bleManager.disconnectDevice(lockKey.getMac());
        if (retryOnFailure && "by_key".equals(queryType)) {
            loadKeyRecords(keyId);
        } else {
            loadingLiveData.postValue(false);
            messageLiveData.postValue(getApplication().getString(R.string.please_retry));
        }
    }

    /**
     * Last Bluetooth read stage. Each page of statuses becomes pending records. A page shorter
     * than 5, an empty page, or page 40 (keyPage then 41) ends paging and starts the server sync.
     */
    @Override
    public void onKeyStatusesLoaded(List<FingerInfo> list) {
        if (cleared) return;
        if (list != null && list.size() > 0) {
            addKeyRecords(list);
            if (keyPage > 40 || list.size() != 5) {
                finishDeviceKeySync();
            } else {
                requestDeviceKeys();
            }
        } else {
            finishDeviceKeySync();
        }
    }

    @Override
    public void onKeyStatusesFailed(int errorcode, String message) {
        Logger.info("===== onReadRecordFailed:errorcode=" + errorcode + "errorMsg=" + message);
        bleManager.disconnectDevice(lockKey.getMac());
        if (retryOnFailure && "by_key".equals(queryType)) {
            loadKeyRecords(keyId);
        } else {
            loadingLiveData.postValue(false);
            messageLiveData.postValue(getApplication().getString(R.string.please_retry));
        }
    }

    /**
     * onKeyDetailsLoaded resets keyPage to 1 before the first call.
     */
    private void requestDeviceKeys() {
        bleManager.loadKeyStatuses(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), keyPage++);
    }

    /**
     * Turns a status into a Record only when a key with the same id and type was read in the
     * schedule stage; other statuses are skipped. Record type and open-lock type are the key type
     * plus 2, so key type 1 gives 3. The description uses the key's name and the device-type name
     * indexed by the key type.
     */
    private void addKeyRecords(List<FingerInfo> list) {
        for (FingerInfo fingerInfo : list) {
            DeviceKey uKey = findKey(fingerInfo.getKeyId(), fingerInfo.getKeyType());
            if (uKey == null) continue;
            Record record = new Record();
            record.setCreateTime(fingerInfo.getCreateTime());
            record.setUserId(BaseApplication.getCurrentUser().getId());
            record.setDescription(String.format(getApplication().getString(R.string.lock_device_key_record_description), uKey.getName(), getApplication().getResources().getStringArray(R.array.deviceTypeName)[uKey.getKeyType()]));
            record.setLockId(Long.parseLong(lockKey.getId()));
            record.setTime(TimeFormatter.formatTime(fingerInfo.getCreateTime()));
            record.setType(uKey.getKeyType() + 2);
            record.setOpenLockType(uKey.getKeyType() + 2);
            record.setKeyId(uKey.getRecordKeyId());
            pendingRecords.add(record);
        }
    }

    /**
     * Builds a DeviceKey from each schedule entry. The first constructor argument is the entry's
     * index within this page, so it restarts at 0 on each page. Glass, ding, indoor and outdoor
     * locks take names from the HD name table, using bit3, and set isAdmin from isManage. Other
     * locks use the plain name table. Entries with bit2 set are marked frozen.
     */
    private void addDeviceKeys(List<KeyRecord> list) {
        for (int i = 0; i < list.size(); i++) {
            KeyRecord sdkDeviceKey = list.get(i);
            DeviceKey deviceKey = new DeviceKey(i, sdkDeviceKey.getKeyId(), "", sdkDeviceKey.getKeyType(), sdkDeviceKey.getFlags(), sdkDeviceKey.getSerial());
            if (LockTypeUtils.isGlassOrDingLock(lockKey.getType()) || LockTypeUtils.isIndoorLock(lockKey.getType()) || LockTypeUtils.isOutdoorLock(lockKey.getType())) {
                deviceKey.initHdName(getApplication().getResources().getStringArray(R.array.deviceKeyeName_HD), list.get(i).isBit3());
                deviceKey.setIsAdmin(deviceKey.isManage() ? 1 : 0);
            } else {
                deviceKey.initName(getApplication().getResources().getStringArray(R.array.deviceKeyeName));
            }
            deviceKey.setIsAuthKey(sdkDeviceKey.isAuthorized());
            deviceKey.setLockID(Long.valueOf(lockKey.getId()));
            if (sdkDeviceKey.isBit2())
                deviceKey.setKeyStatus(EnumCollection.DeviceKeyStatus.FROZEN.ordinal());
            allDeviceKeys.add(deviceKey);
        }
        Logger.info("addReadKeyInfo-----mAllDeviceKey=" + allDeviceKeys.toString());
    }

    /**
     * Starts the key-record read at page 1 with an empty auth list, so auths from an earlier read
     * are not merged twice.
     */
    private void restartKeyInfo() {
        keyInfoPage = 1;
        deviceKeyAuths.clear();
        requestKeyInfoPage();
    }

    /**
     * Starts the server key sync. For card locks it also starts the offline card read without
     * waiting for the sync. Without card support, the read ends here and status 3 is posted.
     */
    private void finishDeviceKeySync() {
        syncDeviceKeysToWeb();
        if (lockKey.isSupportCard()) {
            readOfflineCards();
        } else {
            statusLiveData.postValue(3);
        }
    }

    /**
     * Returns the first key with this id, whatever its key type, or null.
     */
    private DeviceKey findKeyById(int keyID) {
        for (DeviceKey key : allDeviceKeys) {
            if (key.getKeyID() == keyID) {
                return key;
            }
        }
        return null;
    }

    /**
     * Matches on id and key type together and returns the first match, or null.
     */
    private DeviceKey findKey(int keyID, int keyType) {
        for (DeviceKey key : allDeviceKeys) {
            if (key.getKeyID() == keyID && key.getKeyType() == keyType) {
                return key;
            }
        }
        return null;
    }

    /**
     * Copies each quota's unlock limit and used count into the auth with the same auth id, then
     * attaches each collected auth to the key with its key id. The attaching loop covers all auths
     * on every page, so auths from earlier pages are attached again.
     */
    @Override
    public void onKeyDetailsLoaded(List<UnlockQuota> list) {
        if (cleared) return;
        if (list != null && list.size() > 0) {
            for (DeviceKeyAuth deviceKeyAuth : deviceKeyAuths) {
                for (UnlockQuota keyDetail : list) {
                    LogUtils.logMessage("====mm:" + keyDetail);
                    if (deviceKeyAuth.getAuthId() == keyDetail.getAuthId()) {//授权id 相等
                        deviceKeyAuth.setOpenLockCnt(keyDetail.getUnlockLimit());
                        deviceKeyAuth.setOpenLockCntUsed(keyDetail.getUnlockedCount());
                    }
                }
                DeviceKey deviceKey = findKeyById(deviceKeyAuth.getKeyID());
                if (deviceKey != null) {
                    deviceKey.setDeviceKeyAuthData(deviceKeyAuth);
                }
            }
        }

        // Glass, ding, indoor and outdoor locks page key details by 50, so a full page asks for
        // the next one and stops here. Other locks, and short pages, go on to save keys and read
        // key statuses.
        if (LockTypeUtils.isGlassOrDingLock(lockKey.getType()) || LockTypeUtils.isIndoorLock(lockKey.getType()) || LockTypeUtils.isOutdoorLock(lockKey.getType())) {
            if (list != null && list.size() == 50) {
                requestAuthPage();
                return;
            }
        }
        // Saving runs off this callback on the executor, while the key-status read starts right
        // away with a fresh page counter and an empty pending list; syncing follows once the
        // key statuses are read.
        executor.execute(() -> {
            Logger.info("onReadAuthCountSuccess-----mWebDeviceKeyList=" + webDeviceKeys.toString());
            saveDeviceKeys(webDeviceKeys);
        });
        keyPage = 1;
        pendingRecords.clear();
        requestDeviceKeys();
    }

    /**
     * onKeyRecordsLoaded resets authPage to 1 on every page it receives.
     */
    private void requestAuthPage() {
        bleManager.loadKeyDetails(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), authPage++);
    }

    private void requestKeyInfoPage() {
        bleManager.loadKeyRecords(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), keyInfoPage++);
    }

    /**
     * Copies names from the server list onto matching read keys, matched with DeviceKey equals and
     * indexOf. Then every stored key of this lock is replaced with allDeviceKeys. With a null or
     * empty list the keys are still replaced, keeping the names given when they were read.
     */
    private void saveDeviceKeys(List<DeviceKey> keys) {
        if (keys != null && keys.size() > 0) {
            for (DeviceKey deviceKey : allDeviceKeys) {
                if (keys.contains(deviceKey)) {
                    String name = keys.get(keys.indexOf(deviceKey)).getName();
                    deviceKey.setName(name);
                }
            }
        }
        DeviceKeyRepository.getInstance().deleteKeysByLockId(Long.parseLong(lockKey.getId()));
        DeviceKeyRepository.getInstance().insertKeyList(allDeviceKeys);
        Logger.info("onReadAuthCountSuccess-----mAllDeviceKey=" + allDeviceKeys.toString());
    }

    /**
     * 读取出钥匙的数量之后，获取网络端锁具下钥匙的数量
     */
    private void syncDeviceKeysToWeb() {
        Logger.info("initDeviceKeyToWeb-----mWebDeviceKeyList=" + webDeviceKeys.toString());
        // With no server key list cached, the list is fetched first and names are merged before
        // the batch update. If the fetch does not succeed, the flatMap returns null, which RxJava
        // rejects as an error. On an error in either branch the pending records are queued for a
        // later offline upload and loading ends.
        if (webDeviceKeys.size() == 0) {
            Disposable disposable = ApiClient.getDeviceKeys(0, lockKey.getId())
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .flatMap(deviceKeyResults -> {
                        if (deviceKeyResults.isSuccess()) {
                            List<DeviceKey> data = deviceKeyResults.getData();
                            webDeviceKeys.addAll(data);
                            Logger.info("initDeviceKeyToWeb222222-----mWebDeviceKeyList=" + webDeviceKeys.toString());
                            saveDeviceKeys(data);
                            Logger.info("initDeviceKeyToWeb222222-----mAllDeviceKey=" + allDeviceKeys.toString());
                            return ApiClient.initInnerLock(lockKey.getId(), allDeviceKeys);
                        }
                        return null;
                    })
                    .subscribe(booleanResult -> {
                        if (booleanResult.isSuccess()) {
                            uploadRecords();
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            UploadDeviceKeyLogUtil.enqueueRecords(pendingRecords);
                            loadingLiveData.postValue(false);
                        }
                    });
            disposables.add(disposable);
        } else {
            // In both branches a successful update uploads pendingRecords. A result that is not
            // successful and raises no error does neither.
            Disposable disposable = ApiClient.initInnerLock(lockKey.getId(),
                    allDeviceKeys).observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(booleanResult -> {
                        if (booleanResult.isSuccess()) {
                            uploadRecords();
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            UploadDeviceKeyLogUtil.enqueueRecords(pendingRecords);
                            loadingLiveData.postValue(false);
                        }
                    });
            disposables.add(disposable);
        }
    }

    @Override
    public void onKeyDetailsFailed(int errorcode, String message) {
        Logger.info("===== onReadAuthCountFailed:errorcode=" + errorcode + "errorMsg=" + message);
        bleManager.disconnectDevice(lockKey.getMac());
        if (retryOnFailure && "by_key".equals(queryType)) {
            loadKeyRecords(keyId);
        } else {
            loadingLiveData.postValue(false);
            messageLiveData.postValue(getApplication().getString(R.string.please_retry));
        }
    }

    /**
     * Turns each card entry into a DeviceKeyAuth through KeyAuthInfo and appends it. Glass, ding,
     * indoor and outdoor locks page by 15 up to page 20; other locks page by 18 up to page 4.
     * Example: another lock returns 18 entries on page 4, keyInfoPage becomes 5, so paging ends
     * and the key-detail read starts.
     */
    @Override
    public void onKeyRecordsLoaded(List<UserCard> list) {
        if (cleared) return;
        authPage = 1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                KeyAuthInfo authInfo = new KeyAuthInfo(list.get(i));
                DeviceKeyAuth keyAuth = new DeviceKeyAuth(authInfo.getAuthId(), authInfo.getKeyId(), authInfo.getStartTime(), authInfo.getEndTime(), authInfo.getAuthType());
                keyAuth.setTimeICtl(authInfo.getTimeICtl());
                deviceKeyAuths.add(keyAuth);
            }
            if (LockTypeUtils.isGlassOrDingLock(lockKey.getType()) || LockTypeUtils.isIndoorLock(lockKey.getType()) || LockTypeUtils.isOutdoorLock(lockKey.getType())) {
                if (keyInfoPage > 20 || list.size() != 15) {
                    requestAuthPage();
                } else {
                    requestKeyInfoPage();
                }
            } else {
                if (keyInfoPage > 4 || list.size() != 18) {
                    requestAuthPage();
                } else {
                    requestKeyInfoPage();
                }
            }
        } else {
            // An empty page goes straight to key details with the same request that
            // requestAuthPage sends.
            bleManager.loadKeyDetails(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), authPage++);
        }
    }

    /**
     * Uses the same fallback as the other read failures, but asks for no disconnect.
     */
    @Override
    public void onKeyRecordsFailed(int errorcode, String message) {
        Logger.info("===== onQueryAllAuthFailed:code=" + errorcode + "  msg=" + message);
        if (retryOnFailure && "by_key".equals(queryType)) {
            loadKeyRecords(keyId);
        } else {
            loadingLiveData.postValue(false);
            messageLiveData.postValue(getApplication().getString(R.string.please_retry));
        }
    }

    /**
     * Lock notifications are ignored here.
     */
    @Override
    public void onNotifyData(int state) {

    }

    /**
     * Connects using the lock's stored encryption type and key.
     */
    @Override
    public void onDeviceSelected(BleDevice device) {
        bleManager.connectDevice(device, lockKey.getEncryptType(), lockKey.getEncryptKey());
    }

    public LiveData<List<Record>> getRecordsLiveData() {
        return recordsLiveData;
    }

    /**
     * Always ends loading and posts status 1 before choosing between the fallback and the
     * disconnect message.
     */
    @Override
    public void onConnectFailed(int errorcode, String message) {
        // 蓝牙连接失败
        Logger.info("===== onConnectFailed:errorcode=" + errorcode);
        statusLiveData.postValue(1);
        loadingLiveData.postValue(false);

        // Retry falls back to the key's records on the server.
        if (retryOnFailure && "by_key".equals(queryType)) {//如果启用重新加载并且查询类型=by_key
            loadKeyRecords(keyId);
        } else {
            messageLiveData.postValue(getApplication().getString(R.string.lock_bt_disconnect_tips));
        }
    }

    /**
     * Here the fallback applies to by_lock, unlike the other failures: paging restarts at 1 and
     * the lock's records load from the server. Otherwise a lock-not-found message is shown.
     */
    @Override
    public void onScanError(int errorcode) {
        Logger.info("===== onScanFaile:errorcode=" + errorcode);
        loadingLiveData.postValue(false);
        statusLiveData.postValue(1);
        if (retryOnFailure && "by_lock".equals(queryType)) {
            recordPage = 1;
            loadLockRecords(keyId);
        } else {
            messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
        }
    }

    public LiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    /**
     * Reads a lock's recent offline records on the io scheduler and passes them to consumer on the
     * main thread. Errors are only printed.
     */
    public void queryOfflineRecords(long lockId, Consumer<List<OfflineRecord>> consumer) {
        Observable.just(lockId).subscribeOn(Schedulers.io()).map(id -> DatabaseManager.getInstance().getOfflineRecordDao().getRecentByLockId(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Throwable::printStackTrace);
    }

    /**
     * Merges records into date groups and returns every group built so far, not just those from
     * this call. A record equal to one already in its date's group is skipped. A new record is
     * added and its group is re-sorted newest first. A new date starts a group with just that
     * record, and groups keep the order in which their dates first appeared. Example: two calls
     * that bring the same record for one day give one group holding it once.
     */
    public List<OperationRecord> groupRecordsByTime(List<Record> records) {
        if (groupedRecords == null) {
            groupedRecords = new LinkedHashMap<>();
        }
        for (Record record : records) {
            String date = DateUtils.formatDate(record.getCreateTime());
            if (groupedRecords.containsKey(date)) {
                // The cast holds because only ArrayLists are put into the map.
                ArrayList<Record> temp = (ArrayList<Record>) groupedRecords.get(date);
                if (temp != null) {
                    boolean canAdd = true;
                    for (Record item : temp) {
                        if (item.equals(record)) {
                            canAdd = false;
                            break;
                        }
                    }
                    if (canAdd) {
                        temp.add(record);
                        // Newest first.
                        Collections.sort(temp, (record1, record2) -> Long.compare(record2.getCreateTime(), record1.getCreateTime()));
                    }
                }
            } else {
                ArrayList<Record> records1 = new ArrayList<>();
                records1.add(record);
                groupedRecords.put(date, records1);
            }
        }

        List<OperationRecord> result = new ArrayList<>();
        for (String key : groupedRecords.keySet()) {
            List<Record> temp = groupedRecords.get(key);
            OperationRecord record = new OperationRecord();
            record.setTime(key);
            record.setRecords(temp);
            result.add(record);
        }
        return result;
    }

    /**
     * Clears pendingRecords and posts status 2. isPadLock4 locks skip the key read and go to the
     * offline card read. Other locks fetch the server time; a failed or unsuccessful fetch is
     * handled as a time-sync failure.
     */
    @Override
    public void onConnected() {
        statusLiveData.postValue(2);
        pendingRecords.clear();
        if (LockTypeUtils.isPadLock4(lockKey.getType())) {
            readOfflineCards();
            return;
        }
        Disposable disposable = ApiClient.getServerTime().subscribe(longResult -> {
            if (longResult.isSuccess()) {
                bleManager.syncTime(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), longResult.getData());
            } else {
                onTimeSyncFailed(0, "get time from server error");
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                onTimeSyncFailed(0, "get time from server error");
            }
        });
        disposables.add(disposable);
    }

    public void readOfflineCards() {
        // The cards collected by fetchOfflineCards are turned into card-type records (device
        // type 0) and sent once. A completed send restarts paging and reloads the current records.
        offlineCards.clear();
        Observable.create((ObservableOnSubscribe<List<OperateRecord>>) emitter -> fetchOfflineCards(0, emitter))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(records -> {
                    if (records.size() != 0) {
                        List<OfflineRecord> offlineRecordList = new ArrayList<>();
                        OfflineRecord offlineRecord;
                        for (int i = 0; i < records.size(); i++) {
                            Logger.debug("=======OfflineRecord" + i + "=" + records.toString());
                            if (records.get(i).getDeviceType() == 0) {
                                offlineRecord = new OfflineRecord();
                                offlineRecord.setLockId(lockId);
                                offlineRecord.setKeyId(-1L);
                                offlineRecord.setType(1);
                                offlineRecord.setOpenLockType(EnumCollection.OpenLockType.IoTCARD.ordinal());
                                // The operate time set below overwrites this creation time.
                                offlineRecord.setCreateTime(System.currentTimeMillis());
                                offlineRecord.setOpenFailType(0);
                                offlineRecord.setLineType(2);
                                offlineRecord.setCreateTime(records.get(i).getOperateTime());
                                offlineRecord.setCardOpenUserId(records.get(i).getUserId());
                                offlineRecordList.add(offlineRecord);
                            }
                        }
                        return ApiClient.addLogs(new Gson().toJson(offlineRecordList));
                    }
                    // An empty card list completes without sending, so no reload and no status 3
                    // follow.
                    return Observable.empty();
                })
                .subscribe(result -> {
                    recordPage = 1;
                    statusLiveData.postValue(3);
                    if ("by_key".equals(queryType)) {
                        loadKeyRecords(keyId);
                    } else {
                        loadLockRecords(keyId);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cleared = true;
    }

    /**
     * A failed time sync does not end the read. After the disconnect request, the key-schedule
     * read starts from page 1, as after a successful sync.
     */
    @Override
    public void onTimeSyncFailed(int errorcode, String message) {
        bleManager.disconnectDevice(lockKey.getMac());
        countPage = 1;
        requestAuthCount();
    }

    /**
     * Drops the date groups, so the next groupRecordsByTime call starts from an empty map.
     */
    public void clear() {
        if (groupedRecords != null) {
            groupedRecords.clear();
            groupedRecords = null;
        }
    }
}
