/*
 * Declares Room queries over device_key: listing or watching the keys of a lock, looking one up by
 * key and lock id, and inserting, replacing or deleting keys.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.DeviceKey;

import java.util.List;

@Dao
public interface DeviceKeyDao {
    @Query("select * from device_key where  lockId ==:lockId ORDER BY keyID ASC")
    List<DeviceKey> getKeysByLockId(long lockId);

    /**
     * The returned LiveData runs the query again when device_key changes, so observers see updates
     * without calling again.
     */
    @Query("select * from device_key where keyType = :type And lockId ==:lockId ORDER BY keyID ASC")
    LiveData<List<DeviceKey>> getKeysByType(long lockId,int type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKeyList(List<DeviceKey> deviceKeys);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKeys(DeviceKey... deviceKey);

    @Delete
    void deleteKeys(DeviceKey... deviceKey);

    @Query("SELECT * FROM device_key where keyID = :keyID and lockID = :lockId")
    LiveData<DeviceKey> findLiveKey(long keyID,long lockId);

    /**
     * Removes every key of one lock in a single statement.
     */
    @Query("DELETE FROM device_key where lockId = :lockId")
    void deleteKeysByLockId(long lockId);

}
