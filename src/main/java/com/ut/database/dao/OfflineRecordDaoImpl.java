/*
 * Persists OfflineRecord rows and reads them back with Room, all against the one RoomDatabase
 * given to the constructor. Writes go through two adapters built once in the constructor: an
 * insert adapter that binds the 17 columns of a record and lets SQLite assign the id when it is 0,
 * and a delete adapter that matches rows by id alone. Each write method wraps its adapter call in
 * its own transaction, so a failure leaves the table unchanged. The three readers run a SELECT,
 * copy each column into a new OfflineRecord through its setters, and close the cursor and release
 * the pooled query in a finally block.
 */
package com.ut.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ut.database.entity.OfflineRecord;

import java.util.ArrayList;
import java.util.List;

public final class OfflineRecordDaoImpl implements OfflineRecordDao {
  /**
   * The database that each adapter, transaction and query in this class uses.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; its bind method must supply values in the same order
   * as the column list in its SQL.
   */
  private final EntityInsertionAdapter<OfflineRecord> __insertionAdapterOfOfflineRecord;

  /**
   * Deletes by id only; every other field of the record passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<OfflineRecord> __deletionAdapterOfOfflineRecord;

  public OfflineRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Both adapters are created once here, and each run reuses their compiled statement instead of
    // preparing the SQL again per call.
    this.__insertionAdapterOfOfflineRecord = new EntityInsertionAdapter<OfflineRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose the id when id is an
        // integer primary key; a record with id 5 is written with id 5 and, under OR REPLACE,
        // takes the place of any row that clashes with it on a key.
        return "INSERT OR REPLACE INTO `OfflineRecord` (`id`,`lockId`,`keyId`,`type`,`openLockType`,`electric`,`createTime`,`openFailType`,`lineType`,`longitude`,`latitude`,`mobileSysVersion`,`appVersion`,`lockInnerId`,`lockInnerUserRelId`,`lockInnerName`,`cardOpenUserId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineRecord value) {
        // Positions 1 to 17 follow the column list above, so adding a column in the middle means
        // renumbering every later bind.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLockId());
        stmt.bindLong(3, value.getKeyId());
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getOpenLockType());
        stmt.bindLong(6, value.getElectric());
        stmt.bindLong(7, value.getCreateTime());
        stmt.bindLong(8, value.getOpenFailType());
        stmt.bindLong(9, value.getLineType());
        // The six text fields are checked and bound as SQL NULL when null; the other fields go
        // through bindLong with no null check.
        if (value.getLongitude() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLatitude());
        }
        if (value.getMobileSysVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMobileSysVersion());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAppVersion());
        }
        if (value.getLockInnerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLockInnerId());
        }
        stmt.bindLong(15, value.getLockInnerUserRelId());
        if (value.getLockInnerName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLockInnerName());
        }
        stmt.bindLong(17, value.getCardOpenUserId());
      }
    };
    this.__deletionAdapterOfOfflineRecord = new EntityDeletionOrUpdateAdapter<OfflineRecord>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a record whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `OfflineRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insert(final OfflineRecord offlineRecord) {
    // Room's check that this blocking call is not running inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id SQLite reports for this insert, so for a record
      // passed with id 0 the caller learns the id the database assigned.
      long _result = __insertionAdapterOfOfflineRecord.insertAndReturnId(offlineRecord);
      __db.setTransactionSuccessful();
      // The id is returned only after the transaction is marked successful; endTransaction in the
      // finally block then commits it.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OfflineRecord offlineRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete for this single record; the transaction makes it commit or roll
      // back as one unit.
      __deletionAdapterOfOfflineRecord.handle(offlineRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<OfflineRecord> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes the records one after another with the same statement; if one
      // throws, the transaction ends without success and every earlier delete in the list is
      // rolled back. An empty list deletes nothing.
      __deletionAdapterOfOfflineRecord.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OfflineRecord> getAll() {
    // There is no ORDER BY, so the list order is whatever SQLite returns and must not be relied
    // on.
    final String _sql = "select * from offlinerecord";
    // Acquired from Room's pool with zero arguments because the query has no placeholders; it goes
    // back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOpenLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockType");
      final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfOpenFailType = CursorUtil.getColumnIndexOrThrow(_cursor, "openFailType");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfMobileSysVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileSysVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfLockInnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInnerId");
      final int _cursorIndexOfLockInnerUserRelId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInnerUserRelId");
      final int _cursorIndexOfLockInnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInnerName");
      final int _cursorIndexOfCardOpenUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardOpenUserId");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<OfflineRecord> _result = new ArrayList<OfflineRecord>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final OfflineRecord _item;
        _item = new OfflineRecord();
        final long _tmpId;
        // Numeric columns are read as long or int to match each setter: id, lockId, keyId,
        // createTime, lockInnerUserRelId and cardOpenUserId as longs, the rest as ints.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLockId;
        _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
        _item.setLockId(_tmpLockId);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _item.setKeyId(_tmpKeyId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpOpenLockType;
        _tmpOpenLockType = _cursor.getInt(_cursorIndexOfOpenLockType);
        _item.setOpenLockType(_tmpOpenLockType);
        final int _tmpElectric;
        _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
        _item.setElectric(_tmpElectric);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpOpenFailType;
        _tmpOpenFailType = _cursor.getInt(_cursorIndexOfOpenFailType);
        _item.setOpenFailType(_tmpOpenFailType);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final String _tmpLongitude;
        // Text columns are read with getString and may come back null where the stored value is
        // NULL.
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpMobileSysVersion;
        _tmpMobileSysVersion = _cursor.getString(_cursorIndexOfMobileSysVersion);
        _item.setMobileSysVersion(_tmpMobileSysVersion);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpLockInnerId;
        _tmpLockInnerId = _cursor.getString(_cursorIndexOfLockInnerId);
        _item.setLockInnerId(_tmpLockInnerId);
        final long _tmpLockInnerUserRelId;
        _tmpLockInnerUserRelId = _cursor.getLong(_cursorIndexOfLockInnerUserRelId);
        _item.setLockInnerUserRelId(_tmpLockInnerUserRelId);
        final String _tmpLockInnerName;
        _tmpLockInnerName = _cursor.getString(_cursorIndexOfLockInnerName);
        _item.setLockInnerName(_tmpLockInnerName);
        final long _tmpCardOpenUserId;
        _tmpCardOpenUserId = _cursor.getLong(_cursorIndexOfCardOpenUserId);
        _item.setCardOpenUserId(_tmpCardOpenUserId);
        // Each row becomes a new OfflineRecord, so callers hold objects that do not depend on the
        // cursor, which is closed before they see the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OfflineRecord getById(final long recordId) {
    // id is matched exactly, and only the first row returned is read below.
    final String _sql = "select * from offlinerecord where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is a primitive long, so unlike a string argument it can never be bound as NULL.
    _statement.bindLong(_argIndex, recordId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOpenLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockType");
      final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfOpenFailType = CursorUtil.getColumnIndexOrThrow(_cursor, "openFailType");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfMobileSysVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileSysVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfLockInnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInnerId");
      final int _cursorIndexOfLockInnerUserRelId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInnerUserRelId");
      final int _cursorIndexOfLockInnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInnerName");
      final int _cursorIndexOfCardOpenUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardOpenUserId");
      final OfflineRecord _result;
      // An id with no row leaves the cursor empty, so null is returned rather than an empty
      // record.
      if(_cursor.moveToFirst()) {
        _result = new OfflineRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpLockId;
        _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
        _result.setLockId(_tmpLockId);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _result.setKeyId(_tmpKeyId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpOpenLockType;
        _tmpOpenLockType = _cursor.getInt(_cursorIndexOfOpenLockType);
        _result.setOpenLockType(_tmpOpenLockType);
        final int _tmpElectric;
        _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
        _result.setElectric(_tmpElectric);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final int _tmpOpenFailType;
        _tmpOpenFailType = _cursor.getInt(_cursorIndexOfOpenFailType);
        _result.setOpenFailType(_tmpOpenFailType);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _result.setLineType(_tmpLineType);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpMobileSysVersion;
        _tmpMobileSysVersion = _cursor.getString(_cursorIndexOfMobileSysVersion);
        _result.setMobileSysVersion(_tmpMobileSysVersion);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        _result.setAppVersion(_tmpAppVersion);
        final String _tmpLockInnerId;
        _tmpLockInnerId = _cursor.getString(_cursorIndexOfLockInnerId);
        _result.setLockInnerId(_tmpLockInnerId);
        final long _tmpLockInnerUserRelId;
        _tmpLockInnerUserRelId = _cursor.getLong(_cursorIndexOfLockInnerUserRelId);
        _result.setLockInnerUserRelId(_tmpLockInnerUserRelId);
        final String _tmpLockInnerName;
        _tmpLockInnerName = _cursor.getString(_cursorIndexOfLockInnerName);
        _result.setLockInnerName(_tmpLockInnerName);
        final long _tmpCardOpenUserId;
        _tmpCardOpenUserId = _cursor.getLong(_cursorIndexOfCardOpenUserId);
        // getById maps the same 17 columns as getAll; a column added to the table is read only
        // where a matching line is added in each of the three readers.
        _result.setCardOpenUserId(_tmpCardOpenUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OfflineRecord> getRecentByLockId(final long lockId) {
    // Keeps only rows for this lock whose openFailType is 0, newest createTime first, at most 10:
    // with 15 such rows the 10 with the largest createTime come back, and with 3 rows all 3 do.
    final String _sql = "select * from offlinerecord where lockId = ? and openFailType = 0 ORDER BY createTime desc limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lockId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfOpenLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockType");
      final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfOpenFailType = CursorUtil.getColumnIndexOrThrow(_cursor, "openFailType");
      final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "lineType");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfMobileSysVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileSysVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfLockInnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInnerId");
      final int _cursorIndexOfLockInnerUserRelId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInnerUserRelId");
      final int _cursorIndexOfLockInnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInnerName");
      final int _cursorIndexOfCardOpenUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardOpenUserId");
      // Holds at most 10 records because of the LIMIT, in descending createTime order.
      final List<OfflineRecord> _result = new ArrayList<OfflineRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OfflineRecord _item;
        _item = new OfflineRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLockId;
        _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
        _item.setLockId(_tmpLockId);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _item.setKeyId(_tmpKeyId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpOpenLockType;
        _tmpOpenLockType = _cursor.getInt(_cursorIndexOfOpenLockType);
        _item.setOpenLockType(_tmpOpenLockType);
        final int _tmpElectric;
        _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
        _item.setElectric(_tmpElectric);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpOpenFailType;
        _tmpOpenFailType = _cursor.getInt(_cursorIndexOfOpenFailType);
        _item.setOpenFailType(_tmpOpenFailType);
        final int _tmpLineType;
        _tmpLineType = _cursor.getInt(_cursorIndexOfLineType);
        _item.setLineType(_tmpLineType);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpMobileSysVersion;
        _tmpMobileSysVersion = _cursor.getString(_cursorIndexOfMobileSysVersion);
        _item.setMobileSysVersion(_tmpMobileSysVersion);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpLockInnerId;
        _tmpLockInnerId = _cursor.getString(_cursorIndexOfLockInnerId);
        _item.setLockInnerId(_tmpLockInnerId);
        final long _tmpLockInnerUserRelId;
        _tmpLockInnerUserRelId = _cursor.getLong(_cursorIndexOfLockInnerUserRelId);
        _item.setLockInnerUserRelId(_tmpLockInnerUserRelId);
        final String _tmpLockInnerName;
        _tmpLockInnerName = _cursor.getString(_cursorIndexOfLockInnerName);
        _item.setLockInnerName(_tmpLockInnerName);
        final long _tmpCardOpenUserId;
        _tmpCardOpenUserId = _cursor.getLong(_cursorIndexOfCardOpenUserId);
        _item.setCardOpenUserId(_tmpCardOpenUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block frees the cursor and returns the query to the pool even if mapping a row
      // throws, so repeated calls do not leak cursors.
      _cursor.close();
      _statement.release();
    }
  }
}
