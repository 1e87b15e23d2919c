package com.ut.database.dao;

import androidx.room.RoomDatabase;

/**
 * Room-style DAO for the HelpLock table, which has no queries yet.
 */
public final class HelpLockDaoImpl implements HelpLockDao {
  /**
   * The database this DAO runs its statements on.
   */
  private final RoomDatabase __db;

  public HelpLockDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
