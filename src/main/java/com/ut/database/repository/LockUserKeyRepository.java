/*
 * Singleton wrapper over the lock-user-key DAO, fetched once from DatabaseManager, which must be
 * initialised first.
 */
package com.ut.database.repository;

import androidx.lifecycle.LiveData;

import com.ut.database.dao.LockUserKeyDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.LockUserKey;

import java.util.List;

public class LockUserKeyRepository {
    static class InstanceHolder {
        private static LockUserKeyRepository instance = new LockUserKeyRepository();
    }
    private LockUserKeyDao dao;
    private LockUserKeyRepository() {
        this.dao = DatabaseManager.getInstance().getLockUserKeyDao();
    }

    public static LockUserKeyRepository getInstance() {
        return InstanceHolder.instance;
    }

    public void deleteAll() {
        this.dao.deleteAll();
    }

    /**
     * The userId is passed to the DAO's deleteByKeyId, so rows are matched by whatever column that
     * query filters on.
     */
    public void deleteByUser(long userId) {
        this.dao.deleteByKeyId(userId);
    }

    public LiveData<List<LockUserKey>> getAllLiveData() {
        return this.dao.getAll();
    }

    /**
     * The whole list goes to a single DAO insert call.
     */
    public void insertAll(List<LockUserKey> keys) {
        this.dao.insert(keys);
    }
}
