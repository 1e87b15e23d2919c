/*
 * Room DAO for the gradekeydata table: insertAll replaces rows that conflict on a unique key,
 * getAll returns every row without ordering, and deleteAll empties the table.
 */
package com.ut.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ut.database.entity.GradeKeyData;

import java.util.List;

@Dao
public interface GradeKeyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<GradeKeyData> keys);

    @Query("SELECT * FROM gradekeydata")
    List<GradeKeyData> getAll();

    @Query("DELETE FROM gradekeydata")
    void deleteAll();
}
