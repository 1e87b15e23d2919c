/*
 * Synchronises a lock's device keys, such as fingerprint and password keys, between the lock over
 * Bluetooth and the server. initLock stores the lock and loads the server's key list into
 * cachedKeys. startSync then chains these steps in order: open the lock, set the server time, page
 * key records into allKeys, page authorisations into authList, merge unlock quotas and page unlock
 * records into recordList. finishSync then uploads keys and records and stores the records
 * locally. Each paged reader calls itself from its success callback, advancing a shared index
 * field, and ends its stage by emitting once.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.utils.offlineOperation.UploadDeviceKeyLogUtil;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.DeviceKeyAuth;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.Record;
import com.ut.database.repository.DeviceKeyRepository;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.TimeFormatter;
import com.ut.module_lock.utils.bleOperate.LockOperator;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.command.protocol.model.KeyAuthInfo;
import com.ut.unilink.command.protocol.model.UserCard;
import com.ut.unilink.model.FingerInfo;
import com.ut.unilink.model.KeyRecord;
import com.ut.unilink.model.UnlockQuota;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceKeyVM2 extends BaseViewModel {
    public LockOperator bleOperate;

    /**
     * Set by onCleared; the success callbacks of the Bluetooth reads check it and return without
     * emitting or requesting another page.
     */
    public boolean disposed;

    public LockKey lockKey;
    public List<DeviceKeyAuth> authList = new ArrayList<>();
    /**
     * Keys read from the lock during a sync. It is static, so every instance of this view model in
     * the process shares it; readKeyInfo clears it on the first page and buildDeviceKeys appends
     * to it.
     */
    public static List<DeviceKey> allKeys = new ArrayList<>();
    /**
     * Keys as known to the server, or to the local database when the server call fails.
     * syncDeviceKeys decides from its size whether to fetch them again before uploading; it is
     * also static.
     */
    public static List<DeviceKey> cachedKeys = new ArrayList<>();

    /**
     * When true, startSync stops after reading keys and calls checkKeyNumLimit instead of reading
     * authorisations, quotas and records. It is changed with setValue, which LiveData allows only
     * on the main thread.
     */
    public MutableLiveData<Boolean> syncing = new MutableLiveData<>();
    /**
     * Stage values posted during a sync: 0 at start, 2 while setting time, 4 at the limit check, 3
     * when finished and 1 on failure.
     */
    public MutableLiveData<Integer> progressState = new MutableLiveData<>();
    public MutableLiveData<Boolean> needReauth = new MutableLiveData<>();

    /**
     * Request code passed to enableBluetooth in startSync's error handler.
     */
    private int sessionCode = 102;
    /**
     * Passed to RxUnilinkManager.openLock on every startSync; the same counter object is reused
     * across syncs of this instance.
     */
    private AtomicInteger retryCounter = new AtomicInteger(0);

    public DeviceKeyVM2(@NonNull Application application) {
        super(application);
        bleOperate = new LockOperator(application);
    }

    /**
     * Next page numbers for the paged reads. Each is used with a post-increment, so after page n
     * is requested the field holds n+1 when that page's callback runs.
     */
    public int keyReadIndex = 1;
    public int authReadIndex = 1;
    public int openLimitIndex = 1;
    public int recordReadIndex = 1;

    private boolean silent;
    private int lockType;
    private String limitPrefix;

    public MutableLiveData<Boolean> recordLoading = new MutableLiveData<>();

    /**
     * Unlock records built from the lock's pages; cleared at the start of the record stage and
     * sent by uploadRecords.
     */
    public List<Record> recordList = new ArrayList<>();

    /**
     * 批量上传开锁记录
     */
    private void uploadRecords() {
        recordLoading.postValue(true);
        if (recordList.size() <= 0) {
            return;
        }
        Logger.debug("  ------mRecordList------" + recordList.toString());
        // A failed upload hands the same records to UploadDeviceKeyLogUtil for a later attempt.
        Disposable disposable = ApiClient.uploadRecords(recordList)
                .subscribe(result -> result.isSuccess(), new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        UploadDeviceKeyLogUtil.enqueueRecords(recordList);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 构建开锁记录
     *
     * @param list 锁返回的开锁记录
     */
    private void buildOpenRecords(List<FingerInfo> list) {
        boolean exsit = false;
        for (FingerInfo fingerInfo : list) {
            exsit = false;
            DeviceKey key = null;
            // 查找该记录对应的钥匙
            for (DeviceKey allKey : allKeys) {
                // Both key ID and key type must match; if several keys match, the last one in
                // allKeys is used.
                if ((allKey.getKeyID() == fingerInfo.getKeyId()) && (allKey.getKeyType() == fingerInfo.getKeyType())) {
                    exsit = true;
                    key = allKey;
                }
            }

            // Records whose key is not in allKeys are dropped, so the key stage must have filled
            // allKeys first.
            if (!exsit) {
                continue;
            }

            Record mRecord = new Record();
            mRecord.setCreateTime(fingerInfo.getCreateTime());
            mRecord.setUserId(BaseApplication.getCurrentUser().getId());
            // The device type name is picked from the string array by key type, so key type 0 uses
            // the first entry.
            mRecord.setDescription(String.format(getApplication().getString(R.string.lock_device_key_record_description), key.getName(), getApplication().getResources().getStringArray(R.array.deviceTypeName)[key.getKeyType()]));
            mRecord.setLockId(Long.parseLong(lockKey.getId()));
            mRecord.setTime(TimeFormatter.formatTime(fingerInfo.getCreateTime()));
            // Record type is the key type plus two, e.g. key type 1 gives 3 for both type fields.
            mRecord.setType(key.getKeyType() + 2);
            mRecord.setOpenLockType(key.getKeyType() + 2);
            mRecord.setKeyId(key.getRecordKeyId());
            recordList.add(mRecord);
        }
    }

    /**
     * 超过限制
     */
    private void checkKeyLimit(List<DeviceKey> deviceKeyS, int deviceKeylimitType) {
        Logger.info(deviceKeylimitType + "----------devicekeylimitType--------" + deviceKeyS.toString());
        // 未超过数量限制时进入添加界面
        int maxLimit = deviceKeylimitType;
        // Adding is allowed while the count is below the limit: 39 fingerprint keys with a limit
        // of 40 opens the add screen, 40 shows the limit message.
        if (deviceKeyS.size() < maxLimit) {
            //发送跳转界面的事件
            ARouter.getInstance().build("/lock/deviceKeyAdd")
                    .withInt("lock_type", lockType)
                    .withParcelable("extra_lock_key", lockKey).navigation();
        } else {
            //发送Toast错误信息，超过限制
            getMessageLiveData().postValue(deviceKeylimitType == 300 ? getApplication().getString(R.string.lock_device_limit) : limitPrefix + getApplication().getString(R.string.lock_device_limit));
        }
    }

    /**
     * 设置当前门锁并加载缓存钥匙
     */
    public void initLock(LockKey mLockKey) {
        // Uses setValue, so initLock must be called on the main thread.
        syncing.setValue(false);
        this.lockKey = mLockKey;
        // The server key list loads asynchronously; if cachedKeys is still empty when keys are
        // uploaded, syncDeviceKeys fetches it again.
        loadCachedKeys();
        bleOperate.setLockType(lockKey.getType());
    }

    /**
     * 合并钥匙名称并保存到数据库
     */
    private void saveKeysToDb(List<DeviceKey> list) {
        Logger.debug(allKeys.size() + "====mAllDeviceKey:==" + allKeys.toString());
        if (list != null && list.size() > 0) {
            // Server names are copied onto the keys read from the lock, matched by DeviceKey
            // equality through contains and indexOf.
            for (DeviceKey deviceKey : allKeys) {
                if (list.contains(deviceKey)) {
                    deviceKey.setName(list.get(list.indexOf(deviceKey)).getName());
                }
            }
        }
        // The stored keys for this lock are replaced by allKeys as a whole.
        DeviceKeyRepository.getInstance().deleteKeysByLockId(Long.parseLong(lockKey.getId()));
        DeviceKeyRepository.getInstance().insertKeyList(allKeys);
        Logger.debug("====list=:" + list.toString());
    }

    /**
     * Reads one page of unlock quotas, copies them into authList, attaches each authorisation to
     * its keys, then saves keys and emits.
     */
    public void readAuthCount(int index, ObservableEmitter<Object> emitter) {
        bleOperate.queryKeyList(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), index, new ResultCallback<List<UnlockQuota>>() {
            @Override
            public void onError(int code, String msg) {
                // Keys are still uploaded before the error ends the chain.
                syncDeviceKeys();
                emitter.onError(new RxUnilinkManager.BleOperateExection(code, 1037, msg));
            }

            @Override
            public void onSuccess(List<UnlockQuota> limitList) {
                Logger.debug("readAuthCountInfo  size()=" + limitList.size());
                if (disposed) {
                    return;
                }

                if (limitList != null && limitList.size() > 0) {
                    // Each authorisation takes the limit and used count from the quota with the
                    // same auth ID, then is attached to every key with its key ID.
                    for (DeviceKeyAuth auth : authList) {
                        for (UnlockQuota deviceKeyRecord : limitList) {
                            if (auth.getAuthId() == deviceKeyRecord.getAuthId()) {
                                auth.setOpenLockCnt(deviceKeyRecord.getUnlockLimit());
                                auth.setOpenLockCntUsed(deviceKeyRecord.getUnlockedCount());
                            }
                        }

                        for (DeviceKey key : allKeys) {
                            if (key.getKeyID() == auth.getKeyID()) {
                                key.setDeviceKeyAuthData(auth);
                            }
                        }
                    }
                }

                if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                    // 满页时继续读取下一页
                    if (limitList != null && limitList.size() == 50) {
                        readAuthCount(openLimitIndex++, emitter);
                        return;
                    }
                }

                // Names from cachedKeys are merged and saved on the executor, while the chain
                // moves on at once.
                executor.execute(() -> saveKeysToDb(cachedKeys));

                emitter.onNext("");
            }
        });
    }

    /**
     * Reads one page of unlock records into recordList and either requests the next page or emits
     * to end the stage.
     */
    public void readOpenRecords(int index, ObservableEmitter<Object> emitter) {
        bleOperate.setKeyPeriod(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), index, new ResultCallback<List<FingerInfo>>() {
            @Override
            public void onError(int code, String msg) {
                // Error code -4 ends the record stage with the records gathered so far instead of
                // failing the sync.
                if (code == -4) {
                    emitter.onNext("");
                } else {
                    emitter.onError(new RxUnilinkManager.BleOperateExection(code, 1037, msg));
                }
            }

            @Override
            public void onSuccess(List<FingerInfo> list) {
                if (disposed) {
                    return;
                }

                if (list != null && list.size() > 0) {
                    buildOpenRecords(list);

                    Logger.debug(index + "checkReadOpenRecord  size()=" + list.size());
                    // Reading continues while the page just returned had index 40 or less and held
                    // 5 records; a full page 40 still requests page 41, after which reading stops.
                    if (index <= 40) {
                        if (list != null && list.size() == 5) {
                            readOpenRecords(recordReadIndex++, emitter);
                            return;
                        }
                    }

                    emitter.onNext("");
                } else {
                    emitter.onNext("");
                }
            }
        });
    }

    /**
     * 获取服务器时间并同步到门锁
     */
    public ObservableSource<String> readDeviceInfo() {
        progressState.postValue(2);
        // Fetches the server time and writes it to the lock; a non-success response skips the
        // write and emits so the chain continues.
        return Observable.create(emitter -> {
            Disposable disposable = ApiClient.getServerTime().subscribe(result -> {
                if (result.isSuccess()) {
                    CloudLockManager.getInstance(getApplication()).setTimestamp(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), result.getData(), new DeviceKeyLoadCallback(this, emitter));
                } else {
                    emitter.onNext("");
                }
            }, new EmptyErrorConsumer(this, emitter));
            disposables.add(disposable);
        });
    }

    /**
     * Turns one page of raw key records into DeviceKey entries appended to allKeys; the first
     * constructor argument is the position within this page, starting at 0 for each page.
     */
    public void buildDeviceKeys(List<KeyRecord> keyRecords) {
        for (int i = 0; i < keyRecords.size(); i++) {
            KeyRecord record = keyRecords.get(i);
            DeviceKey key = new DeviceKey(i, record.getKeyId(),
                    "",
                    record.getKeyType(),
                    record.getFlags(), record.getSerial());
            // Panel or outdoor types are named from the HD name array using bit3 and get the admin
            // flag from isManage; other types use the regular name array.
            if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType())) {
                key.initHdName(getApplication().getResources().getStringArray(R.array.deviceKeyeName_HD), keyRecords.get(i).isBit3());
                key.setIsAdmin(key.isManage() ? 1 : 0);
            } else {
                key.initName(getApplication().getResources().getStringArray(R.array.deviceKeyeName));
            }
            key.setIsAuthKey(record.isAuthorized());
            key.setLockID(Long.valueOf(lockKey.getId()));
            // bit2 marks the key frozen; otherwise the status stays as the constructor set it.
            if (record.isBit2()) {
                key.setKeyStatus(EnumCollection.DeviceKeyStatus.FROZEN.ordinal());
            }
            allKeys.add(key);
        }
    }

    /**
     * 开始同步
     */
    public void startSync() {
        // silent hides the loading indicator here and the success message in finishSync.
        if (!silent) {
            getLoadingLiveData().postValue(true);
        }
        progressState.postValue(0);
        // Each flatMap stage starts when the previous one emits; a stage calling onError jumps to
        // the error handler, and finishSync runs only after the record stage emits.
        RxUnilinkManager.openLock(getApplication(), lockKey.getMac(), lockKey.getEncryptKey(), lockKey.getEncryptType(), retryCounter)
                .flatMap(o -> readDeviceInfo())
                .flatMap(o -> {
                    // Reset before the first page; the post-increment leaves 2 for the first
                    // callback, which readKeyInfo uses to clear allKeys.
                    keyReadIndex = 1;
                    return Observable.create(emitter -> {
                        readKeyInfo(true, null, keyReadIndex++, emitter);
                    });
                })
                .flatMap(o -> {
                    if (!syncing.getValue()) {
                        authReadIndex = 1;
                        // Authorisations are rebuilt from scratch on each full sync.
                        authList.clear();
                        return Observable.create(emitter -> {
                            readAuthList(authReadIndex++, emitter);
                        });
                    } else {
                        checkKeyNumLimit();
                        // Ending with an empty observable skips the later stages and finishSync.
                        return Observable.empty();
                    }
                })
                .flatMap(o -> Observable.create(emitter -> {
                    // readAuthList's success callback reset openLimitIndex to 1, so quotas start
                    // from page 1.
                    readAuthCount(openLimitIndex++, emitter);
                }))
                .flatMap(o -> Observable.create(emitter -> {
                    recordReadIndex = 1;
                    recordList.clear();
                    readOpenRecords(recordReadIndex++, emitter);
                }))
                .doOnNext(o -> {
                    finishSync();
                }).subscribe(o -> {
                    Logger.info("----------subscribe--------");
                },
                        throwable -> {
                            getLoadingLiveData().postValue(false);
                            progressState.postValue(1);
                            if (throwable instanceof RxUnilinkManager.BleOperateExection) {
                                RxUnilinkManager.BleOperateExection bleOperateExection = ((RxUnilinkManager.BleOperateExection) throwable);
                                Logger.info(bleOperateExection.getErrorCode() + "----------bleOperateExection--------" + bleOperateExection.getMessage());

                                // Every Bluetooth read error raised in this class carries command
                                // type 1037; these show the load-failed message, may request
                                // re-authorisation and return before the generic failure message.
                                if (bleOperateExection.getCmdType() == 1037) {
                                    if (syncing.getValue()) {
                                        syncing.setValue(false);
                                    }
                                    messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_load_failed));
                                    handleLockError(bleOperateExection.getErrorCode());
                                    return;
                                } else if (bleOperateExection.getCmdType() == 1000 && bleOperateExection.getErrorCode() == -101) {
                                    messageLiveData.postValue(getApplication().getString(R.string.lock_tip_ble_not_finded));
                                    return;
                                } else if (bleOperateExection.getCmdType() == 1000 && bleOperateExection.getErrorCode() == 2002) {
                                    bleUnavailableLiveData.postValue(false);
                                    return;
                                } else if (bleOperateExection.getCmdType() == 1000 && bleOperateExection.getErrorCode() == -104) {
                                    // This branch does not return, so the generic sync failure
                                    // message follows the Bluetooth enable request.
                                    CloudLockManager.getInstance(getApplication())
                                        .enableBluetooth(ActivityStack.getInstance().peek(), sessionCode);
                                } else if (bleOperateExection.getCmdType() == 1000 && bleOperateExection.getErrorCode() == 2001) {
                                    bleUnavailableLiveData.postValue(true);
                                    return;
                                } else if (bleOperateExection.getCmdType() == 1001 && syncing.getValue()) {
                                    syncing.setValue(false);
                                }
                            }
                            messageLiveData.postValue(getApplication().getString(R.string.sync_fail));
                        });
    }

    /**
     * Counts keys whose type equals lockType and checks them against a per-type limit: 40 for
     * fingerprint, 6 for password and 5 for any other type.
     */
    public void checkKeyNumLimit() {
        getLoadingLiveData().postValue(false);
        List<DeviceKey> filterKey = new ArrayList<>();
        progressState.postValue(4);
        for (int i = 0; i < allKeys.size(); i++) {
            if (allKeys.get(i).getKeyType() == lockType) {
                filterKey.add(allKeys.get(i));
            }
        }
        if (lockType == EnumCollection.DeviceKeyType.FINGERPRINT.ordinal()) {
            checkKeyLimit(filterKey, 40);
        } else if (lockType == EnumCollection.DeviceKeyType.PASSWORD.ordinal()) {
            checkKeyLimit(filterKey, 6);
        } else {
            checkKeyLimit(filterKey, 5);
        }
    }

    /**
     * 同步完成：更新状态，上传钥匙并保存开锁记录
     */
    public void finishSync() {
        // When syncing is already true it is reset instead of showing the success message.
        if (!syncing.getValue()) {
            if (!silent) {
                messageLiveData.postValue(getApplication().getString(R.string.lock_device_key_load_success));
            }
        } else {
            syncing.setValue(false);
        }
        getLoadingLiveData().postValue(false);
        Logger.debug("mRecordList  size()=" + recordList.size());
        progressState.postValue(3);
        syncDeviceKeys();
        // Records already stored for this lock are removed by Record equality before insertion, so
        // a repeated sync does not store them twice.
        executor.execute(() -> {
            List<Record> uploadList = new ArrayList<>();
            uploadList.addAll(recordList);
            List<Record> selectRecords = DatabaseManager.getInstance().getRecordDao().queryByLockId(Long.parseLong(lockKey.getId()));
            if (selectRecords != null && selectRecords.size() > 0) {
                uploadList.removeAll(selectRecords);
            }
            DatabaseManager.getInstance().getRecordDao().insertRecords(uploadList);
        });
    }

    /**
     * Reads one page of key records; listMark and param are passed to the lock unchanged.
     */
    public void readKeyInfo(boolean listMark, int[] param, int index, ObservableEmitter<Object> emitter) {
        bleOperate.setKeySchedule(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), listMark, index, param, new ResultCallback<List<KeyRecord>>() {
            @Override
            public void onError(int code, String msg) {
                Logger.warn("===== onReadKeyInfoFailed:code=" + code + "msg" + msg);
                emitter.onError(new RxUnilinkManager.BleOperateExection(code, 1037, msg));
            }

            @Override
            public void onSuccess(List<KeyRecord> list) {
                if (disposed) {
                    return;
                }

                Logger.debug(keyReadIndex + "getReadKeyInfo  size()=" + list.size());
                // Only the first page's callback sees keyReadIndex 2, so allKeys is cleared once
                // per sync and later pages append to it.
                if (keyReadIndex == 2) {
                    allKeys.clear();
                }

                if (list != null && list.size() > 0) {
                    buildDeviceKeys(list);

                    // 满页时继续读取下一页
                    if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType()) && keyReadIndex <= 9 && list.size() == 36) {
                        readKeyInfo(true, null, keyReadIndex++, emitter);
                        return;
                    } else if (keyReadIndex <= 2 && list.size() == 56) {
                        readKeyInfo(true, null, keyReadIndex++, emitter);
                        return;
                    }
                    // The emitted value only signals the next stage.
                    emitter.onNext("1");
                } else {
                    emitter.onNext("1");
                }
            }
        });
    }

    /**
     * Reads one page of authorisations into authList and either requests the next page or emits to
     * end the stage.
     */
    public void readAuthList(int index, ObservableEmitter<Object> emitter) {
        bleOperate.updateKey(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), index, new ResultCallback<List<UserCard>>() {
            @Override
            public void onError(int code, String msg) {
                emitter.onError(new RxUnilinkManager.BleOperateExection(code, 1037, msg));
            }

            @Override
            public void onSuccess(List<UserCard> list) {
                LogUtils.logMessage(list.size() + "====onQueryAllAuthSuccess mAllAuthIndex:" + authReadIndex);

                if (disposed) {
                    return;
                }

                // Resets the quota page counter so the following quota stage starts from page 1.
                openLimitIndex = 1;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        KeyAuthInfo authInfo = new KeyAuthInfo(list.get(i));
                        DeviceKeyAuth auth = new DeviceKeyAuth(authInfo.getAuthId(), authInfo.getKeyId(), authInfo.getStartTime(), authInfo.getEndTime(), authInfo.getAuthType());
                        auth.setTimeICtl(authInfo.getTimeICtl());
                        authList.add(auth);
                    }
                    // 满页时继续读取下一页
                    if (LockTypeUtils.isAnyPanelOrOutdoorType(lockKey.getType()) && authReadIndex <= 20 && list.size() == 15) {
                        readAuthList(authReadIndex++, emitter);
                        return;
                    } else if (authReadIndex <= 4 && list.size() == 18) {
                        readAuthList(authReadIndex++, emitter);
                        return;
                    }
                    emitter.onNext("");
                } else {
                    emitter.onNext("");
                }
            }
        });
    }

    /**
     * Returns true and posts needReauth for lock codes 15 and 16; any other code returns false and
     * does nothing.
     */
    public boolean handleLockError(int code) {
        if (code == 15 || code == 16) {
            needReauth.postValue(true);
            return true;
        }
        return false;
    }

    public void loadCachedKeys() {
        // Both static key lists are emptied before the server call, so they stay empty until it
        // completes.
        cachedKeys.clear();
        allKeys.clear();
        // 从服务器获取钥匙并存入数据库，失败时读取本地数据
        Disposable disposable = ApiClient.getDeviceKeys(0, lockKey.getId())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(results -> {
                    if (results.isSuccess()) {
                        cachedKeys.addAll(results.getData());
                        // A successful but empty list leaves the stored keys untouched.
                        if (cachedKeys.size() > 0) {
                            DeviceKeyRepository.getInstance().deleteKeysByLockId(Long.parseLong(lockKey.getId()));
                            DeviceKeyRepository.getInstance().insertKeyList(cachedKeys);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the list is replaced by the stored keys for this lock rather
                        // than filled in place.
                        cachedKeys = DeviceKeyRepository.getInstance().getKeysByLockId(Long.parseLong(lockKey.getId()));
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 上传钥匙
     */
    public void syncDeviceKeys() {
        Logger.debug("  ------mAllDeviceKey------" + allKeys.toString());
        // With cached server keys present, allKeys is uploaded directly; otherwise the server list
        // is fetched first so saveKeysToDb can copy names onto allKeys before the upload.
        if (cachedKeys.size() != 0) {
            // 上传钥匙成功后上传开锁记录
            Disposable disposable = ApiClient.initInnerLock(lockKey.getId(), allKeys)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            // Records are uploaded only after the keys were accepted.
                            uploadRecords();
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            // If the key upload fails, the records are queued for a later upload.
                            UploadDeviceKeyLogUtil.enqueueRecords(recordList);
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
                            cachedKeys.addAll(list);
                            saveKeysToDb(list);
                            return ApiClient.initInnerLock(lockKey.getId(), allKeys);
                        }
                        return null;
                    })
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            uploadRecords();
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            UploadDeviceKeyLogUtil.enqueueRecords(recordList);
                        }
                    });
            disposables.add(disposable);
        }

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.warn("===== onCleared:");
        // From here on, pending Bluetooth success callbacks stop without emitting.
        disposed = true;
    }
}
