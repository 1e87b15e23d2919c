/*
 * Keeps the local black-list table in step with each card-capable lock's black-list version.
 * needsBlackListUpdate is the shared test for both entry points: a lock qualifies when it supports
 * cards and either has no stored record or a stored version that differs from its card black-list
 * version. The single path fetches one lock's list, stamps it with the lock's id and MAC and
 * inserts it. The batch path joins the ids of every qualifying lock into one paged request and
 * inserts the returned list. All work is subscribed on the IO scheduler, including the database
 * lookups in the test.
 */
package com.ut.module_lock.utils;

import android.text.TextUtils;

import com.example.net.ApiClient;
import com.ut.base.ErrorConsumer;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.BlackListData;
import com.ut.database.entity.LockKey;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LockBlackListSync {

    private static void subscribeBlackListSync(Observable<LockKey> lockKeyObservable) {
        // The success consumer is empty because the database insert already happens in
        // fetchBlackListFromServer's doOnNext, and concatMap runs one lock's request at a time.
        lockKeyObservable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                // 仅对支持卡片且黑名单版本不一致的锁执行同步
                .filter(lockKey -> needsBlackListUpdate(lockKey))
                // 调用服务端接口获取黑名单数据，并与锁信息组合
                .concatMap(lockKey -> fetchBlackListFromServer(lockKey))
                .subscribe(
                        (blackListData) -> {
                        },
                        (e) -> e.printStackTrace()
                );
    }

    private static void subscribeBatchBlackListSync(Observable<List<LockKey>> lockKeyObservable) {
        lockKeyObservable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                // 收集支持卡片且黑名单版本不一致的锁，批量获取黑名单
                .subscribe(
                        (lockKeys) -> {
                            // Ids are joined with a trailing comma, so locks 12 and 15 that both
                            // need an update give "12,15,". If no lock qualifies, the string stays
                            // empty and no request is sent.
                            String lockIds = "";
                            for (LockKey lockKey : lockKeys) {
                                if (needsBlackListUpdate(lockKey)){
                                    lockIds += lockKey.getId() + ",";
                                    Logger.log(lockKey.getId() + "------lockIds--"+ lockIds);
                                }
                            }
                            if (TextUtils.isEmpty(lockIds))return;
                            ApiClient.getBlackListPage(lockIds,1,-1).observeOn(Schedulers.io())
                                    .subscribe(
                                            (ret)->{
                                                if (ret.isSuccess()){
                                                    // Only successful responses are stored; request
                                                    // errors go to ErrorConsumer's default handling.
                                                    DatabaseManager.getInstance().getBlackListDao().insertList(ret.getData());
                                                }
                                            },
                                            new ErrorConsumer(){
                                                @Override
                                                public void accept(Throwable error) {
                                                    super.accept(error);
                                                }
                                            });
                        },
                        (e) -> e.printStackTrace()
                );
    }

    // 批量同步黑名单
    public static void syncBatchBlackList(List<LockKey> lockKeys) {
        Observable<List<LockKey>> lockKeyObservable = Observable.just(lockKeys);
        subscribeBatchBlackListSync(lockKeyObservable);
    }

    // 同步单个锁的黑名单
    public static void syncBlackList(LockKey lockKey) {
        Observable<LockKey> lockKeyObservable = Observable.just(lockKey);
        subscribeBlackListSync(lockKeyObservable);
    }

    // 调用服务端接口获取黑名单数据（结合锁信息补充字段）
    private static Observable<BlackListData> fetchBlackListFromServer(LockKey lockKey) {
        return ApiClient.getBlackList(lockKey.getId(), 0, -1)
                .observeOn(Schedulers.io())
                .filter(ret -> ret.isSuccess())
                .zipWith(Observable.just(lockKey), (ret, key) -> {
                    BlackListData data = ret.getData();
                    data.setLockId(Long.parseLong(key.getId()));
                    data.setLockMac(key.getMac());
                    return data;
                })
                .doOnNext(data -> DatabaseManager.getInstance().getBlackListDao().insertAll(data));
    }

    // 判断是否需要更新黑名单
    private static boolean needsBlackListUpdate(LockKey lockKey) {
        if (!lockKey.isSupportCard()) {
            return false;
        }
        BlackListData data = DatabaseManager.getInstance().getBlackListDao().findByLockId(lockKey.getId());
        // A stored version of 3 against a lock card black-list version of 4 returns true, as does
        // a lock with no stored record; a lock without card support never triggers a fetch.
        return data == null || data.getV() != lockKey.getCardBlackListVer();
    }
}
