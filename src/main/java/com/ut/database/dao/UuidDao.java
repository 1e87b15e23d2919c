/*
 * Returns the uuid row with the highest id, or null when the table is empty.
 */
package com.ut.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ut.database.entity.UUID;

@Dao
public interface UuidDao {
    @Query("SELECT * FROM uuid  ORDER BY id desc LIMIT 1")
    UUID getLatestUuid();
}
