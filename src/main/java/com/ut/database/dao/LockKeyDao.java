/*
 * Room DAO for the lockkey table: replace-inserts and updates LockKey rows, deletes and changes
 * single columns by key id, row id or mac, and lists locks once or as LiveData and Flowable that
 * Room refreshes on change.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ut.database.entity.LockKey;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Access to the lockkey table: the locks the current user holds a key to.
 */
@Dao
public interface LockKeyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLock(LockKey lockKey);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocks(List<LockKey> lockKeys);

    @Update
    void updateLocks(List<LockKey> locks);

    @Query("DELETE FROM lockkey")
    void deleteAll();

    /**
     * LIKE makes % and _ in mac wildcards and, in SQLite, ignores ASCII case; findByMac and
     * getByMacLive match the same way.
     */
    @Query("DELETE FROM lockkey WHERE mac LIKE :mac")
    void deleteByMac(String mac);

    @Query("DELETE FROM lockkey WHERE keyId = :keyId")
    void deleteByKeyId(long keyId);

    @Query("UPDATE lockkey SET keyStatus = :keyStatus WHERE keyId = :keyId")
    void updateKeyStatus(long keyId, int keyStatus);

    @Query("UPDATE lockkey SET userType = :userType WHERE keyId = :keyId")
    void updateUserType(long keyId, int userType);

    @Query("UPDATE lockkey SET name = :name WHERE id = :id")
    void updateLockName(long id, String name);

    @Query("UPDATE lockkey SET groupId = :groupId WHERE id = :id")
    void updateGroupId(long id, long groupId);

    /**
     * userType ascending first, then newest initTime within each userType.
     */
    @Query("SELECT * FROM lockkey ORDER BY userType ASC , initTime DESC")
    List<LockKey> getAllLocks();

    @Query("SELECT * FROM lockkey ORDER BY userType ASC , initTime DESC")
    Flowable<List<LockKey>> getAllLocksFlowable();

    @Query("SELECT * FROM lockkey WHERE userType = 1")
    LiveData<List<LockKey>> getOwnedLocksSimpleLive();

    @Query("SELECT * FROM lockkey WHERE userType = 1 and appType = 1")
    LiveData<List<LockKey>> getOwnedLocksLive();

    /**
     * The caller supplies any wildcards in name. Rows sort by distance from groupId: with groupId
     * 5, group 5 (0) precedes group 4 (1) and group 9 (4), then by userType.
     */
    @Query("SELECT * FROM lockkey WHERE name LIKE :name ORDER BY ABS(groupId-:groupId),userType ASC")
    LiveData<List<LockKey>> searchByNameLive(String name, long groupId);

    @Query("SELECT * FROM lockkey WHERE groupId = :groupId ORDER BY userType ASC , initTime DESC")
    LiveData<List<LockKey>> getByGroupLive(long groupId);

    /**
     * A groupId of 0 or below counts as no group.
     */
    @Query("SELECT * FROM lockkey WHERE groupId <= 0 ORDER BY userType ASC , initTime DESC")
    LiveData<List<LockKey>> getUngroupedLocksLive();

    @Query("SELECT * FROM lockkey WHERE mac LIKE :mac limit 1")
    LockKey findByMac(String mac);

    @Query("SELECT * FROM lockkey WHERE mac LIKE :mac limit 1")
    LiveData<LockKey> getByMacLive(String mac);
}
