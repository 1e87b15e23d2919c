/*
 * Drives lock key, card and settings commands through the inherited bleManager. For each operation
 * it chooses between two bleManager commands, depending on whether the stored lock type is a panel
 * or outdoor type. Callback-style methods route onSuccess and onError to whichever of three
 * listener interfaces has been set, and drop the results when none is. The Rx methods instead wrap
 * a command in Observable.create. Call setLockType before any branching operation: the branch
 * reads only that field, and the per-call lockType arguments are forwarded to the lock but never
 * decide the branch.
 */
package com.ut.module_lock.utils.bleOperate;

import android.content.Context;

import com.ut.database.util.LockTypeUtils;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.command.regist.callback.RegistCallback;
import com.ut.unilink.model.FingerInfo;
import com.ut.unilink.model.KeyRecord;
import com.ut.unilink.command.protocol.model.UserCard;
import com.ut.unilink.model.UnlockQuota;
import com.ut.unilink.persisant.ConstParams.KeyRegistControlInfo;
import com.ut.unilink.persisant.ConstParams.KeyRegistType;

import io.reactivex.Observable;

import java.util.List;

public class LockOperator extends BleLockController {

    /**
     * Starts at 0 and is read by every branching method; it is set only through setLockType.
     */
    private int lockType;

    /**
     * Receives the outcomes of the load methods and of syncTime; each load method reports only to
     * its own success and failure pair.
     */
    public interface KeyListCallback {
        void onKeyStatusesLoaded(List<FingerInfo> list);
        void onKeyStatusesFailed(int errorCode, String message);
        void onKeyDetailsFailed(int errorCode, String message);
        void onKeySchedulesLoaded(List<KeyRecord> schedules);
        void onKeySchedulesFailed(int errorCode, String message);
        void onKeyDetailsLoaded(List<UnlockQuota> list);
        void onKeyRecordsLoaded(List<UserCard> list);
        void onKeyRecordsFailed(int errorCode, String message);
        void onTimeSyncFailed(int errorCode, String message);
        void onTimeSyncDone();
    }

    /**
     * Receives the outcome of registerKey, including the key id the lock returns on success.
     */
    public interface ControlCallback {
        void onRegisterFailed(int errorCode, String message);
        void onRegisterSucceeded(int keyId);
    }

    /**
     * Receives the outcomes of removeKeyAndNotify and sendKeyListWithCallback.
     */
    public interface OperationCallback {
        void onRemoveFailed(int errorCode, String message);
        void onRemoveDone();
        void onSendFailed(int errorCode, String message);
        void onSendDone();
    }

    /**
     * Each listener is a single slot: setting a new one replaces the old, and an empty slot
     * silently discards results.
     */
    private KeyListCallback listCallback;
    private ControlCallback controlCallback;
    private OperationCallback operationCallback;

    public LockOperator(Context context) {
        super(context);
    }

    public void registerKey(String lockKey, int keyType, String startDate,
                                  UserCard userInfo) {
        // Forwards the register outcome to controlCallback; the Integer the command returns
        // becomes the key id reported on success.
        registerKeyForType(lockKey, keyType, startDate, userInfo, new ResultCallback<Integer>() {
            @Override
            public void onError(int code, String msg) {
                if (controlCallback != null) controlCallback.onRegisterFailed(code, msg);
            }

            @Override
            public void onSuccess(Integer result) {
                if (controlCallback != null) controlCallback.onRegisterSucceeded(result);
            }
        });
    }

    public void registerKeyForType(String lockKey, int keyType, String startDate,
                                         UserCard userInfo, ResultCallback cb) {
        // Panel and outdoor types use queryLockState and all other types use sendKeyCommand, each
        // with the same arguments and callback.
        if (LockTypeUtils.isAnyPanelOrOutdoorType(this.lockType)) {
            this.bleManager.queryLockState(lockKey, keyType, startDate, userInfo, cb);
        } else {
            this.bleManager.sendKeyCommand(lockKey, keyType, startDate, userInfo, cb);
        }
    }

    /**
     * Panel and outdoor types use unlockTimes and other types use lockTimes; both receive the same
     * arguments.
     */
    public void removeKey(String lockKey, int lockType, String mac, int keyId, ResultCallback cb) {
        if (LockTypeUtils.isAnyPanelOrOutdoorType(this.lockType)) {
            this.bleManager.unlockTimes(lockKey, lockType, mac, keyId, cb);
        } else {
            this.bleManager.lockTimes(lockKey, lockType, mac, keyId, cb);
        }
    }


    /**
     * Selects queryAlarms for panel and outdoor types and queryLogs otherwise; loadKeyRecords
     * expects the reply as a list of UserCard.
     */
    public void updateKey(String lockKey, int lockType, String mac, int keyId, ResultCallback cb) {

        if (LockTypeUtils.isAnyPanelOrOutdoorType(this.lockType)) {
            this.bleManager.queryAlarms(lockKey, lockType, mac, keyId, cb);
        } else {
            this.bleManager.queryLogs(lockKey, lockType, mac, keyId, cb);
        }

    }


