/*
 * Singleton wrapper over the lock-user DAO that clears the table, observes all rows as LiveData or
 * inserts a list. DatabaseManager.init must run before the first getInstance call.
 */
package com.ut.database.repository;

import androidx.lifecycle.LiveData;

import com.ut.database.dao.LockUserDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.LockUser;

import java.util.List;

public class LockUserRepository {
    static class InstanceHolder {
        private static LockUserRepository instance = new LockUserRepository();
    }
    private LockUserDao dao;
    private LockUserRepository() {
        this.dao = DatabaseManager.getInstance().getLockUserDao();
    }

    public static LockUserRepository getInstance() {
        return InstanceHolder.instance;
    }

    public void deleteAll() {
        this.dao.deleteAll();
    }

    public LiveData<List<LockUser>> getAllLiveData() {
        return this.dao.getAll();
    }

    /**
     * That DAO's insert decides how rows already present are handled.
     */
    public void insertAll(List<LockUser> keys) {
        this.dao.insert(keys);
    }
}
