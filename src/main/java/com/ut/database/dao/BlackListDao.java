/*
 * Declares Room access to BlackListData rows: two replace-on-conflict inserts, one for varargs and
 * one for a list, and a single-row lookup by lock id.
 */
package com.ut.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.BlackListData;

import java.util.List;

@Dao
public interface BlackListDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(BlackListData... lockData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<BlackListData> lockData);

    /**
     * LIKE treats % or _ inside id as wildcards. With LIMIT 1 the first match is returned, or null
     * when nothing matches.
     */
    @Query("SELECT * FROM blacklistdata WHERE lockId LIKE :id LIMIT 1")
    BlackListData findByLockId(String id);
}