    /**
     * The panel and outdoor branch also passes roleType to queryUserPage, while queryUsers for
     * other types receives no roleType.
     */
    public void queryKeyList(String lockKey, int lockType, String mac, int roleType, ResultCallback cb) {
        if (LockTypeUtils.isAnyPanelOrOutdoorType(this.lockType)) {
            this.bleManager.queryUserPage(lockKey, lockType, mac, roleType, cb);
        } else {
            this.bleManager.queryUsers(lockKey, lockType, mac, cb);
        }
    }

    public void setKeySchedule(String lockKey, int lockType, String keyId, boolean param, int roleType, int[] array, ResultCallback cb) {

        // Panel and outdoor types use queryCardsByIds and other types use queryCards.
        if (LockTypeUtils.isAnyPanelOrOutdoorType(this.lockType)) {
            // Both branches pass the param argument on to the lock.
            this.bleManager.queryCardsByIds(lockKey, lockType, keyId, param, roleType, array, cb);
        } else {
            this.bleManager.queryCards(lockKey, lockType, keyId, param, roleType, array, cb);
        }
    }

    /**
     * Panel and outdoor types use queryEvents and other types use queryOpenRecords;
     * loadKeyStatuses expects a list of FingerInfo back.
     */
    public void setKeyPeriod(String lockKey, int lockType, String mac, int param, ResultCallback cb) {
        if (LockTypeUtils.isAnyPanelOrOutdoorType(this.lockType)) {
            this.bleManager.queryEvents(lockKey, lockType, mac, param, cb);
        } else {
            this.bleManager.queryOpenRecords(lockKey, lockType, mac, param, cb);
        }
    }

    /**
     * Panel and outdoor types use updateCards and other types use deleteCards, both with the same
     * list, roleType and appSn.
     */
    public void sendKeyList(String lockKey, int lockType, String mac, List<KeyRecord> list, int roleType, int appSn, ResultCallback cb) {

        if (LockTypeUtils.isAnyPanelOrOutdoorType(this.lockType)) {
            this.bleManager.updateCards(lockKey, lockType, mac, list, roleType, appSn, cb);
        } else {
            this.bleManager.deleteCards(lockKey, lockType, mac, list, roleType, appSn, cb);
        }
    }

    /**
     * Uses removeKey's type branch and reports to operationCallback's remove pair.
     */
    public void removeKeyAndNotify(String lockKey, int lockType, String mac, int keyId) {
        removeKey(lockKey, lockType, mac, keyId, new ResultCallback<Void>() {
            @Override
            public void onError(int code, String msg) {
                if (operationCallback != null) operationCallback.onRemoveFailed(code, msg);
            }

            @Override
            public void onSuccess(Void unused) {
                if (operationCallback != null) operationCallback.onRemoveDone();
            }
        });
    }

    /**
     * Observable.create defers the command until subscription and reruns it for every subscriber.
     * Success emits an empty-string item, and failure emits a BleError with the lock's code and
     * message.
     */
    public Observable<Object> registerKeyRx(String lockKeyId, int lockType, String mac,
                                            boolean v, KeyRegistType registType, KeyRegistControlInfo controlInfo) {

        return Observable.<Object>create(emitter ->
                this.bleManager.registerKey(lockKeyId, lockType, mac, v, registType, controlInfo, new ResultCallback<Void>() {
                    @Override
                    public void onError(int code, String msg) {
                        emitter.onError(new BleError(code, msg));
                    }

                    @Override
                    public void onSuccess(Void unused) {
                        emitter.onNext("");
                    }
                }));
    }



    /**
     * Routes updateKey's reply, typed as a UserCard list, to the records pair of listCallback.
     */
    public void loadKeyRecords(String lockKeyId, int lockType, String mac, int recordCount) {
        updateKey(lockKeyId, lockType, mac, recordCount, new ResultCallback<List<UserCard>>() {
            @Override
            public void onError(int code, String msg) {
                if (listCallback != null) listCallback.onKeyRecordsFailed(code, msg);
            }

            @Override
            public void onSuccess(List<UserCard> list) {
                if (listCallback != null) listCallback.onKeyRecordsLoaded(list);
            }
        });
    }

    /**
     * Routes queryKeyList's reply, typed as an UnlockQuota list, to onKeyDetailsLoaded or
     * onKeyDetailsFailed.
     */
    public void loadKeyDetails(String lockKeyId, int lockType, String mac, int batchId) {
        queryKeyList(lockKeyId, lockType, mac, batchId, new ResultCallback<List<UnlockQuota>>() {
            @Override
            public void onError(int code, String msg) {
                if (listCallback != null) listCallback.onKeyDetailsFailed(code, msg);
            }

            @Override
            public void onSuccess(List<UnlockQuota> list) {
                if (listCallback != null) listCallback.onKeyDetailsLoaded(list);
            }
        });
    }

