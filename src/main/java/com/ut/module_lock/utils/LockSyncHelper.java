/*
 * Pushes the server's time to a lock, then mirrors the lock's device settings to the server.
 * syncLockData fetches the server time for seven lock families and writes it to the lock through
 * CloudLockManager. On either outcome of that write, it calls fetchAndUploadLockInfo without
 * connecting. fetchAndUploadLockInfo accepts only five of those families, so auto and panel locks
 * get the timestamp but no settings upload. reportLockEvent is a standalone fire-and-forget
 * resetLock request.
 */
package com.ut.module_lock.utils;

import android.content.Context;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.util.LockTypeUtils;
import com.ut.unilink.CloudLockManager;
import com.ut.unilink.command.ResultCallback;
import com.ut.unilink.model.DeviceSettings;

import io.reactivex.disposables.CompositeDisposable;

public class LockSyncHelper {

    /**
     * 同步锁数据
     */
    public static void syncLockData(int lockType, String lockId, int lockSubType, String mac,
                                    Context context, CompositeDisposable compositeDisposable) {


        // 获取时间戳并设置到锁上
        if (LockTypeUtils.isSmartLock(lockType) || LockTypeUtils.isHandleLock(lockType)
                || LockTypeUtils.isGlassOrDingLock(lockType) || LockTypeUtils.isIndoorLock(lockType)
                || LockTypeUtils.isOutdoorLock(lockType) || LockTypeUtils.isAutoLock(lockType) || LockTypeUtils.isPanelLock(lockType)) {

            // The server-time subscription is added to the caller's CompositeDisposable, so
            // disposing it cancels a pending request. An unsuccessful response or a request error
            // leaves the lock untouched and skips the settings upload.
            compositeDisposable.add(ApiClient.getServerTime()
                    .subscribe(r -> {
                        if (r.isSuccess()) {

                            CloudLockManager.getInstance(context)
                                    .setTimestamp(lockId, lockSubType, mac, r.getData(),
                                            new ResultCallback<Void>() {
                                                @Override
                                                public void onSuccess(Void data) {
                                                    fetchAndUploadLockInfo(lockType, lockId, lockSubType, mac, context, false, compositeDisposable);
                                                }

                                                @Override
                                                public void onError(int code, String msg) {
                                                    // A failed timestamp write still goes on to the
                                                    // settings query, so the lock's settings are
                                                    // uploaded whether or not the time was set.
                                                    fetchAndUploadLockInfo(lockType, lockId, lockSubType, mac, context, false, compositeDisposable);
                                                }
                                            });

                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable error) {
                            // 忽略时间戳获取失败
                        }
                    }));
        }
    }

    /**
     * 获取并上传锁信息
     */
    public static void fetchAndUploadLockInfo(int lockType, String lockId, int lockSubType, String mac,
                                              Context context, boolean isConnect, CompositeDisposable compositeDisposable) {

        // 查询锁信息并上传到服务器
        if (LockTypeUtils.isSmartLock(lockType) || LockTypeUtils.isHandleLock(lockType)
                || LockTypeUtils.isGlassOrDingLock(lockType) || LockTypeUtils.isIndoorLock(lockType)
                || LockTypeUtils.isOutdoorLock(lockType)) {

            CloudLockManager.getInstance(context).queryLockInfo(lockId, lockSubType, mac,
                    new ResultCallback<DeviceSettings>() {
                        @Override
                        public void onSuccess(DeviceSettings info) {

                            // Booleans become 1 or 0 for the server, so a silent lock sends mute
                            // 1. Count is sent as the volume and level is sent unchanged.
                            int muteValue = info.isSilent() ? 1 : 0;
                            int lockValue = info.isLockEnabled() ? 1 : 0;
                            int privacyValue = info.isTamper() ? 1 : 0;
                            int volumeValue = info.getCount();
                            int bellValue = info.isAlarm() ? 1 : 0;
                            int levelValue = info.getLevel();

                            ApiClient.saveLockSettings(lockId, muteValue, lockValue, privacyValue, volumeValue, bellValue, levelValue).subscribe(result -> {
                            }, new ErrorConsumer() {
                                @Override
                                public void accept(Throwable error) {
                                }
                            });

                            // The connect request does not depend on the upload's result, and a
                            // failed settings query skips both the upload and the connect.
                            if (isConnect) {
                                CloudLockManager.getInstance(context).connectDevice(lockId);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    });
        }
    }

    /**
     * 上报锁状态事件
     */
    public static void reportLockEvent(String lockId) {
        // Sends resetLock for the id and ignores both the result and any error.
        ApiClient.resetLock(lockId).subscribe(r -> {
            // 事件上报完成
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable error) {
                // 事件上报失败
            }
        });
    }
}
