/*
 * Room DAO for the iotcard table: replaces, clears and updates card rows, and exposes the first
 * row as LiveData or a Flowable refreshed on change.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.IoTCard;

import io.reactivex.Flowable;

/**
 * Access to the IoTCard table, which holds the user's one IoT card.
 */
@Dao
public interface IoTCardDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(IoTCard iotcard);

    @Query("DELETE FROM iotcard")
    void deleteAll();

    /**
     * No WHERE clause: every row's type is set.
     */
    @Query("update iotcard set type = :type")
    void updateType(int type);

    @Query("update iotcard set hasSync = :status")
    void updateSyncStatus(int status);

    @Query("select * from iotcard LIMIT 1")
    LiveData<IoTCard> getFirstCard();

    @Query("SELECT * FROM iotcard LIMIT 1")
    Flowable<IoTCard> getFirstCardFlowable();
}
