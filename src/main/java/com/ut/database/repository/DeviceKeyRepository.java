/*
 * Exposes the device-key DAO as a process-wide singleton by implementing DeviceKeyDao itself. Each
 * call is forwarded unchanged to the Room DAO fetched once at construction, so
 * DatabaseManager.init must have run before the first getInstance call.
 */
package com.ut.database.repository;

import androidx.lifecycle.LiveData;

import com.ut.database.dao.DeviceKeyDao;
import com.ut.database.database.DatabaseManager;
import com.ut.database.entity.DeviceKey;

import java.util.List;

public class DeviceKeyRepository implements DeviceKeyDao {
    private DeviceKeyDao dao;
    public static DeviceKeyRepository getInstance() {
        return InstanceHolder.instance;
    }
    private DeviceKeyRepository(){
        dao = DatabaseManager.getInstance().getDeviceKeyDao();
    }
    @Override
    public void insertKeyList(List<DeviceKey> keys) {
        dao.insertKeyList(keys);
    }

    @Override
    public void insertKeys(DeviceKey... keys) {
        dao.insertKeys(keys);
    }

    @Override
    public void deleteKeys(DeviceKey... keys) {
        dao.deleteKeys(keys);
    }

    /**
     * Synchronous calls like this run on the caller's thread. The builder in DatabaseManager does
     * not allow main-thread queries, so Room throws if this is called from the UI thread.
     */
    @Override
    public List<DeviceKey> getKeysByLockId(long lockId) {
        return dao.getKeysByLockId(lockId);
    }

    /**
     * Room runs LiveData queries off the main thread and re-emits whenever the device-key table
     * changes.
     */
    @Override
    public LiveData<List<DeviceKey>> getKeysByType(long lockId, int type) {
        return dao.getKeysByType(lockId, type);
    }

    @Override
    public LiveData<DeviceKey> findLiveKey(long lockId, long userId) {
        return dao.findLiveKey(lockId,userId);
    }

    @Override
    public void deleteKeysByLockId(long lockId) {
        dao.deleteKeysByLockId(lockId);
    }


    private static final class InstanceHolder{
        private static final DeviceKeyRepository instance = new DeviceKeyRepository();
    }
}