    /**
     * Routes setKeySchedule's reply, typed as a KeyRecord list, to the schedules pair of
     * listCallback.
     */
    public void loadKeySchedules(String lockKeyId, int keyType, String mac, boolean v, int keyId1, int[] array) {
        setKeySchedule(lockKeyId, keyType, mac, v, keyId1, array, new ResultCallback<List<KeyRecord>>() {
            @Override
            public void onError(int code, String msg) {
                if (listCallback != null) listCallback.onKeySchedulesFailed(code, msg);
            }

            @Override
            public void onSuccess(List<KeyRecord> list) {
                if (listCallback != null) listCallback.onKeySchedulesLoaded(list);
            }
        });
    }

    /**
     * Routes setKeyPeriod's reply, typed as a FingerInfo list, to the statuses pair of
     * listCallback.
     */
    public void loadKeyStatuses(String lockKey, int lockType, String mac, int param) {
        setKeyPeriod(lockKey, lockType, mac, param, new ResultCallback<List<FingerInfo>>() {
            @Override
            public void onError(int code, String msg) {
                if (listCallback != null) listCallback.onKeyStatusesFailed(code, msg);
            }

            @Override
            public void onSuccess(List<FingerInfo> list) {
                if (listCallback != null) listCallback.onKeyStatusesLoaded(list);
            }
        });
    }

    /**
     * As in registerKeyRx, the setAdminPassword command runs only when subscribed, and it emits an
     * empty string on success or a BleError on failure.
     */
    public Observable<Object> renameKeyRx(String lockKeyId, int lockType, String mac, String qrCode) {
        return Observable.<Object>create(emitter ->
                this.bleManager.setAdminPassword(lockKeyId, lockType, mac, qrCode, new ResultCallback<Void>() {
                    @Override
                    public void onError(int code, String msg) {
                        emitter.onError(new BleError(code, msg));
                    }

                    @Override
                    public void onSuccess(Void unused) {
                        emitter.onNext("");
                    }
                }));
    }

    /**
     * Uses EmitterCallback for the same success and failure mapping as the other Rx methods.
     */
    public Observable<Object> setOpenLockPasswordRx(String lockKey, int lockType, String code, String psw) {
        return Observable.<Object>create(emitter ->
                this.bleManager.setOpenLockPassword(lockKey, lockType, code, psw, new EmitterCallback(this, emitter)));
    }

    public void setOperationCallback(OperationCallback cb) { this.operationCallback = cb; }
    public void setListCallback(KeyListCallback cb) { this.listCallback = cb; }
    public void setControlCallback(ControlCallback cb) { this.controlCallback = cb; }
    /**
     * Hands the callback straight to bleManager.queryProductInfo instead of keeping it in a field.
     */
    public void setEventListener(RegistCallback cb) { this.bleManager.queryProductInfo(cb); }

    /**
     * Changing the type affects only branching calls made afterwards.
     */
    public void setLockType(int type) {
        this.lockType = type;
    }

    /**
     * Writes the timestamp with no lock-type branch and reports to the time-sync pair of
     * listCallback.
     */
    public void syncTime(String key, int type, String mac, long timestamp) {
        this.bleManager.setTimestamp(key, type, mac, timestamp, new ResultCallback<Void>() {
            @Override
            public void onError(int code, String msg) {
                if (listCallback != null) listCallback.onTimeSyncFailed(code, msg);
            }

            @Override
            public void onSuccess(Void unused) {
                if (listCallback != null) listCallback.onTimeSyncDone();
            }
        });
    }

    /**
     * Routes sendKeyList's reply to onSendDone or onSendFailed on operationCallback.
     */
    public void sendKeyListWithCallback(String lockKey, int lockType, String mark, List<KeyRecord> list, int roleType, int appSn) {
        sendKeyList(lockKey, lockType, mark, list, roleType, appSn, new ResultCallback<Void>() {
            @Override
            public void onError(int code, String msg) {
                if (operationCallback != null) { operationCallback.onSendFailed(code, msg); }
            }

            @Override
            public void onSuccess(Void unused) {
                if (operationCallback != null) { operationCallback.onSendDone(); }
            }
        });
    }


    /**
     * Wraps setTimeRanges, which takes both the array and starts arrays, in the same deferred
     * Observable as the other Rx methods; no lock-type branch applies.
     */
    public Observable<Object> setKeyScheduleRx(String lockKeyId, int lockType, String mark,
                                                     int[] array, int[] starts) {
        return Observable.<Object>create(emitter ->
                LockOperator.this.bleManager.setTimeRanges(lockKeyId, lockType, mark, array, starts, new ResultCallback<Void>() {
                    @Override
                    public void onError(int code, String msg) {
                        emitter.onError(new BleError(code, msg));
                    }

                    @Override
                    public void onSuccess(Void unused) {
                        emitter.onNext("");
                    }
                }));
    }


}
