package com.ut.database.dao;

import androidx.room.Dao;

/**
 * DAO of the HelpLock table; nothing in the app reads or writes it through the database yet.
 */
@Dao
public interface HelpLockDao {
}
