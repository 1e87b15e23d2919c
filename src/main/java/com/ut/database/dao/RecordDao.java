/*
 * Room DAO for Record rows: batch insert that replaces rows with a matching key, deletes by keyId,
 * by lockId or of every row, and reads that return a capped newest-first list filtered by lockId
 * or keyId.
 */
package com.ut.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.Record;

import java.util.List;

@Dao
public interface RecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecords(List<Record> records);

    @Query("delete from record where keyId = :keyId")
    void deleteByKeyId(long keyId);

    @Query("delete from record where lockId = :lockId")
    void deleteByLockId(long lockId);

    /**
     * Sorting and the limit are done in SQL, so a lock with 14 records yields only the 10 with the
     * largest createTime, largest first.
     */
    @Query("select * from record where lockId = :lockId ORDER BY createTime desc limit 10 ")
    List<Record> queryByLockId(long lockId);

    @Query("select * from record where lockId = :lockId ORDER BY createTime desc limit 10 ")
    List<Record> queryRecentByLockId(long lockId);

    @Query("delete from record")
    void deleteAll();

    /**
     * Returns at most the 10 newest records for the key, newest first.
     */
    @Query("select * from record where keyId = :keyId ORDER BY createTime desc limit 10")
    List<Record> queryRecentKeyRecords(long keyId);
}
