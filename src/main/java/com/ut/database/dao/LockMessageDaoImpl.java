package com.ut.database.dao;

import androidx.room.RoomDatabase;

/**
 * Room-style DAO for the LockMessage table, which has no queries yet.
 */
public final class LockMessageDaoImpl implements LockMessageDao {
  private final RoomDatabase __db;

  /**
   * Only keeps the database; no statements are prepared here.
   */
  public LockMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
