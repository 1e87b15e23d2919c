/*
 * Manages the keys of one lock, identified by its mac, for the key screens. It loads paged server
 * results into the local key table, runs per-key server actions such as authorize, freeze,
 * unfreeze, cancel, delete and rule changes, and builds text and icon fields for display. The
 * screens observe the database through observeKeys and observeKey, so most actions only write to
 * the table and let LiveData carry the change. Short server messages go out through messageData or
 * a toast. The mac must be set by setMac or observeKeys before calling reloadKeys, loadMoreKeys or
 * fillKeyDisplayFields, which all read the field.
 */
package com.ut.module_lock.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.example.net.ApiClient;
import com.ut.base.ActivityStack;
import com.ut.base.BaseApplication;
import com.ut.base.ErrorConsumer;
import com.ut.commoncomponent.ToastUtils;
import com.ut.database.dao.KeyDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.EnumCollection;
import com.ut.database.entity.Key;
import com.ut.database.entity.LockKey;
import com.ut.database.repository.LockKeyRepository;
import com.ut.module_lock.R;
import com.ut.module_lock.activity.KeyInfoActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class KeyManagerVM extends BaseViewModel {

    /**
     * Keys fetched per server page. page is the next page number to request and starts at 1.
     */
    private static int pageSize = 10;
    private int page = 1;

    private String mac;

    private KeyDao keyDao = DatabaseManager.getInstance().getKeyDao();

    /**
     * Created on first use by getMessageData and shared by every action that reports a server
     * message.
     */
    private MutableLiveData<String> messageData;

    public KeyManagerVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Writes on the io scheduler, so callers on the main thread do not touch the database
     * directly.
     */
    private void insertKeys(List<Key> keys) {
        Schedulers.io().scheduleDirect(() -> {
            Key[] keysArr = new Key[keys.size()];
            keyDao.insert(keys.toArray(keysArr));
        });
    }

    /**
     * getMac() is read when the background task runs, not when it is scheduled. Deleting before
     * inserting makes keys removed on the server disappear locally too, even when the new list is
     * empty.
     */
    private void replaceKeysForMac(List<Key> keys) {
        Schedulers.io().scheduleDirect(() -> {
            keyDao.deleteByMac(getMac());
            keyDao.insertList(keys);
        });
    }

    private int getRuleDrawableId(Key key) {
        int[] drawableRes = new int[]{
                R.mipmap.permanent, R.mipmap.limited_time, R.mipmap.once, R.mipmap.loop
        };
        // Expects a ruleType from 1 to 4. For example, ruleType 3 gives index 2, the once icon;
        // other values fall outside the array.
        return drawableRes[key.getRuleType() - 1];
    }

    public void cloneKey(Key key) {
        Key keyCopy = (Key) key.clone();
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void authorizeKey(long id) {
        // The result message is posted whether or not the request succeeded, and the local table
        // is not changed; unfreeze, cancel and freeze below follow the same pattern.
        Disposable disposable = ApiClient.authorizeKey(id).subscribe(result -> getMessageData().postValue(String.valueOf(result.msg)), new ErrorConsumer());
        disposables.add(disposable);
    }

    public void unfreezeKey(long id) {
        Disposable disposable = ApiClient.unfreezeKey(id).subscribe(result -> {
            getMessageData().postValue(String.valueOf(result.msg));
        }, new ErrorConsumer());
        disposables.add(disposable);
    }

    /**
     * 更新IC开关状态
     */
    public void updateCardEnable(Key key, int cardEnabled) {
        // On success the requested state is written to the key and stored. On a failed result or
        // an error the opposite state is stored instead: requesting 1 stores 0, and requesting 0
        // stores 1.
        Disposable cardDisposable = ApiClient.updateKeyCardEnable(key.getKeyId(), cardEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // 更新本地数据
                        key.setCardEnable(cardEnabled);
                        DatabaseManager.getInstance().getKeyDao().update(key);
                        ToastUtils.showShort(getApplication(), getApplication().getString(R.string.card_disable_tips));
                    } else {
                        key.setCardEnable(cardEnabled == 1 ? 0 : 1);
                        // 更新本地数据
                        DatabaseManager.getInstance().getKeyDao().update(key);
                        ToastUtils.showShort(getApplication(), result.msg);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        key.setCardEnable(cardEnabled == 1 ? 0 : 1);
                        // 更新本地数据
                        DatabaseManager.getInstance().getKeyDao().update(key);
                    }
                });
        disposables.add(cardDisposable);
    }

    public void reloadKeys() {
        // Resets paging and always asks for page 1. A non-empty result moves page to 2 so
        // loadMoreKeys continues from there; an empty one leaves it at 1.
        page = 1;
        Disposable disposable = ApiClient.getKeyList(BaseApplication.getCurrentUser().id, mac, 1, pageSize)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        if (!result.data.isEmpty()) {
                            page++;
                        }
                        // Replaces rather than appends, so this is the path that clears stale keys
                        // for the mac.
                        replaceKeysForMac(result.data);
                    } else {
                        ToastUtils.showShort(getApplication(), result.msg);
                    }
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    public void cancelAuthorization(long id) {
        Disposable disposable = ApiClient.cancelKeyAuth(id).subscribe(result -> {
            getMessageData().postValue(String.valueOf(result.msg));
        }, new ErrorConsumer());
        disposables.add(disposable);
    }

    public void deleteKeysByMac(String mac) {
        Disposable disposable = ApiClient.clearKeys(mac)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(result -> {
                    if (result.isSuccess()) {
                        DatabaseManager.getInstance().getKeyDao().deleteByMac(mac);
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    getMessageData().postValue(String.valueOf(result.msg));
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    public void removeKeyAndClose(long id, int keyCode) {
        Disposable disposable = ApiClient.deleteKey(id, keyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(result -> {
                    // On success this removes the key and every stored lock user row, not only the
                    // rows tied to this key.
                    if (result.isSuccess()) {
                        keyDao.deleteById(id);
                        DatabaseManager.getInstance().getLockUserDao().deleteAll();
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    getMessageData().postValue(String.valueOf(result.msg));
                    if (result.isSuccess()) {
                        // Closes the key detail screen only if it is the activity on top of the
                        // stack.
                        Activity activity = ActivityStack.getInstance().peek();
                        if (activity instanceof KeyInfoActivity) {
                            activity.finish();
                        }
                    }
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    public void addKey(Key key) {
        // Sends the key's rule fields to the server, with the range times formatted by the key's
        // getTimeSimple. The key is stored locally only on success, and the server message is
        // shown either way.
        Disposable disposable = ApiClient.modifyKeyRule(
                key.getMac(),
                key.getKeyId(),
                key.getStartTime(),
                key.getEndTime(),
                key.getWeeks(),
                key.getTimeSimple(key.getStartTimeRange()),
                key.getTimeSimple(key.getEndTimeRange()),
                key.getAvailNum())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        List<Key> keys = new ArrayList<>();
                        keys.add(key);
                        insertKeys(keys);
                    }
                    ToastUtils.showShort(getApplication(), result.msg);
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    /**
     * Renaming is local only: the new name is stored without a server call.
     */
    public void renameKey(Key key, String name) {
        key.setKeyName(name);
        List<Key> keys = new ArrayList<>();
        keys.add(key);
        insertKeys(keys);
    }

    public void freezeKey(long id) {
        Disposable disposable = ApiClient.freezeKey(id).subscribe(result -> {
            getMessageData().postValue(String.valueOf(result.msg));
        }, new ErrorConsumer());
        disposables.add(disposable);
    }


    public String getAuthorizedTypeText(Key key) {
        // User types 1 to 3 map to the administrator, authorized and general labels; other values
        // give an empty string.
        switch (key.getUserType()) {
            case 1:
                return getApplication().getString(R.string.administrator);
            case 2:
                return getApplication().getString(R.string.authorized_user);
            case 3:
                return getApplication().getString(R.string.general_user);
            default:
                return "";
        }
    }

    public MutableLiveData<String> getMessageData() {
        if (messageData == null) {
            messageData = new MutableLiveData<>();
        }
        return messageData;
    }

    public LiveData<Key> observeKey(long keyId) {
        return keyDao.getLiveDataById(keyId);
    }

    public LiveData<List<Key>> observeKeys(String mac) {
        // Also sets the mac used by paging and display, so observing a lock's keys prepares the
        // other calls as well.
        this.mac = mac;
        return keyDao.getLiveDataByMac(mac);
    }

    public String getMac() {
        return mac;
    }

    public String getRuleTypeText(Key key) {
        // A normal user with offline opening on a forever rule gets the offline-forever label
        // before the plain rule label is looked up. This check compares against enum ordinals,
        // while the switch below uses the literal codes 1 to 4.
        if (key.getUserType() == EnumCollection.UserType.NORMAL.ordinal() && key.getOfflineOpen() == 1 && key.getRuleType() == EnumCollection.KeyRuleType.FOREVER.ordinal()) {
            return BaseApplication.getAppContext().getString(R.string.mine_forever_offine);
        }
        switch (key.getRuleType()) {
            case 1:
                return BaseApplication.getAppContext().getString(R.string.mine_forever);
            case 2:
                return BaseApplication.getAppContext().getString(R.string.mine_limitTime);
            case 3:
                return BaseApplication.getAppContext().getString(R.string.mine_once);
            case 4:
                return BaseApplication.getAppContext().getString(R.string.mine_loop);
            default:
                return "";
        }
    }

    public String getStatusText(Key key) {
        // Status codes 1 to 7 and 9 to 12 each have a label; 8 and any other value give an empty
        // string.
        switch (key.getStatus()) {
            case 1:
                return getApplication().getString(R.string.sending);
            case 2:
                return getApplication().getString(R.string.lock_key_status_frozening);
            case 3:
                return getApplication().getString(R.string.lock_key_status_cancel_frozen);
            case 4:
                return getApplication().getString(R.string.lock_key_status_delete);
            case 5:
                return getApplication().getString(R.string.lock_key_status_authorize);
            case 6:
                return getApplication().getString(R.string.lock_key_status_cancel_authorize);
            case 7:
                return getApplication().getString(R.string.lock_key_status_fix);
            case 9:
                return getApplication().getString(R.string.lock_key_status_has_frozen);
            case 10:
                return getApplication().getString(R.string.lock_key_status_has_deleted);
            case 11:
                return getApplication().getString(R.string.lock_key_status_has_invailed);
            case 12:
                return getApplication().getString(R.string.lock_key_status_out_of_date);
            default:
                return "";
        }
    }

    /**
     * Writes the derived display fields onto the key itself and stamps the view model's mac on it.
     * The icon lookup needs a ruleType from 1 to 4.
     */
    public void fillKeyDisplayFields(Key key) {
        key.setRuleTypeDrawableId(getRuleDrawableId(key));
        key.setStatusString(getStatusText(key));
        key.setRuleTypeString(getRuleTypeText(key));
        key.setAuthorizedTypeString(getAuthorizedTypeText(key));
        key.setMac(mac);
    }

    public void loadMoreKeys() {
        // Requests the current page and appends its keys. page only advances when data comes back,
        // so after an empty page the same page is requested again on the next call.
        Disposable disposable = ApiClient.getKeyList(BaseApplication.getCurrentUser().id, mac, page, pageSize)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        if (!result.data.isEmpty()) {
                            page++;
                            insertKeys(result.data);
                        }
                    } else {
                        ToastUtils.showShort(getApplication(), result.msg);
                    }
                }, new ErrorConsumer());
        disposables.add(disposable);
    }

    public LiveData<LockKey> observeLockKey(String mac) {
        return LockKeyRepository.getInstance().getKeyByCode(mac);
    }
}
