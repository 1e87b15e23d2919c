/*
 * Declares Room access to OfflineRecord rows: reading all rows, the recent rows of one lock, or
 * one row by id, a replace-on-conflict insert, and deletes.
 */
package com.ut.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.OfflineRecord;

import java.util.List;

@Dao
public interface OfflineRecordDao {

    @Query("select * from offlinerecord")
    List<OfflineRecord> getAll();

    /**
     * 查询该锁最近的10条 openFailType 为 0 的离线记录
     */
    @Query("select * from offlinerecord where lockId = :lockId and openFailType = 0 ORDER BY createTime desc limit 10")
    List<OfflineRecord> getRecentByLockId(long lockId);

    /**
     * Returns the row id of the inserted record; a record whose key already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(OfflineRecord record);

    /**
     * Deletes match on the primary key of the given records.
     */
    @Delete
    void delete(OfflineRecord record);

    @Delete
    void deleteList(List<OfflineRecord> deleteList);

    @Query("select * from offlinerecord where id = :id")
    OfflineRecord getById(long id);

}
