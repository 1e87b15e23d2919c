/*
 * Room DAO contract for LockUserKey rows: replacing batch insert, a live list of all keys, and
 * deletes by one keyId or in bulk.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.LockUserKey;

import java.util.List;

@Dao
public interface LockUserKeyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<LockUserKey> lockUserKeys);

    @Query("select * from lockuserkey")
    LiveData<List<LockUserKey>> getAll();

    /**
     * Removes every row with this keyId; an absent keyId deletes nothing and doesn't fail.
     */
    @Query("delete from lockuserkey where keyId = :keyId")
    void deleteByKeyId(long keyId);

    /**
     * Matches only keyId of 0 or more, so a row with a negative keyId survives this bulk delete.
     */
    @Query("delete from lockuserkey where keyId >= 0")
    void deleteAll();
}
