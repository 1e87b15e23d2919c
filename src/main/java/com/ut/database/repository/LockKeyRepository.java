/*
 * Singleton wrapper over the lock-key DAO. Several method names differ from the DAO queries they
 * call, so the DAO call in each body defines the behaviour. Lists come back as LiveData, Flowable
 * or a plain List, depending on the method.
 */
package com.ut.database.repository;

import androidx.lifecycle.LiveData;

import com.ut.database.dao.LockKeyDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.LockKey;

import io.reactivex.Flowable;

import java.util.List;

public class LockKeyRepository {
    private LockKeyDao dao;
    private LockKeyRepository(){
        this.dao = DatabaseManager.getInstance().getLockKeyDao();
    }

    public static LockKeyRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        protected static LockKeyRepository instance = new LockKeyRepository();
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    /**
     * The argument is passed to deleteByKeyId, so it is matched as a key id, not a lock id.
     */
    public void deleteByLock(long keyId) {
        dao.deleteByKeyId(keyId);
    }

    /**
     * Deletes by MAC: the name parameter is handed to deleteByMac.
     */
    public void deleteByName(String name) {
        dao.deleteByMac(name);
    }

    public LiveData<List<LockKey>> getAllLiveData(){
        return dao.getOwnedLocksSimpleLive();
    }

    public List<LockKey> getAllList(){
        return dao.getAllLocks();
    }
    public Flowable<List<LockKey>> getAllFlowable(){
        return dao.getAllLocksFlowable();
    }
    public LiveData<List<LockKey>> getAllKeysLiveData(){
        return dao.getOwnedLocksLive();
    }
    /**
     * A groupId of -2 selects the ungrouped-locks query instead of a group filter.
     * getKeysByLockLiveData(-2) returns getUngroupedLocksLive, while 5 returns getByGroupLive(5).
     */
    public LiveData<List<LockKey>> getKeysByLockLiveData(long groupId){
        if(groupId == -2){
            return getUnsyncedKeys();
        }
        return dao.getByGroupLive(groupId);
    }
    public LiveData<LockKey> getKeyByCode(String mac){
        return dao.getByMacLive(mac);
    }

    public LiveData<List<LockKey>> searchKeys(String keyword, long groupId) {
        // The keyword is wrapped for a LIKE substring match, so "ab" becomes "%ab%". A % or _
        // inside the keyword acts as a wildcard, and a null keyword becomes "%null%".
        return dao.searchByNameLive("%"+keyword+"%", groupId);
    }

    public LiveData<List<LockKey>> getUnsyncedKeys() {
        return dao.getUngroupedLocksLive();
    }

    public LockKey getKeyById(String id) {
        return dao.findByMac(id);
    }

    /**
     * Writes through insertLock, so the effect on an existing row follows that insert's conflict
     * strategy.
     */
    public void updateKey(LockKey key) {
        dao.insertLock(key);
    }

    public void insertAll(List<LockKey> keys) {
        dao.insertLocks(keys);
    }

    public void updateStatusByLock(long lockId, int status) {
        dao.updateUserType(lockId,status);
    }

    public void updateStatusByUser(long userId, int status) {
        dao.updateKeyStatus(userId,status);
    }

    public void updateGroupId(long lockId, long groupId) {
        dao.updateGroupId(lockId,groupId);
    }

    public void updateNameByLock(long lockId, String name) {
        dao.updateLockName(lockId, name);
    }

    public void updateKeys(List<LockKey> keys) {
        dao.updateLocks(keys);
    }
}
