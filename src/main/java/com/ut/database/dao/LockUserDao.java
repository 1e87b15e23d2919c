/*
 * Room DAO contract for LockUser rows: batch insert that replaces on conflict, a LiveData listing,
 * and a bulk delete.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.LockUser;

import java.util.List;

@Dao
public interface LockUserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<LockUser> lockUsers);

    @Query("select * from lockuser ORDER BY createTime DESC")
    LiveData<List<LockUser>> getAll();

    /**
     * Only rows with userId of 0 or more are deleted; rows with a negative or NULL userId remain.
     */
    @Query("delete from lockuser where userId >= 0")
    void deleteAll();
}
