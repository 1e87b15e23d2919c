/*
 * Singleton wrapper over the lock-group DAO, fetched from DatabaseManager on first use. It offers
 * the group list as LiveData or as an RxJava Flowable, plus plain reads and writes.
 */
package com.ut.database.repository;

import androidx.lifecycle.LiveData;

import com.ut.database.dao.LockGroupDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.LockGroup;

import io.reactivex.Flowable;

import java.util.List;

public class LockGroupRepository {
    private LockGroupDao dao;
    private LockGroupRepository(){
        dao = DatabaseManager.getInstance().getLockGroupDao();
    }

    public static LockGroupRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        protected static LockGroupRepository instance = new LockGroupRepository();
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public void deleteById(long id) {
        dao.deleteById(id);
    }

    public LiveData<List<LockGroup>> getAllLiveData() {
        return dao.getAllLiveData();
    }

    /**
     * Like the LiveData variant, the Flowable emits again after each change to the queried table,
     * for RxJava callers.
     */
    public Flowable<List<LockGroup>> getAllFlowable() {
        return dao.getAllFlowable();
    }

    public LockGroup getById(long id) {
        return dao.getById(id);
    }

    public void insertAll(List<LockGroup> groups){
        dao.insertList(groups);
    }
    /**
     * Updates go through the DAO's insert, so whether an existing group row is replaced depends on
     * that insert's conflict strategy.
     */
    public void updateAll(LockGroup... groups) { dao.insert(groups);}

    public void updateName(long id, String name) {
        dao.updateName(id,name);
    }

}
