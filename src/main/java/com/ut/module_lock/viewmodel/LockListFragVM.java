/*
 * Keeps the lock list screen in step with the local database. fetchLockKeys pulls keys and groups
 * from the server and replaces the repository tables. observeLockKeys sees each change, debounced,
 * and passes the list to lockKeysConsumer. The consumer filters it by groupId, moves locks found
 * in scanDevices to the front and posts lockKeyList. scheduleRefresh and reloadLockList replay the
 * last list through the same consumer after groupId or the scan results change. The class also
 * toggles user settings and loads enterprise info with a local cache fallback.
 */
package com.ut.module_lock.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.example.entity.entity.Cloudlockenterpriseinfo;
import com.example.net.ApiClient;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.base.cache.JsCacheUpdater;
import com.ut.base.utils.LogUtils;
import com.ut.base.utils.UserPreferences;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.IoTCard;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockGroupRepository;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.R;
import com.ut.module_lock.utils.LockBlackListSync;
import com.ut.unilink.command.BleDevice;
import com.ut.unilink.util.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * 钥匙管理
 */

public class LockListFragVM extends BaseViewModel {

    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<List<LockKey>> lockKeyList = new MutableLiveData<>();
    private MutableLiveData<List<LockGroup>> groupList = new MutableLiveData<>();

    public MutableLiveData<String> message = new MutableLiveData<>();
    /**
     * Filled from outside. markScannedLocks reads it to flag and move nearby locks.
     */
    public Vector<BleDevice> scanDevices = new Vector<>();

    public MutableLiveData<Boolean> switchState = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasUnreadMessage = new MutableLiveData<>(false);
    /**
     * The first-page size in fetchLockKeys, and also the count that decides whether a full second
     * fetch is needed.
     */
    private static int pageSize = 20;

    private List<LockKey> lockKeys;
    /**
     * -1 shows all keys, -2 shows keys whose group id is 0 or less, and any other value shows keys
     * in exactly that group.
     */
    private long groupId = -1;

    public MutableLiveData<BleDevice> selectedDevice = new MutableLiveData<>();

    public MutableLiveData<Cloudlockenterpriseinfo> enterpriseInfo = new MutableLiveData<>();

