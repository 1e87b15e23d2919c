/*
 * Synchronises an IoT card with the user's lock keys that allow offline opening, and can reset the
 * card. syncCard connects to the card, queries its records and builds LockOpenPermission entries
 * from the local LockKey table. It writes them in batches of five with one retry pass for
 * failures, marks the card synced on the server and in the database, and then reinitialises it as
 * a cloud lock. resetCard clears the server record directly for an unactivated card and resets an
 * activated one with its stored key first. setCard must be called before either operation, since
 * every step reads card; syncOffset, pendingKeys, retryKeys and retrying hold the batch state
 * between callbacks.
 */
package com.ut.module_mine.viewModel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.example.entity.base.Result;
import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.base.utils.LockCodeUtils;
import com.ut.base.utils.RxUnilinkManager;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.IoTCard;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_mine.R;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.CloudLock;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.model.ByteBits;
import com.ut.unilink.model.LockOpenPermission;
import com.ut.unilink.util.ByteUtil;
import com.ut.unilink.util.HexUtils;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class IoTCardSynchronizeVM extends BaseViewModel {

    /**
     * Posted with the card after a successful reset.
     */
    public MutableLiveData<IoTCard> cardLive = new MutableLiveData<>();
    /**
     * Reset failures. An error that arrives after success is not posted.
     */
    public MutableLiveData<Throwable> errorLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> syncSuccessLive = new MutableLiveData<>();
    /**
     * Sync failures. An error that arrives after syncSuccessLive is set is not posted.
     */
    public MutableLiveData<Throwable> syncErrorLive = new MutableLiveData<>();

    public IoTCardSynchronizeVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Set by setCard. Every operation here reads it without a null check.
     */
    IoTCard card;
    /**
     * Index in pendingKeys of the next batch. It grows by 5 after each batch reply and goes back
     * to 0 when the retry pass starts.
     */
    private int syncOffset;
    /**
     * Snapshot of all stored lock keys, replaced on each sync.
     */
    private List<LockKey> lockKeys = new ArrayList<>();
    /**
     * Keys sent in the current pass; the failed keys replace it when the retry pass begins.
     */
    private List<LockOpenPermission> pendingKeys = new ArrayList<>();
    /**
     * Keys the card reported as failed during the first pass.
     */
    private List<LockOpenPermission> retryKeys = new ArrayList<>();
    /** True while the failed keys are sent again. */
    private boolean retrying;

    /**
     * 发送卡密钥
     */
    private Observable<String> sendCardKeys() {
        // QueryRecordsCallback gets this view model and the emitter and decides what the
        // Observable emits. syncCard ignores the value and only waits for it.
        return Observable.create(emitter -> {
            CloudLockManager.getInstance(getApplication()).queryAllRecords(
                    card.getBleMac(), card.getEncryptTypeToInt(), card.getEncryptKey(), 
                    new QueryRecordsCallback(this, emitter));
        });
    }

    /**
     * 发送卡授权
     */
    private Observable<Object> sendCardPermissions() {
        return Observable.create(emitter -> {
            // Built from the stored card, not from the connected device. A non-numeric encrypt
            // type makes Integer.valueOf throw, and Observable.create turns that into a stream
            // error.
            CloudLock cloudLock = new CloudLock(card.getBleMac());
            cloudLock.setEncryptType(Integer.valueOf(card.getEncryptType()));
            cloudLock.setEncryptKeyHex(card.getEncryptKey());
            CloudLockManager.getInstance(getApplication()).initCloudLock(cloudLock, new InitCloudLockCallback(this, emitter));

        });
    }

    /**
     * 连接进行同步
     */
    private Observable<Object> connectForSync() {
        // An existing connection to the card's MAC is reused. Otherwise the card must be found by
        // a scan first, and an unactivated card is refused.
        if (CloudLockManager.getInstance(getApplication()).isConnected(card.getBleMac())) {
            return RxUnilinkManager.connectByAddress(card.getBleMac());
        } else {
            return RxUnilinkManager.scanDeviceByMac(card.getBleMac(), 15).flatMap(bleDevice -> {
                RxUnilinkManager.startBleService(getApplication());
                // An unactivated card ends the sync with an error carrying the card_rest message;
                // loading is hidden here with postValue.
                if (!bleDevice.isActivated()) {
                    showLoading.postValue(false);
                    return Observable.error(new RxUnilinkManager.BleOperateExection(4002,
                            1000, BaseApplication.getAppContext().getString(R.string.card_rest)));
                }
                // Sends the stored encrypt type and key to the found device. syncCard ignores what
                // this emits and only needs it to complete a step.
                return RxUnilinkManager.sendCommandToDevice(bleDevice, card.getEncryptTypeToInt(), card.getEncryptKey());
            });
        }
    }

    /**
     * 用秘钥重置
     */
    private Observable<Result<Void>> resetWithKey(BleDevice bleDevice) {
        // The steps run in order: open the device with the stored key, sync a CloudLock carrying
        // the admin password and key, then unbind on the server. A failure at any step skips the
        // rest, so the server record stays if the device reset fails.
        return RxUnilinkManager.sendCommandToDevice(bleDevice, card.getEncryptTypeToInt(), card.getEncryptKey())
                .flatMap(lock -> {
                    CloudLock cloudLock = new CloudLock(card.getBleMac());
                    cloudLock.setAdminPasswordHex(card.getAdminPwd());
                    cloudLock.setEncryptType(card.getEncryptTypeToInt());
                    cloudLock.setEncryptKeyHex(card.getEncryptKey());
                    return RxUnilinkManager.syncCloudLock(cloudLock);
                })
                .flatMap(bl -> clearCardRecords(card));
    }

    /**
     * 清除卡记录
     */
    private Observable<Result<Void>> clearCardRecords(IoTCard card) {
        // The reply is checked on an io thread. Success deletes the local cards; failure throws,
        // so the caller's error handler runs instead of its success handler.
        return ApiClient.unbindCard(card.getBleMac())
                .observeOn(Schedulers.io())
                .doOnNext(result -> {
                    if (result.isSuccess()) {
                        DatabaseManager.getInstance().getIoTCardRepository().deleteAll();
                    } else {
                        throw new RxUnilinkManager.BleOperateExection(3004, 1003,
                                result.getMsg());
                    }
                });
    }

    /**
     * 同步密钥批次
     */
    private void syncKeyBatch(List<LockOpenPermission> keyList, ObservableEmitter<Object> emitter, int pos) {
        //最多同时发送5个密钥
        List<LockOpenPermission> tempKeys = new ArrayList<>(5);
        // Takes up to five keys starting at pos: with 12 keys, pos 10 gives keys 10 and 11. An
        // empty keyList still sends one empty batch.
        for (int i = pos; i < keyList.size(); i++) {
            if (tempKeys.size() < 5) {
                tempKeys.add(keyList.get(i));
            } else {
                break;
            }
        }

        Logger.log("--------pos---------"+pos);

        // Each batch carries the current user's id and the total size of the pass. The callback
        // starts the next batch, so batches go strictly one after another.
        CloudLockManager.getInstance(getApplication()).queryHistoryRecords(card.getBleMac(), card.getEncryptTypeToInt(),
                card.getEncryptKey(), tempKeys, BaseApplication.getCurrentUser().getId(), keyList.size(), new ResultCallback<ByteBits>() {
                    @Override
                    public void onError(int errorCode, String description) {
                        // Skipped once disposed, so the error is not sent to RxJava's global
                        // handler as undeliverable.
                        if (emitter.isDisposed()) {
                            return;
                        }

                        // Code 21 is reported with the card_permission_full message; any other
                        // code keeps the card's own description.
                        if (errorCode == 21) {
                            emitter.onError(new RxUnilinkManager.BleOperateExection(0, 1036,
                                    getApplication().getString(R.string.card_permission_full)));
                        } else {
                            emitter.onError(new RxUnilinkManager.BleOperateExection(errorCode, 1022, description));
                        }
                    }

                    @Override
                    public void onSuccess(ByteBits bits) {
                        // A bit equal to 1 marks the key at the same index in this batch as
                        // failed. Bits {0,1,0} for a three-key batch queue tempKeys[1] for retry.
                        for (int i = 0; i < bits.getBits().length; i++) {
                            if (bits.getBits()[i] == 1) {
                                // During the retry pass any key failing again ends the sync with an
                                // error.
                                if (retrying) {
                                    emitter.onError(new RxUnilinkManager.BleOperateExection(0, 1022,
                                            getApplication().getString(R.string.card_permission_fail)));
                                    return;
                                }
                                retryKeys.add(tempKeys.get(i));
                            }
                        }
                        // The offset grows by a full 5 even after a shorter final batch; only the
                        // end check below reads it.
                        syncOffset = syncOffset + 5;

                        // With 12 keys the offsets run 0, 5, 10, 15, and 15 >= 12 ends the pass
                        // after three batches.
                        if (pendingKeys.size() <= syncOffset) {
                            if (retryKeys.size() == 0) {//如果全部成功，则结束
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                // One empty string signals that every key was written. onComplete
                                // is not called here, so syncCard goes on from this single item.
                                emitter.onNext("");
                            } else {//有发送失败的，重新发送
                                // The failed keys are sent again, in batches of 5, as a pass of
                                // their own.
                                retrying = true;
                                // A copy is taken because retryKeys is cleared next and must not
                                // be the same object as the list now being sent.
                                pendingKeys = new ArrayList<>(retryKeys);
                                retryKeys.clear();
                                syncOffset = 0;
                                syncKeyBatch(pendingKeys, emitter, 0);
                            }
                        } else {//继续发送
                            syncKeyBatch(pendingKeys, emitter, syncOffset);
                        }
                    }
                });
    }

    /**
     * 设置卡信息
     */
    public void setCard(IoTCard card) {
        this.card = card;
    }

    /**
     * 重置卡
     */
    @SuppressLint("CheckResult")
    public void resetCard() {
        showLoading.setValue(true);
        // opSuccess keeps a later error from overriding a reported success. It is set only when
        // the server result is successful.
        AtomicBoolean opSuccess = new AtomicBoolean(false);
        
        // Runs on a single scheduler, so the scan, the service start and the reset steps share one
        // thread until the result moves to the main thread.
        RxUnilinkManager.scanDeviceByMac(card.getBleMac(), 10)
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .flatMap(bleDevice -> {
                    RxUnilinkManager.startBleService(getApplication());
                    if (bleDevice!=null && !bleDevice.isActivated()) {
                        //卡已被改成标准模式，直接清除服务器上记录
                        return clearCardRecords(card);
                    }
                    // An activated card is opened with its stored key before the server record is
                    // cleared.
                    return resetWithKey(bleDevice);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The device is forgotten whether the reset succeeded or failed.
                    RxUnilinkManager.forgetDevice(card.getBleMac());
                    if (result.isSuccess()) {
                        showLoading.setValue(false);
                        opSuccess.set(true);
                        cardLive.setValue(card);
                    }
                }, throwable -> {
                    // The BLE service is restarted and the device forgotten before any error is
                    // posted.
                    RxUnilinkManager.startBleService(getApplication());
                    RxUnilinkManager.forgetDevice(card.getBleMac());
                    if (!opSuccess.get()) {
                        showLoading.setValue(false);
                        errorLive.postValue(throwable);
                    }
                });
    }

    /**
     * 同步卡
     */
    @SuppressLint("CheckResult")
    public void syncCard() {
        showLoading.setValue(true);
        AtomicBoolean opSuccess = new AtomicBoolean(false);
        
        // The steps run in order: connect, query records, build and send keys, mark the card
        // synced on the server, store the sync state, then reinitialise the card as a cloud lock.
        // Each flatMap waits for the one before it.
        connectForSync()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(lockMac -> sendCardKeys())
                // the card answers on the BLE thread; the keys are read from the database
                .observeOn(Schedulers.io())
                .flatMap(text -> {
                    // 从数据库获取锁密钥
                    lockKeys = LockKeyRepository.getInstance().getAllList();
                    // Cleared so a repeated sync rebuilds the list from nothing.
                    pendingKeys.clear();
                    
                    // Only keys that allow offline opening, support cards, have card use enabled
                    // and are still valid are sent. A key whose MAC cannot be parsed is skipped
                    // instead of failing the sync.
                    for (int i = 0; i < lockKeys.size(); i++) {
                        LockKey lockKey = lockKeys.get(i);
                        // 过滤离线密钥
                        if (lockKey.getOfflineOpen() == 1 && lockKey.isSupportCard() &&
                                lockKey.getCardEnable() == 1 && lockKey.isKeyValid()) {
                            byte[] lockMacBuffer;
                            try {
                                lockMacBuffer = ByteUtil.macToBytes(lockKey.getMac());
                            } catch (Exception e) {
                                continue;
                            }
                            // Each permission carries the lock MAC bytes, the hex-decoded blue key
                            // and encrypt key, the encrypt type as one byte, and a lock code and
                            // version taken from the lock type.
                            pendingKeys.add(new LockOpenPermission(
                                    lockMacBuffer,
                                    HexUtils.hexToBytes(lockKey.getBlueKey()),
                                    HexUtils.hexToBytes(lockKey.getEncryptKey()),
                                    (byte) lockKey.getEncryptType(),
                                    LockCodeUtils.buildLockCode(lockKey.getType()),
                                    LockCodeUtils.getLockVersion(lockKey.getType())
                            ));
                        }
                    }
                    
                    // The batch state is reset inside create, so it happens at subscription, just
                    // before the first batch. When no key matches, a single empty batch is still
                    // sent.
                    return Observable.create(emitter -> {
                        syncOffset = 0;
                        retrying = false;
                        syncKeyBatch(pendingKeys, emitter, 0);
                    });
                })
                .flatMap(nothing -> {
                    // 解绑卡
                    return ApiClient.markCardSynced(card.getBleMac());
                })
                .observeOn(Schedulers.io())
                .doOnNext(result -> {
                    // A failed mark throws, which skips the cloud-lock initialisation and puts the
                    // server message in syncErrorLive.
                    if (result.isSuccess()) {
                        DatabaseManager.getInstance().getIoTCardRepository().updateSyncState(0);
                    } else {
                        throw new RxUnilinkManager.BleOperateExection(0, 1022,
                                result.getMsg());
                    }
                })
                .flatMap(result -> sendCardPermissions())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nothing -> {
                    showLoading.setValue(false);
                    // After this flag is set, later errors no longer reach syncErrorLive.
                    opSuccess.set(true);
                    RxUnilinkManager.forgetDevice(card.getBleMac());
                    // 通知同步成功
                    syncSuccessLive.setValue(true);
                }, throwable -> {
                    RxUnilinkManager.startBleService(getApplication());
                    RxUnilinkManager.forgetDevice(card.getBleMac());
                    if (!opSuccess.get()) {
                        showLoading.setValue(false);
                        // 通知同步失败
                        syncErrorLive.setValue(throwable);
                    }
                });
    }
}
