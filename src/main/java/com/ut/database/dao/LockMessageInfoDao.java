/*
 * Room DAO for LockMessageInfo rows: replace-inserts, clears the table, and watches one lock's
 * messages, newest first.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.LockMessageInfo;

import java.util.List;

/**
 * Access to the messages of each lock.
 */
@Dao
public interface LockMessageInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInfos(LockMessageInfo... lockMessageInfo);

    @Query("delete from LockMessageInfo")
    void deleteAll();

    /**
     * lockMac goes to LIKE, so it matches with wildcards and, for ASCII, without regard to case.
     */
    @Query("select * from LockMessageInfo where lockMac like :lockMac order by createTime desc ")
    LiveData<List<LockMessageInfo>> getByMacLive(String lockMac);
}