    public LockListFragVM(@NonNull Application application) {
        super(application);

        observeLockKeys();

        observeGroups();

        // This Looper thread only runs the delayed refresh messages. It is quit in onCleared.
        HandlerThread handlerThread = new HandlerThread("112");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101) {
                    try {
                        Logger.info("######@ currentThread  1:" + Thread.currentThread());
                        lockKeysConsumer.accept(lockKeys);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Java runs field initializers before the constructor body, whatever their position in the
     * file. So this null is set first, and the constructor's handler then replaces it.
     */
    Handler handler = null;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pending refresh messages are removed before the looper quits, so no delayed replay runs
        // after the view model is cleared.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    /**
     * A null list is treated as empty, so the table is still cleared. Replacing the whole table
     * makes the repository flowable emit, which reposts the list through observeLockKeys.
     * Blacklists are then synced for the same locks.
     */
    private void cacheLockKeys(List<LockKey> locks) {

        if (locks == null) {
            locks = new ArrayList<>();
        }

        LockKeyRepository.getInstance().deleteAll();
        LockKeyRepository.getInstance().insertAll(locks);
        LockBlackListSync.syncBatchBlackList(locks);
    }

    /**
     * Repeated calls restart the timer: calls at 0 s and 1.5 s produce a single replay at 3.5 s.
     */
    public void scheduleRefresh() {
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 2000);
    }

    public void setGroupId(long gId) {
        groupId = gId;
    }

    /**
     * Steps run in order: cache sync, first key page, groups, then possibly a full key list. Each
     * key result is cached through cacheLockKeys. A forced refresh asks for the whole list (size
     * -1) at once instead of the first 20.
     */
    public void fetchLockKeys(boolean forceRefresh) {

        // This local list only counts the first-page keys. It is separate from the lockKeys field
        // that the consumer uses.
        List<LockKey> lockKeys = new ArrayList<>();

        Disposable disposable = JsCacheUpdater.syncCache(getApplication())
                .flatMap(success -> ApiClient.getLockKeys(1, forceRefresh ? -1 : pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(result -> {

                    if (result.isSuccess()) {
                        lockKeys.addAll(result.data);
                        cacheLockKeys(result.data);
                    }
                    return ApiClient.getLockGroups();
                }).onErrorResumeNext(error -> {
                    return ApiClient.getLockGroups();
                })
                .flatMap(result -> {

                    if (result.isSuccess()) {
                        List<LockGroup> lockForList = result.getData();
                        if (lockForList == null) {
                            lockForList = new ArrayList<>();
                        }
                        LockGroupRepository.getInstance().deleteAll();
                        LockGroupRepository.getInstance().insertAll(lockForList);
                    }

                    // If the first page returned exactly 20 keys, more may exist, so every key is
                    // fetched and cached again. With 12 keys the chain just completes. A forced
                    // fetch that happens to return exactly 20 also triggers the second request.
                    return (lockKeys.size() == pageSize) ? ApiClient.getLockKeys(1, -1) : Observable.empty();
                })
                .onErrorResumeNext(error -> {
                    // When the group step fails, the full fetch is still tried if the first page
                    // was full. Otherwise the error reaches ErrorConsumer, which only clears
                    // loading.
                    return (lockKeys.size() == pageSize) ? ApiClient.getLockKeys(1, -1) : Observable.error(error);
                })
                .subscribe(result -> {
                            // 全部更新数据后才去刷新钥匙列表

                            if (result.isSuccess()) {
                                cacheLockKeys(result.data);
                                Logger.info("----------GetLockBlacklistUtil-----------");
                            }

                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);

                                loading.postValue(false);
                            }
                        },
                        () -> {
                            // Runs only when the chain completes, not after an error, so the
                            // unread-message check is skipped when fetching fails.
                            loading.postValue(false);

                            ApiClient.getMessageCount()
                                    .subscribe(result -> {
                                        if (result.isSuccess()) {
                                            hasUnreadMessage.postValue((result.data).getMsgCount() > 0);
                                        }
                                    }, new ErrorConsumer());

                        });

        disposables.add(disposable);
    }

    /**
     * doOnNext turns a null or unsuccessful response into an error. The server message is toasted
     * first, then the error handler posts "error", so the success branch sees only accepted
     * changes. Type "01" sets enableWebLogin and "02" sets enableSound, stored as 1 or 0 on
     * currentUser and saved back through BaseApplication.setCurrentUser.
     */
    public void updateSetting(String types, boolean enable) {

        ApiClient.changeUserConfig(types, enable ? "1" : "0")
                .doOnNext(setResult -> {
                    if (setResult == null) {
                        throw new NullPointerException(getApplication().getString(R.string.serviceErr));
                    } else if (!setResult.isSuccess()) {

                        ToastUtils.showToast(getApplication(), setResult.msg);
                        throw new Exception(setResult.msg);
                    }
                })
                .subscribe(setResult -> {
                    if (setResult.isSuccess()) {
                        String result = setResult.msg;
                        if ("01".equals(types)) {
                            currentUser.enableWebLogin = enable ? 1 : 0;
                        } else if ("02".equals(types)) {
                            currentUser.enableSound = enable ? 1 : 0;
                            LogUtils.logMessage("user.enableSound" + currentUser.enableSound
                                    + " use=" + currentUser
                                    + " BaseApplication.getUser()" + BaseApplication.getCurrentUser());
                        }
                        BaseApplication.setCurrentUser(currentUser);
                    }
                    messageLiveData.postValue(setResult.msg);
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        messageLiveData.postValue("error");
                    }
                });
    }

