/*
 * Room DAO for the user table: getLatestUser observes the row with the highest id and emits null
 * when the table is empty, insert replaces a conflicting row, and update only changes rows that
 * already exist.
 */
package com.ut.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ut.database.entity.User;

@Dao
public interface UserDao {
    @Query("SELECT * FROM user ORDER BY id DESC LIMIT 1")
    LiveData<User> getLatestUser();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);

    @Query("DELETE FROM user")
    void deleteAll();

    @Update
    void update(User user);
}
