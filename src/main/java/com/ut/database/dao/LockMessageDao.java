package com.ut.database.dao;

import androidx.room.Dao;

/**
 * DAO of the LockMessage table; nothing in the app reads or writes it through the database yet.
 */
@Dao
public interface LockMessageDao {
}
