/*
 * Room DAO for the ut_key table. Inserts replace rows that clash, reads and deletes address rows
 * by keyId or by mac, and the LiveData reads re-emit when the table changes.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ut.database.entity.Key;

import java.util.List;

@Dao

public interface KeyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Key... userData1);

    @Update
    void update(Key... userData1);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<Key> userData1);

    @Query("select * from ut_key where keyId = :keyId")
    Key getById(long keyId);

    @Query("delete from ut_key")
    void deleteAll();

    @Query("delete from ut_key where keyId =:keyId")
    void deleteById(long keyId);

    @Query("select * from ut_key where keyId =:id")
    LiveData<Key> getLiveDataById(long id);

    /**
     * LIKE accepts the % and _ wildcards; a plain value matches only the whole mac, ignoring ASCII
     * case. Rows come back in ascending keyId order.
     */
    @Query("select * from ut_key where mac like :mac ORDER BY keyId ASC")
    LiveData<List<Key>> getLiveDataByMac(String mac);

    @Query("delete from ut_key where mac like :mac")
    void deleteByMac(String mac);
}
