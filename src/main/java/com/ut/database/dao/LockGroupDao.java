/*
 * Room DAO for the lock_group table. It supports replacing inserts, lookup, rename and delete by
 * id, and two observable lists that re-emit newest-first whenever the table changes.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.LockGroup;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface LockGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LockGroup... group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<LockGroup> group);

    @Query("select * from lock_group where id = :groupId limit 1")
    LockGroup getById(long groupId);

    /**
     * Only rows whose id is zero or greater are removed.
     */
    @Query("delete from lock_group where id >= 0")
    void deleteAll();

    /**
     * Renames one group; an unknown groupId matches no row and changes nothing.
     */
    @Query("UPDATE lock_group SET name = :groupName WHERE id = :groupId")
    void updateName(long groupId, String groupName);

    @Query("select * from lock_group ORDER By createTime DESC")
    LiveData<List<LockGroup>> getAllLiveData();

    @Query("DELETE FROM lock_group WHERE id = :groupId")
    void deleteById(long groupId);

    /**
     * Same newest-first list as getAllLiveData, delivered as an RxJava Flowable.
     */
    @Query("select * from lock_group ORDER By createTime DESC")
    Flowable<List<LockGroup>> getAllFlowable();
}