    /**
     * A null argument falls back to the current lockKeyList value. The list is changed in place
     * and returned. For a device whose address equals a key's MAC, the key is flagged and moved to
     * the front: [A,B,C] with C scanned becomes [C,A,B]. Inserting at 0 shifts the original to
     * i+1, which is why i+1 is removed. When several match, the device handled last ends up first.
     */
    public List<LockKey> markScannedLocks(List<LockKey> list) {
        if (list == null) {
            list = lockKeyList.getValue();
        }
        Logger.info("dealScanDevicelist=" + scanDevices.toString());
        for (BleDevice device : scanDevices) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMac().equals(device.getAddress())) {
                    LockKey key = list.get(i);
                    key.setScan(true);
                    // 把蓝牙锁移到第一位置
                    list.add(0, list.get(i));
                    list.remove(i + 1);
                }
            }
        }
        return list;
    }

    public void setSoundEnabled(boolean enable) {
        updateSetting("02", enable);
    }

    //授权网页端登录开关
    public void setWebLoginEnabled(boolean enable) {
        updateSetting("01", enable);
    }

    public LiveData<IoTCard> getIoTCardLiveData() {
        return DatabaseManager.getInstance().getIoTCardDao().getFirstCard();
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Each success is cached as JSON under "cache_info_data". On any error, the cached copy is
     * parsed and posted instead, so the screen shows the last known info.
     */
    public void loadEnterpriseInfo() {
        ApiClient.getCloudLockEnterpriseInfo()
                .subscribe(cloudlockenterpriseinfo -> {
                            enterpriseInfo.postValue(cloudlockenterpriseinfo);
                            UserPreferences.getInstance(getApplication()).putString("cache_info_data", JSON.toJSONString(cloudlockenterpriseinfo));
                        },
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);

                                Cloudlockenterpriseinfo result = JSON.parseObject(UserPreferences.getInstance(getApplication()).getString("cache_info_data"), Cloudlockenterpriseinfo.class);
                                enterpriseInfo.postValue(result);
                            }
                        });
    }

    /**
     * Called from the handler thread, the executor and the io scheduler, so results go out with
     * postValue. A null list is ignored. Otherwise the list is remembered for replays. A filtered
     * copy is built, every scan flag in it is reset, and only the devices still in scanDevices
     * mark keys as scanned again.
     */
    private Consumer<List<LockKey>> lockKeysConsumer = lockKeys -> {
        Logger.info("######@ currentThread:" + Thread.currentThread());
        LogUtils.logMessage("######@ mLockkeysConsumer:" + (lockKeys == null ? null : lockKeys.size()));
        if (lockKeys == null) {
            return;
        }
        if (this.lockKeys != lockKeys) {
            this.lockKeys = lockKeys;
        }
        List<LockKey> temp = new ArrayList<>();
        if (groupId == -1) {
            temp.addAll(lockKeys);
        } else if (groupId == -2) {
            for (LockKey lockKey : lockKeys) {
                if (lockKey.getGroupId() <= 0) {
                    temp.add(lockKey);
                }
            }
        } else {
            for (LockKey lockKey : lockKeys) {
                if (lockKey.getGroupId() == groupId) {
                    temp.add(lockKey);
                }
            }
        }

        for (LockKey key : temp) {

            key.setScan(false);
        }
        markScannedLocks(temp);
        lockKeyList.postValue(temp);

    };

    public void reloadLockList() {
            // Replays the last list on the executor without a delay. Nothing is posted until
            // observeLockKeys has delivered a list at least once.
            executor.execute(() -> {
                try {
                    Logger.info("getGroupLockList**********");
                    Logger.info("######@ currentThread  3:" + Thread.currentThread());
                    lockKeysConsumer.accept(lockKeys);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
    }

    public void observeGroups() {

        // Each group table change is posted to groupList after 150 ms of quiet. The error handler
        // does nothing, so an error ends the observation silently.
        Disposable disposable = LockGroupRepository.getInstance().getAllFlowable()
                .debounce(150, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(lockForList -> {
                    groupList.postValue(lockForList);
                }, throwable -> {
                });
        disposables.add(disposable);
    }

    public LiveData<List<LockGroup>> getGroupList() {
        return groupList;
    }

    public void observeLockKeys() {
        // The 300 ms debounce merges the deleteAll and insertAll from cacheLockKeys into a single
        // emission, so the list is filtered once per replacement rather than showing an empty list
        // in between.
        Disposable disposable = LockKeyRepository.getInstance().getAllFlowable()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    Logger.info("######@ currentThread 2:" + Thread.currentThread());
                    lockKeysConsumer.accept(list);
                }, throwable -> {
                });

        disposables.add(disposable);
    }

    public LiveData<List<LockKey>> getLockKeyList() {
        return lockKeyList;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<BleDevice> getSelectedDevice() {
        return selectedDevice;
    }

    public LiveData<Boolean> getSwitchState() {
        return switchState;
    }
}
