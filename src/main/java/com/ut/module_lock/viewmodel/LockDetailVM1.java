/*
 * Drives opening one Bluetooth lock described by a LockKey and reports each outcome to the server.
 * startOpen, or a request parked during scanAndOpen's pre-scan, runs openLock. openLock chains an
 * optional server key check, a scan or reuse of an existing connection, an optional cylinder
 * binding check and a type-specific open command. A follow-up step (settings sync, card blacklist
 * push or time sync) ends in a status query whose battery level is copied into the key. The result
 * is uploaded as an open log, or stored as an offline record when the upload fails; the atomic
 * flags keep one open at a time, and setLockKey must be called before any of this.
 */
package com.ut.module_lock.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.config.NetworkUtils;
import com.example.entity.base.Result;
import com.example.entity.base.Results;
import com.example.entity.entity.FirmwareVersionInfo;
import com.example.net.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.helper.DeviceUtils;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.base.utils.UserPreferences;
import com.ut.base.utils.offlineOperation.OfflineRecordUploader;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.BlackListData;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.IndustryLockMsg;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.LockVersionObject;
import com.ut.database.entity.MsBean;
import com.ut.database.entity.OfflineRecord;
import com.ut.database.repository.LockKeyRepository;
import com.ut.database.util.LockTypeUtils;
import com.ut.module_lock.utils.updateUtil.LockModelCodes;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.model.DeviceInfo;
import com.ut.unilink.util.HexUtils;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LockDetailVM1 extends BaseViewModel {

    public static final String TAG = "LockDetailVM1";

    /**
     * Callback from the latest startOpen call; the deferred open started by scanAndOpen reuses it,
     * so each new request replaces it.
     */
    private OpenCallback callback = null;

    /**
     * Device returned by the scan-and-connect path of openWithScan; it stays null, or keeps an
     * earlier device, when the lock was already connected, and syncCardSupport and the blacklist
     * branch of dispatchOpen skip their work while it is null.
     */
    private BleDevice connectedDevice;

    /**
     * Key of the lock being handled; nearly every method dereferences it, so setLockKey must run
     * first. Battery level, open value and name are changed on this object and persisted through
     * saveLockKey.
     */
    private LockKey lockKey;

    /**
     * Cached by the first getLockKeyLiveData call.
     */
    private LiveData<LockKey> lockKeyLiveData;

    /**
     * Guards openLock against re-entry; set when an open starts and cleared in each terminal
     * branch of the open subscription and by cancelOpen.
     */
    private AtomicBoolean isOpening = new AtomicBoolean(false);

    /**
     * True while scanAndOpen's pre-scan runs; startOpen then only parks the request in
     * hasPendingOpen instead of opening.
     */
    private AtomicBoolean isScanning = new AtomicBoolean(false);

    // 扫描进行中收到的开锁请求，扫描结束后再执行
    private AtomicBoolean hasPendingOpen = new AtomicBoolean(false);

    // 手动开锁时连续扫描不到锁的次数
    private final AtomicInteger scanFailCount = new AtomicInteger(0);

    /**
     * Subscription of the running open pipeline, kept so cancelOpen can dispose it.
     */
    private Disposable subscription = null;

    private Gson gson = new Gson();

    /**
     * Connection indicator: posted true once a link to the lock exists (before the open command is
     * sent), false on command-type 1001 errors or when refreshOpenState cannot connect.
     */
    private MutableLiveData<Boolean> openingState = new MutableLiveData<>();

    /**
     * Ordinal of BLEMANUAL or BLEAUTO chosen by startOpen; it sets the scan argument (5 or 15),
     * enables not-found retries only for manual opens, and is sent with the open log.
     */
    private int openLockType = EnumCollection.OpenLockType.BLEMANUAL.ordinal();

    /**
     * Written by sendOpenCommand from the app's foreground state at the moment of the open.
     */
    private boolean isForeground;

    /**
     * Cylinder binding info found by checkIndustryLock, from the key's inner list or the server;
     * null until then and never cleared. It supplies the inner ids of the open log and offline
     * record and drives fetchInnerLockStatus.
     */
    public IndustryLockMsg industryLockMsg = null;

    public LockDetailVM1(@NonNull Application application) {
        super(application);
        // setValue is synchronous, so observers start from false instead of no value.
        openingState.setValue(false);
    }

    public boolean isOpening() {
        return isOpening.get();
    }

    /**
     * Pre-scan for auto and outdoor locks with a valid key; other keys, or a call while an open
     * runs, do nothing. isScanning is raised first so a startOpen arriving meanwhile is parked.
     * When RxUnilinkManager.openLock emits (with a one-second delay on emissions), the parked open
     * runs with the stored callback.
     */
    public void scanAndOpen() {
        if ((LockTypeUtils.isAutoLock(lockKey.getType()) || LockTypeUtils.isOutdoorLock(lockKey.getType())) && lockKey.isKeyValid()) {
            if (isOpening()) {
                return;
            }

            isScanning.set(true);

            // Results are observed on the main thread, so the flag reset and the deferred openLock
            // run there.
            RxUnilinkManager.openLock(getApplication(), lockKey.getMac(), lockKey.getEncryptKey(), lockKey.getEncryptType(), new AtomicInteger(3))
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scanResult -> {
                    isScanning.set(false);

                    // 扫描期间收到的开锁请求，现在执行
                    if (hasPendingOpen.compareAndSet(true, false)) {
                        openLock(callback);
                    }
                }, error -> {
                    isScanning.set(false);

                    // Only a parked request is answered, with onFinish followed by onError; a
                    // failed pre-scan with nobody waiting stays silent.
                    if (hasPendingOpen.compareAndSet(true, false) && callback != null) {
                        callback.onFinish();
                        callback.onError(new RxUnilinkManager.BleOperateExection(
                            -101, 1000, "has no scaned the device"));
                    }
                });
        }
    }

    /**
     * Runs one open attempt end to end and maps every outcome onto the callback, the open log and
     * the connection; a second call while isOpening is set returns at once without touching the
     * callback.
     */
    private void openLock(OpenCallback callback) {
        if (isOpening.get()) {
            return;
        }
        isOpening.set(true);

        // latLng is read from the "latitude" preference and lat from "longitude"; uploadOpenLog
        // takes them in that order.
        String latLng = UserPreferences.getInstance(getApplication()).getString("latitude");
        final String lat = UserPreferences.getInstance(getApplication()).getString("longitude");
        // isConnect turns true when prepareOpenObservable emits, i.e. the open command has
        // answered; it decides whether onError is reported and is logged as 1 (reached) or 2.
        final AtomicBoolean isConnect = new AtomicBoolean(false);
        // Failure class written to the log: stays 0 on success, otherwise 1 to 4 as chosen in
        // doOnError below.
        final AtomicInteger connectFail = new AtomicInteger(0);
        // Set once the open succeeded; forgetting the device then ends the stream with 1001/-105.
        final AtomicBoolean finished = new AtomicBoolean(false);

        Observable<CloudLock> observable = prepareOpenObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(o -> {
                // This stage runs on io, so onStart is posted to the main thread explicitly before
                // the dispatchOpen follow-up starts.
                isConnect.set(true);
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    callback.onStart();
                });
                return dispatchOpen();
            })
            .doOnNext(cloudLock -> {
                // Copies the battery level from the status query into the key; uploadOpenLog and
                // saveLockKey then use the refreshed value.
                if (lockKey.getElectric() != cloudLock.getElectric()) {
                    lockKey.setElectric(cloudLock.getElectric());
                }
                Logger.log("----uploadLogDelay55555-----");
            })
            .doOnError(throwable -> {
                // 记录开锁失败的类型
                if (throwable instanceof RxUnilinkManager.BleOperateExection) {
                    // doOnError runs before the subscriber's error handler, so the class is set
                    // before uploadOpenLog reads it: command 1000 with code -101 is 1, command
                    // 1001 with any code but -105 is 2, any other code -1 is 3, and everything
                    // else, including non-BLE errors, is 4.
                    if ((((RxUnilinkManager.BleOperateExection) throwable).getCmdType() == 1000)
                        && ((RxUnilinkManager.BleOperateExection) throwable).getErrorCode() == -101) {
                        connectFail.set(1);
                    } else if ((((RxUnilinkManager.BleOperateExection) throwable).getCmdType() == 1001)
                        && ((RxUnilinkManager.BleOperateExection) throwable).getErrorCode() != -105) {
                        connectFail.set(2);
                    } else if (((RxUnilinkManager.BleOperateExection) throwable).getErrorCode() == -1) {
                        connectFail.set(3);
                    } else {
                        connectFail.set(4);
                    }
                } else {
                    connectFail.set(4);
                }
            })
            .observeOn(AndroidSchedulers.mainThread());

        // Success path, on the main thread: finished is set before forgetDevice, the log is
        // uploaded with connectFail still 0, then isOpening is released and the callback finished.
        subscription = observable.subscribe(cloudLock -> {
            finished.set(true);
            Logger.log("----uploadLogDelay78890900-----");
            uploadOpenLog(latLng, lat, isConnect, connectFail, lockKey.getElectric());
            isOpening.set(false);
            Logger.log(lockKey.getElectric() + "===getElectric===" + cloudLock.getElectric());
            callback.onFinish();
            RxUnilinkManager.forgetDevice(lockKey.getMac());
        }, e -> {
            // Only command type 1020 with code 28 keeps the device registered; every other failure
            // below forgets it.
            boolean shouldForget = true;
            if (e instanceof RxUnilinkManager.BleOperateExection) {
                // This pair only ends the stream: no log is uploaded, no error is reported and the
                // device is not forgotten here; onFinish runs only if the success handler has not
                // already run.
                if (((RxUnilinkManager.BleOperateExection) e).getCmdType() == 1001
                    && ((RxUnilinkManager.BleOperateExection) e).getErrorCode() == -105) {
                    if (!finished.get()) {
                        isOpening.set(false);
                        callback.onFinish();
                    }
                    return;
                } else if (((RxUnilinkManager.BleOperateExection) e).getCmdType() == 1001) {
                    // Other command-1001 failures mark the lock as not connected.
                    openingState.postValue(false);
                } else if (((RxUnilinkManager.BleOperateExection) e).getCmdType() == 1020) {
                    // For command 1020 the link is dropped unless the code is -1; code 28 also
                    // skips the forgetDevice call below.
                    if (((RxUnilinkManager.BleOperateExection) e).getErrorCode() != -1) {
                        CloudLockManager.getInstance(getApplication()).disconnect(lockKey.getMac());
                    }

                    if (((RxUnilinkManager.BleOperateExection) e).getErrorCode() == 28) {
                        shouldForget = false;
                    } else {
                        shouldForget = true;
                    }
                }
            }

            e.printStackTrace();

            Logger.log("----uploadLogDelay444444-----");
            // Every failure except 1001/-105 is logged with the class set in doOnError.
            uploadOpenLog(latLng, lat, isConnect, connectFail, lockKey.getElectric());
            isOpening.set(false);
            RxUnilinkManager.startBleService(getApplication());
            // onError is reported only when the failure happened before the open command emitted;
            // a failure in the later settings, blacklist, time or status steps ends with onFinish
            // alone.
            if (!isConnect.get()) {
                callback.onError(e);
            }
            callback.onFinish();
            if (shouldForget) {
                RxUnilinkManager.forgetDevice(lockKey.getMac());
            }
        });
    }

    // 上传开锁记录，失败时保存为离线记录
    private void uploadOpenLog(String latLng, String lat, AtomicBoolean isConnect, AtomicInteger connectFail, int electricity) {
        // Sends one open record: type 1 when the lock was reached, 2 otherwise, with the battery
        // value passed in. Inner lock id "0" and relation id 0 are sent when no cylinder info is
        // cached. The request is subscribed on io.
        long lockId = Long.parseLong(lockKey.getId());
        long userId = lockKey.getKeyId();

        int connectFailInt = isConnect.get() ? 1 : 2;

        int openLockType = this.openLockType;
        int openFailType = connectFail.get();
        String latitude = latLng;
        String longitude = lat;

        String mobileSysVersion = DeviceUtils.getDeviceModel();
        String appVersion = DeviceUtils.getVersionName(getApplication());

        String inerId = industryLockMsg != null ? String.valueOf(industryLockMsg.getLockInnerId()) : "0";
        long innerUserId = industryLockMsg != null ? industryLockMsg.getLockInnerUserRelId() : 0L;

        ApiClient.addOperationLogWithInnerLock(lockId, userId, connectFailInt, openLockType, electricity, openFailType, longitude, latitude, mobileSysVersion, appVersion, 1, inerId, innerUserId)
            .subscribeOn(Schedulers.io())
            .subscribe(result -> {
                // A rejected upload is stored as an offline record with the same values and line
                // type 2; an accepted one persists the key, saving the refreshed battery level.
                if (!result.isSuccess()) {
                    saveOfflineRecord(Long.parseLong(lockKey.getId()), lockKey.getKeyId(), isConnect.get() ? 1 : 2, this.openLockType, connectFail.get(), electricity, latitude, longitude, 2);
                } else {
                    saveLockKey();
                }
                // Card support is synced after any server answer, accepted or not, but not after a
                // network error.
                syncCardSupport();
            }, throwable -> {
                // Network failure: same offline record, and no card support sync.
                saveOfflineRecord(Long.parseLong(lockKey.getId()), lockKey.getKeyId(), isConnect.get() ? 1 : 2, this.openLockType, connectFail.get(), electricity, latitude, longitude, 2);
            });
    }

    /**
     * Returns openWithScan unchanged; prepareOpenObservable calls it on both of its branches.
     */
    @SuppressLint("CheckResult")
    private Observable<Object> openLockObservable() {
        return openWithScan();
    }

    /**
     * Entry point for an open. The callback and open type are stored before the scanning check, so
     * a parked request later opens with this call's callback and type; a call while an open runs
     * is dropped inside openLock.
     */
    public void startOpen(boolean isAutoOpen, OpenCallback callback) {
        this.callback = callback;
        Logger.log("-----mIsOpening---" + isOpening.get());

        openLockType = isAutoOpen ? EnumCollection.OpenLockType.BLEAUTO.ordinal() : EnumCollection.OpenLockType.BLEMANUAL.ordinal();
        if (isScanning.get()) {
            // 扫描进行中，扫描结束后再开锁
            hasPendingOpen.set(true);
            return;
        }
        Logger.log("-----isAutoOpen---" + isAutoOpen);
        openLock(callback);
    }

    /**
     * Disposing stops delivery to both handlers of the open subscription, so the callback gets
     * neither onFinish nor onError, no log is uploaded and the device is not forgotten here;
     * isOpening is cleared so a new open can start.
     */
    public void cancelOpen() {
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }
        isOpening.set(false);
    }

    /**
     * Normal users need a server key check before any Bluetooth work, unless the key is permanent
     * with offlineOpen 1; a rejected check fails with 2003 and the server message. Other user
     * types skip the check.
     */
    private Observable<Object> prepareOpenObservable() {
        if (lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal() &&
            !(lockKey.getRuleType() == EnumCollection.KeyRuleType.FOREVER.ordinal() &&
                lockKey.getOfflineOpen() == 1)) {
            return ApiClient.checkKeyAuth(lockKey.getMac()).flatMap(jsonInfo -> {
                if (!jsonInfo.isSuccess()) {
                    return Observable.error(new RxUnilinkManager.BleOperateExection(2003, 0, jsonInfo.msg));
                }
                return openLockObservable();
            });
        } else {
            return openLockObservable();
        }
    }

    /**
     * Reports the lock's card support to the server when the connected device disagrees with the
     * key. Example: version 0x14 gives type 1; a key without card support then sends 1, while a
     * key with card support sends nothing. The server result is ignored.
     */
    private void syncCardSupport() {
        if (connectedDevice == null) return;
        int type = connectedDevice.getVersion() == 0x14 ? 1 : 0;
        if ((lockKey.isSupportCard() ? 1 : 0) == type) return;
        ApiClient.updateLockCardSupport(lockKey.getMac(), type)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(result -> {
            }, throwable -> {
            });
    }

    /**
     * Parameters for status queries and the open password: MAC, blue key as password hex, and the
     * key's encryption type and key.
     */
    @NonNull
    private CloudLock buildConnectParams() {
        CloudLock cloudLock = new CloudLock(lockKey.getMac());
        cloudLock.setOpenLockPasswordHex(lockKey.getBlueKey());
        cloudLock.setEncryptType(lockKey.getEncryptType());
        cloudLock.setEncryptKeyHex(lockKey.getEncryptKey());
        return cloudLock;
    }

    /**
     * Returns the window of up to 30 entries for frame index. Example: 75 entries and index 2 give
     * positions 60 to 74, 15 entries; an index past the end gives an empty list.
     */
    private List<String> sliceBlacklist(int index, List<String> blackLists) {
        int nowCount = index * 30;
        List<String> list = new ArrayList<>();
        for (int i = nowCount; i < blackLists.size() && i < nowCount + 30; i++) {
            list.add(blackLists.get(i));
        }
        return list;
    }

    /**
     * Emits at most 200 stored card values, or fails with a plain Throwable when no push is
     * needed. A push needs a stored record whose version equals the key's blacklist version and is
     * 1 to 999 ahead of the broadcast version v, counting across the wrap. Example: stored 500
     * against 400 gives 100, pushed; stored 10 against 65530 gives 10 + 5 = 15, pushed; equal
     * versions, or 2000 against 400, are skipped.
     */
    private Observable<List<String>> loadBlacklistFromDb(BleDevice ble) {
        return Observable.create(e -> {
            BlackListData blackListBydevice = DatabaseManager.getInstance().getBlackListDao().findByLockId(lockKey.getId());
            int v = ble.getBlackListVersion();
            Logger.log("广播包里的版本：" + v + "  传入的黑名单版本：" + lockKey.getCardBlackListVer());
            // 版本号按 65535 回绕比较
            if (blackListBydevice == null || blackListBydevice.getV() != lockKey.getCardBlackListVer() ||
                !((blackListBydevice.getV() > v && blackListBydevice.getV() - v < 1000) || (blackListBydevice.getV() < v && blackListBydevice.getV() + (65535 - v) < 1000))) {
                e.onError(new Throwable("no need update blacklist"));
            } else {
                List<String> blackList = new ArrayList<>();
                if (null != blackListBydevice.getMs() && blackListBydevice.getMs().size() > 0) {
                    for (int i = 0; i < blackListBydevice.getMs().size() && i < 200; i++) {
                        MsBean msBean = blackListBydevice.getMs().get(i);
                        blackList.add(msBean.getM());
                    }
                }
                e.onNext(blackList);
                e.onComplete();
            }
        });
    }

    /**
     * Start time of the latest blacklist push, used only to log its duration in dispatchOpen.
     */
    private long lastUploadTime = 0;

    // 黑名单最多 200 条，每帧 30 条
    private Observable<Object> sendBlacklistInChunks(BleDevice ble) {
        // Slices are built on io and sent one after another by sendBlacklistFrame, starting at
        // index 0.
        return loadBlacklistFromDb(ble).flatMap(blackLists -> {
            lastUploadTime = System.currentTimeMillis();
            int maxCount = 200;
            int count = blackLists.size() > maxCount ? maxCount : blackLists.size();
            // Ceiling of count / 30. Example: 200 entries give 6 full frames plus one of 20, so 7;
            // 45 give 2. An empty list gives 0, yet one frame with an empty list is still sent,
            // because the last-frame test 0 >= -1 holds at index 0.
            int allFrameCount = count / 30 + ((count % 30 == 0) ? 0 : 1);
            int finalCount = count;
            return Observable.create(e -> {
                List<List<String>> blackListSlices = new ArrayList<>();
                for (int i = 0; i < allFrameCount; i++) {
                    blackListSlices.add(sliceBlacklist(i, blackLists));
                }
                sendBlacklistFrame(e, 0, allFrameCount, finalCount, blackListSlices);
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        });
    }

    /**
     * Sends frame index with the total count and its 1-based frame number, and sends the next
     * frame only after this one is acknowledged. Only the last acknowledgement is passed on; any
     * frame failure fails the push and later frames are not sent.
     */
    private void sendBlacklistFrame(ObservableEmitter<Object> emitter, int index, int allFrameCount, int finalCount, List<List<String>> blackListSlices) {
        RxUnilinkManager.updateCardBlacklist(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), blackListSlices.isEmpty() ? new ArrayList<>() : blackListSlices.get(index), lockKey.getCardBlackListVer(), finalCount, index + 1).subscribe(o -> {
            Logger.log("@@@@@index=:" + index + "  allFrameCount:" + allFrameCount);
            if (index >= allFrameCount - 1) {
                emitter.onNext(o);
            } else {
                sendBlacklistFrame(emitter, index + 1, allFrameCount, finalCount, blackListSlices);
            }
        }, throwable -> {
            emitter.onError(throwable);
        });
    }

    /**
     * Follow-up after the open command; every branch ends with a status query whose CloudLock
     * carries the battery level. Branches are exclusive and tested in order, so a glass lock with
     * open value 1 never gets a blacklist push.
     */
    private Observable<CloudLock> dispatchOpen() {
        if (LockTypeUtils.isGlassLock(lockKey.getType()) && lockKey.getOpenVal() == 1) {
            // 先读取锁上的设置并同步到服务器
            return RxUnilinkManager.queryLockRecord(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey()).flatMap(settings -> {
                // The open value follows the lock's silent setting; when silent is off it becomes
                // 0, so later opens skip this branch.
                lockKey.setOpenVal(settings.isSilent() ? 1 : 0);
                // Settings are saved to the server without waiting; the result and errors are
                // ignored and do not delay the status query.
                ApiClient.saveLockSettings(lockKey.getMac(), settings.isSilent() ? 1 : 0, settings.isLockEnabled() ? 1 : 0, settings.isTamper() ? 1 : 0, settings.getCount(), settings.isAlarm() ? 1 : 0, settings.getLevel()).subscribe(r -> {
                }, throwable -> {
                });
                return RxUnilinkManager.queryDeviceStatus(buildConnectParams());
            });
        } else if (lockKey.isSupportCard() && connectedDevice != null) {
            // Any push error, including the no-update signal from loadBlacklistFromDb, falls back
            // to a plain status query, so blacklist problems never fail the open.
            return sendBlacklistInChunks(connectedDevice).flatMap(o -> {
                Logger.log("@@@@更新使用时间：" + (System.currentTimeMillis() - lastUploadTime));
                return RxUnilinkManager.queryDeviceStatus(buildConnectParams());
            }).onErrorResumeNext(throwable -> {
                return RxUnilinkManager.queryDeviceStatus(buildConnectParams());
            });
        } else if (LockTypeUtils.isAutoLock(lockKey.getType())) {
            // A failed time sync falls back to a status query; the flatMap then queries the status
            // for whatever value arrives, so the query always runs last.
            return sendOwnerCommand().onErrorResumeNext(throwable -> {
                return RxUnilinkManager.queryDeviceStatus(buildConnectParams());
            }).flatMap(o -> {
                return RxUnilinkManager.queryDeviceStatus(buildConnectParams());
            });
        } else {
            return RxUnilinkManager.queryDeviceStatus(buildConnectParams());
        }
    }

    /**
     * Reads the device identifier from the lock, then accepts the cylinder if the key's inner list
     * has it, otherwise asks the server for its binding. On acceptance industryLockMsg is replaced
     * and an empty string is emitted so the open command follows.
     */
    private Observable<Object> checkIndustryLock() {
        Logger.log(lockKey.toString());
        return RxUnilinkManager.queryLockState(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey()).flatMap(deviceInfo -> {
            IndustryLockMsg innerLockMsg;
            try {
                innerLockMsg = findInnerLockMsg(deviceInfo);
            } catch (Exception e) {
                return Observable.error(e);
            }
            if (innerLockMsg != null) {
                industryLockMsg = innerLockMsg;
                return Observable.just("");
            }
            return ApiClient.getIndustryLockMsg(lockKey.getMac(), deviceInfo.getIdentifier()).flatMap(industryLockMsgResult -> {
                if (!industryLockMsgResult.isSuccess()) {
                    return Observable.error(new RxUnilinkManager.BleOperateExection(2008, 0, industryLockMsgResult.getMsg()));
                }
                IndustryLockMsg msg = industryLockMsgResult.getData();
                // Bound statuses 1 and 3 keep the cylinder's info for the open. Server bind
                // statuses 0, 2 and 6 map to 2005; 4 and 7 map to 2006; 5 maps to 2007. Any other
                // status becomes a generic error, which is then reported as 2004.
                if (msg.getBindStatus() == 1 || msg.getBindStatus() == 3) {
                    industryLockMsg = msg;
                    return Observable.just("");
                } else if (msg.getBindStatus() == 0) {
                    return Observable.error(new RxUnilinkManager.BleOperateExection(2005, 0, "check_industry_lock_failed"));
                } else if (msg.getBindStatus() == 2) {
                    return Observable.error(new RxUnilinkManager.BleOperateExection(2005, 0, "check_industry_lock_failed"));
                } else if (msg.getBindStatus() == 4) {
                    return Observable.error(new RxUnilinkManager.BleOperateExection(2006, 0, "check_industry_lock_failed"));
                } else if (msg.getBindStatus() == 5) {
                    return Observable.error(new RxUnilinkManager.BleOperateExection(2007, 0, "check_industry_lock_failed_no_auth"));
                } else if (msg.getBindStatus() == 6) {
                    return Observable.error(new RxUnilinkManager.BleOperateExection(2005, 0, "check_industry_lock_failed_no_auth"));
                } else if (msg.getBindStatus() == 7) {
                    return Observable.error(new RxUnilinkManager.BleOperateExection(2006, 0, "check_industry_lock_failed_no_auth"));
                } else return Observable.error(new Throwable());
            }).onErrorResumeNext(throwable -> {
                // Wraps any non-BLE failure of the server lookup, such as a network error or the
                // unknown-status Throwable, into 2004; BLE exceptions pass through. Failures of
                // the lock query itself are not wrapped.
                if (!(throwable instanceof RxUnilinkManager.BleOperateExection)) {
                    return Observable.error(new RxUnilinkManager.BleOperateExection(2004, 0, "check_industry_lock_failed"));
                } else {
                    return Observable.error(throwable);
                }
            });
        });
    }

    // 在钥匙的内部锁列表中按设备标识查找
    private IndustryLockMsg findInnerLockMsg(DeviceInfo deviceInfo) throws Exception {
        // Case-insensitive match on identifier and the first match wins; entries with a null
        // identifier are skipped, and a null or empty list gives null, which sends the caller to
        // the server.
        if (lockKey.getInnerList() != null && !lockKey.getInnerList().isEmpty()) {
            String identifier = deviceInfo.getIdentifier();
            for (IndustryLockMsg msg : lockKey.getInnerList()) {
                if (msg.getIdentifier() != null && msg.getIdentifier().equalsIgnoreCase(identifier)) {
                    return msg;
                }
            }
        }
        return null;
    }

    /**
     * Reaches the lock and sends the open command. An existing connection is reused without
     * scanning, and connectedDevice is left as it was on that path.
     */
    private Observable<Object> openWithScan() {
        if (CloudLockManager.getInstance(getApplication()).isConnected(lockKey.getMac())) {
            return RxUnilinkManager.connectByAddress(lockKey.getMac())
                .flatMap(o -> {
                    openingState.postValue(true);
                    if (LockTypeUtils.isIndustryManageLock(lockKey.getType()) || LockTypeUtils.isTypeCLock(lockKey.getType())) {
                        return checkIndustryLock()
                            .flatMap(o2 -> sendOpenCommand());
                    }
                    return sendOpenCommand();
                });
        }

        // Two retries, so a manual open scans at most three times, 800 ms apart, before failing.
        AtomicInteger openRetryCount = new AtomicInteger(2);

        // The scan argument is 15 for auto opens and 5 for manual ones.
        return RxUnilinkManager.scanDeviceByMac(lockKey.getMac(), openLockType == EnumCollection.OpenLockType.BLEAUTO.ordinal() ? 15 : 5)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .retryWhen(observable -> observable.flatMap(throwable -> {
                // 手动开锁扫描不到时间隔 800ms 重试
                if (isDeviceNotFound(throwable) && openRetryCount.getAndDecrement() > 0) {
                    return Observable.timer(800, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }))
            .onErrorResumeNext(error -> {
                // Counts manual not-found failures across calls, reset by any successful scan.
                // Example: the first two failed opens pass the original error on; the third
                // returns 2002 and resets the count, so nine scans happen before that error.
                if (isDeviceNotFound(error)) {
                    int failCount = scanFailCount.incrementAndGet();

                    if (failCount >= 3) {
                        scanFailCount.set(0);
                        return Observable.error(
                            new RxUnilinkManager.BleOperateExection(
                                2002,
                                1000,
                                "the lock has been manual scan fail 3 times"));
                    }
                    return Observable.error(error);
                }
                return Observable.error(error);
            })
            .flatMap(bleDevice -> {
                // A found lock resets the miss counter and restarts the BLE service before
                // connecting.
                scanFailCount.set(0);

                RxUnilinkManager.startBleService(getApplication());

                // An unactivated broadcast fails with 2001 before any command is sent.
                if (!bleDevice.isActivated()) {
                    return Observable.error(
                        new RxUnilinkManager.BleOperateExection(
                            2001,
                            1000,
                            "the lock has been reseted"));
                }
                return RxUnilinkManager.sendCommandToDevice(bleDevice, lockKey.getEncryptType(), lockKey.getEncryptKey());
            })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap(bleDevice -> {
                // Saved for syncCardSupport and the blacklist push; openingState turns true before
                // the optional cylinder check and the open command.
                connectedDevice = bleDevice;
                openingState.postValue(true);
                if (LockTypeUtils.isIndustryManageLock(lockKey.getType()) || LockTypeUtils.isTypeCLock(lockKey.getType())) {
                    return checkIndustryLock()
                        .flatMap(o -> sendOpenCommand());
                }
                return sendOpenCommand();
            });
    }

    /**
     * True only for code -101 during manual opens; auto-open scan failures are neither retried nor
     * counted.
     */
    private boolean isDeviceNotFound(Throwable throwable) {
        return (throwable instanceof RxUnilinkManager.BleOperateExection) && ((RxUnilinkManager.BleOperateExection) throwable).getErrorCode() == -101 && openLockType == EnumCollection.OpenLockType.BLEMANUAL.ordinal();
    }

    /**
     * Sets the lock's clock from server time; an unsuccessful server answer skips the sync and
     * emits an empty string so the chain continues, while request errors pass through.
     */
    private Observable<Object> sendOwnerCommand() {
        return ApiClient.getServerTime().flatMap(result -> {
            if (result.isSuccess()) {
                return RxUnilinkManager.syncLockTime(lockKey.getMac(), lockKey.getEncryptType(), lockKey.getEncryptKey(), result.getData());
            }
            return Observable.just("");
        });
    }

    /**
     * Picks the send routine by lock type; the first matching test wins and unmatched types keep
     * sendLongDataPacket. Each routine gets the open password, a foreground flag (0 foreground, 1
     * background), the current user id and the role code from getUserRoleCode.
     */
    private Observable<Object> sendOpenCommand() {
        CloudLock cloudLock = buildConnectParams();

        isForeground = NetworkUtils.isAppForeground(getApplication());
        // 前台=0, 后台=1
        int isInForeground = isForeground ? 0 : 1;
        long userId = BaseApplication.getCurrentUser().getId();
        int roleCode = getUserRoleCode();
        Observable<Object> lockKeyObservable = RxUnilinkManager.sendLongDataPacket(lockKey.getMac(),
            lockKey.getEncryptType(), lockKey.getEncryptKey(), cloudLock.getOpenLockPassword(), isInForeground, userId, roleCode);
        if (LockTypeUtils.isSmartLock(lockKey.getType())) {
            lockKeyObservable = RxUnilinkManager.sendRawDataWithAck(lockKey.getMac(),
                lockKey.getEncryptType(), lockKey.getEncryptKey(), cloudLock.getOpenLockPassword(), isInForeground, userId, roleCode);
        } else if ((lockKey.getType() == EnumCollection.LockType.PADLOCK1.getType() ||
            lockKey.getType() == EnumCollection.LockType.PADLOCK4.getType()) || LockTypeUtils.isGlassOrDingLock(lockKey.getType())) {
            lockKeyObservable = RxUnilinkManager.sendLongDataPacketSync(lockKey.getMac(),
                lockKey.getEncryptType(), lockKey.getEncryptKey(), cloudLock.getOpenLockPassword(), isInForeground, userId, roleCode);
        } else if (LockTypeUtils.isHandleLock(lockKey.getType())) {
            lockKeyObservable = RxUnilinkManager.sendDataPacketSync(lockKey.getMac(),
                lockKey.getEncryptType(), lockKey.getEncryptKey(), cloudLock.getOpenLockPassword(), isInForeground, userId, roleCode);
        } else if (LockTypeUtils.isBuckleLock(lockKey.getType())) {
            lockKeyObservable = RxUnilinkManager.sendDataPacketRetry(lockKey.getMac(),
                lockKey.getEncryptType(), lockKey.getEncryptKey(), cloudLock.getOpenLockPassword(), isInForeground, userId, roleCode);
        } else if (LockTypeUtils.isUShapedLock(lockKey.getType()) || LockTypeUtils.isChainLock(lockKey.getType())) {
            lockKeyObservable = RxUnilinkManager.sendRawDataWithAck(lockKey.getMac(),
                lockKey.getEncryptType(), lockKey.getEncryptKey(), cloudLock.getOpenLockPassword(), isInForeground, userId, roleCode);
        } else if (LockTypeUtils.isIndustryManageLock(lockKey.getType()) || LockTypeUtils.isTypeCLock(lockKey.getType()) || LockTypeUtils.isTypeC1Lock(lockKey.getType())) {
            lockKeyObservable = RxUnilinkManager.sendRawDataSync(lockKey.getMac(),
                lockKey.getEncryptType(), lockKey.getEncryptKey(), cloudLock.getOpenLockPassword(), isInForeground, userId, roleCode);
        } else if (LockTypeUtils.isCabinetLock(lockKey.getType())) {
            lockKeyObservable = RxUnilinkManager.sendDataPacket(lockKey.getMac(),
                lockKey.getEncryptType(), lockKey.getEncryptKey(), cloudLock.getOpenLockPassword(), isInForeground, userId, roleCode);
        } else if (LockTypeUtils.isIndoorLock(lockKey.getType())) {
            // Indoor and outdoor locks return directly with the raw blue key bytes and a fixed 1
            // where the other routines pass the foreground flag.
            return RxUnilinkManager.sendRawData(lockKey.getMac(),
                lockKey.getEncryptType(), lockKey.getEncryptKey(), HexUtils.hexToBytes(lockKey.getBlueKey()), 1, userId, roleCode);
        } else if (LockTypeUtils.isOutdoorLock(lockKey.getType())) {
            return RxUnilinkManager.sendLongData(lockKey.getMac(),
                lockKey.getEncryptType(), lockKey.getEncryptKey(), HexUtils.hexToBytes(lockKey.getBlueKey()), 1, userId, roleCode);
        }
        return lockKeyObservable;
    }

    /**
     * 获取当前用户的角色代码
     *
     * @return 1: ADMIN, 2: AUTH, 0: 其他
     */
    private int getUserRoleCode() {
        if (EnumCollection.UserType.ADMIN.ordinal() == lockKey.getUserType()) {
            return 1;
        } else if (EnumCollection.UserType.AUTH.ordinal() == lockKey.getUserType()) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Emits the server's firmware list only when an update should be offered, otherwise fails with
     * a plain Throwable, so "no update" and real errors both arrive on the error path. Lock types
     * without a hardware code, normal users, app type 2 and SMARTLOCK keys are skipped without a
     * request.
     */
    public Observable<Results<FirmwareVersionInfo>> checkFirmwareUpdate() {
        String sHardwareCode = LockModelCodes.lockTypeCodes.get(lockKey.getType());
        if (sHardwareCode == null || lockKey.getUserType() == EnumCollection.UserType.NORMAL.ordinal() || lockKey.getAppType() == 2 || lockKey.getType() == EnumCollection.LockType.SMARTLOCK.getType()) {
            return Observable.error(new Throwable("不需要更新"));
        }
        // unsubscribeOn moves only disposal to io; no subscribeOn is applied here.
        return ApiClient.getFirmwareVersions(sHardwareCode).unsubscribeOn(Schedulers.io()).flatMap(lockVersionObjectResult -> {
            if (needsFirmwareUpdate(lockVersionObjectResult)) return Observable.just(lockVersionObjectResult);
            else return Observable.error(new Throwable("不需要更新"));
        });
    }

    /**
     * Returns an empty stream when no cylinder info is cached; otherwise sends
     * deleteCloudLockInner for the cached inner lock id with flag "1".
     */
    public Observable<Result<String>> fetchInnerLockStatus() {
        if (industryLockMsg == null) {
            return Observable.empty();
        } else {
            String lockInnerId = String.valueOf(industryLockMsg.getLockInnerId());
            return ApiClient.deleteCloudLockInner(lockKey.getMac(), lockInnerId, "1");
        }
    }

    /**
     * Forgets the device only when a key is set and a connection exists; otherwise nothing
     * happens.
     */
    public void disconnectDevice() {
        if (lockKey != null && CloudLockManager.getInstance(getApplication()).isConnected(lockKey.getMac())) {
            RxUnilinkManager.forgetDevice(lockKey.getMac());
        }
    }

    public LiveData<List<LockKey>> getLockKeyList() {
        return LockKeyRepository.getInstance().getAllLiveData();
    }

    // 服务器版本均不高于本地记录的“不更新”版本时返回 true
    private boolean isVersionRecorded(List<FirmwareVersionInfo> firmwareVersionInfos) {
        // Compares with the list cached under a per-MAC preference key; a missing entry parses to
        // null and counts as not recorded. Entries are compared by position. Example: saved
        // [1.2.3, 2.0.0] and fetched [1.2.3, 1.9.9] give true; fetched [1.2.4, 1.9.9] gives false
        // at index 0; a size mismatch gives false.
        String cachedJson = UserPreferences.getInstance(getApplication()).getString("lock_version_not_update_presufix" + lockKey.getMac());
        List<FirmwareVersionInfo> savedList = gson.fromJson(cachedJson, new TypeToken<List<FirmwareVersionInfo>>() {
        }.getType());
        if (savedList == null) return false;
        if (savedList.size() != firmwareVersionInfos.size()) return false;
        if (savedList.size() == firmwareVersionInfos.size()) {
            for (int i = 0; i < savedList.size(); i++) {
                int fetchVersion = parseVersionCode(firmwareVersionInfos.get(i).getVersion());
                int savedVersion = parseVersionCode(savedList.get(i).getVersion());
                if (fetchVersion > savedVersion) return false;
            }
        }
        return true;
    }

    /**
     * 将 "major.minor.patch"（逗号前的部分）转换为 major * 10000 + minor * 100 + patch，
     * 不足三段时返回 0
     */
    private int parseVersionCode(String versionString) {
        // For example, "1.2.3,abc" gives 1*10000 + 2*100 + 3 = 10203. A null value or fewer than three
        // parts gives 0, and non-numeric parts throw NumberFormatException.
        if (versionString == null) return 0;

        String codeString = versionString;
        if (versionString != null && versionString.contains(",")) {
            codeString = versionString.split("\\,")[0];
        }

        String[] version = codeString.split("\\.");

        if (version == null || version.length < 3) {
            return 0;
        }

        return (Integer.parseInt(version[0].trim()) * 10000) + (Integer.parseInt(version[1].trim()) * 100) + Integer.parseInt(version[2].trim());
    }

    /**
     * 判断是否需要固件更新：比较服务器版本与锁的 CPU0 版本，
     * 智能锁再比较 CPU1 App 版本，手柄锁再比较 CPU0 Boot 版本
     */
    private boolean needsFirmwareUpdate(Results<FirmwareVersionInfo> lockVersionObjectResult) {
        // A failed or empty server result means no update. The smart and handle branches read
        // entry 1, so those types need at least two server entries. A version parsing to 0 on
        // either side never triggers. Example: server 1.3.0 (10300) against lock 1.2.9 (10209)
        // returns true.
        List<FirmwareVersionInfo> firmwareVersionInfos = lockVersionObjectResult.getData();
        if (lockVersionObjectResult.isSuccess() && firmwareVersionInfos != null && firmwareVersionInfos.size() > 0) {
            if (isVersionRecorded(firmwareVersionInfos)) return false;

            // The key's communication version is stored as JSON and parsed on each call.
            LockVersionObject lockVersionObject = gson.fromJson(lockKey.getCommunicationVersion(), LockVersionObject.class);
            int updateCpu0Version = parseVersionCode(firmwareVersionInfos.get(0).getVersion());
            int cpu0Version = parseVersionCode(lockVersionObject.getCpu0AppVersion());
            if (updateCpu0Version > cpu0Version && updateCpu0Version != 0 && cpu0Version != 0)
                return true;

            if (lockKey.getType() == EnumCollection.LockType.SMARTLOCK.getType()) {
                int updateCpu1Version = parseVersionCode(firmwareVersionInfos.get(1).getVersion());
                int cpu1Version = parseVersionCode(lockVersionObject.getCpu1AppVersion());
                if (updateCpu1Version > cpu1Version && updateCpu1Version != 0 && cpu1Version != 0)
                    return true;
            } else if (LockTypeUtils.isHandleLock(lockKey.getType())) {
                int updateCpu1Version = parseVersionCode(firmwareVersionInfos.get(1).getVersion());
                int cpu1Version = parseVersionCode(lockVersionObject.getCpu0BootVersion());
                if (updateCpu1Version > cpu1Version && updateCpu1Version != 0 && cpu1Version != 0)
                    return true;
            }
        }

        return false;
    }

    /**
     * Persists the whole key on io so the caller's thread is not blocked; the write reflects the
     * key's state when the task runs.
     */
    private void saveLockKey() {
        Schedulers.io().scheduleDirect(() -> {
            LockKeyRepository.getInstance().updateKey(lockKey);
        });
    }

    // 开锁结果回调接口
    public interface OpenCallback {
        /**
         * Posted on the main thread once the open command has emitted; an attempt failing before
         * that gets no onStart.
         */
        void onStart();

        /**
         * Called once per finished attempt, success or failure, but not after cancelOpen.
         */
        void onFinish();

        /**
         * From openLock only for failures before the open command emitted, and before onFinish;
         * the pre-scan failure path calls it after onFinish.
         */
        void onError(Throwable e);
    }

    /**
     * Probes the connection and mirrors the outcome into openingState; postValue is used because
     * no observeOn fixes the callback thread.
     */
    public void refreshOpenState() {
        RxUnilinkManager.connectByAddress(lockKey.getMac()).subscribe(bleDevice -> {
            openingState.postValue(true);
        }, throwable -> {
            openingState.postValue(false);
        });
    }

    public LockKey getLockKey() {
        return lockKey;
    }

    /**
     * Must run before any open, scan or firmware call; it does not reset the flags, cached
     * cylinder info or connectedDevice left from a previous key.
     */
    public void setLockKey(LockKey lockKey) {
        this.lockKey = lockKey;
    }

    /**
     * On success the local key gets the name and is persisted; the server message is toasted
     * either way, and request errors go to ErrorConsumer.
     */
    @SuppressLint("CheckResult")
    public void updateLockName(String mac, String name) {
        ApiClient.updateLockNameByMac(mac, name).subscribe(objectResult -> {
            if (objectResult.isSuccess()) {
                lockKey.setName(name);
                saveLockKey();
            }
            ToastUtils.show(getApplication(), objectResult.msg);
        }, new ErrorConsumer());
    }

    /**
     * Maps the replace call's success flag into result; errors go to ErrorConsumer, the final
     * subscriber ignores values and errors, and the subscription is added to disposables.
     */
    public void subscribeBindResult(String lockSn, String ownerId, Consumer<Boolean> result) {
        disposables.add(ApiClient.replaceLock(lockSn, ownerId).map(Result::isSuccess)
            .doOnNext(result)
            .doOnError(new ErrorConsumer())
            .subscribe(b -> {
            }, throwable -> {
            }));
    }

    public LiveData<LockKey> getLockKeyLiveData(String lockId) {
        // Only the first lockId is used; later calls return the cached LiveData even for another
        // id.
        if (lockKeyLiveData == null) lockKeyLiveData = LockKeyRepository.getInstance().getKeyByCode(lockId);
        return lockKeyLiveData;
    }

    /**
     * Builds an offline open record stamped with the save time and queues it for upload. Only
     * industry-managed and type C locks get inner lock fields, and only when cylinder info is
     * cached.
     */
    private void saveOfflineRecord(long lockId, long userId, int type, int openLockType, int openFailType, int electricity, String latitude, String
        longitude, int lineType) {
        OfflineRecord offlineRecord = new OfflineRecord();
        offlineRecord.setLockId(lockId);
        offlineRecord.setKeyId(userId);
        offlineRecord.setType(type);
        offlineRecord.setOpenLockType(openLockType);
        offlineRecord.setElectric(electricity);
        offlineRecord.setCreateTime(System.currentTimeMillis());
        offlineRecord.setOpenFailType(openFailType);
        offlineRecord.setLineType(lineType);
        offlineRecord.setLatitude(latitude);
        offlineRecord.setLongitude(longitude);

        offlineRecord.setMobileSysVersion(DeviceUtils.getDeviceModel());
        offlineRecord.setAppVersion(DeviceUtils.getVersionName(getApplication()));

        boolean isDevice = LockTypeUtils.isIndustryManageLock(lockKey.getType()) || LockTypeUtils.isTypeCLock(lockKey.getType());
        if (!isDevice) {
            OfflineRecordUploader.saveAndEnqueueUpload(offlineRecord);
            return;
        }

        if (industryLockMsg != null) {
            offlineRecord.setLockInnerId(String.valueOf(industryLockMsg.getLockInnerId()));
            offlineRecord.setLockInnerName(industryLockMsg.getLockInnerName());
            offlineRecord.setLockInnerUserRelId(industryLockMsg.getLockInnerUserRelId());
        }
        OfflineRecordUploader.saveAndEnqueueUpload(offlineRecord);
    }
}
