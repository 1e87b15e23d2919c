/*
 * Stores and reads GradeKeyData rows on a Room database: insertAll writes a list through a
 * prepared INSERT OR REPLACE, getAll maps each row back into a new object, and deleteAll empties
 * the table. Both writes run inside a transaction begun and ended on the same RoomDatabase. Each
 * statement these methods acquire from Room's pools is released in a finally block.
 */
package com.ut.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ut.database.entity.GradeKeyData;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for the GradeKeyData table.
 */
@SuppressWarnings("unchecked")
public final class GradeKeyDaoImpl implements GradeKeyDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO; its INSERT is compiled by Room and bound once per entity.
   */
  private final EntityInsertionAdapter<GradeKeyData> __insertionAdapterOfGradeKeyData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GradeKeyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGradeKeyData = new EntityInsertionAdapter<GradeKeyData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity still holding the default id 0
        // gets a key from the table instead of being stored with key 0; any other id replaces the
        // row it conflicts with.
        return "INSERT OR REPLACE INTO `GradeKeyData` (`id`,`relativeId`,`keyName`,`keyType`,`selected`,`localKey`,`isAdminKey`,`keyID`,`userId`,`lastTime`,`lastUpdateUserId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GradeKeyData value) {
        // Placeholder indexes 1 to 11 follow the column list in createQuery, so a column added
        // there needs a bind at the same index here; the two nullable strings are bound as NULL
        // rather than passed as null.
        stmt.bindLong(1, value.getId());
        if (value.getRelativeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRelativeId());
        }
        if (value.getKeyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyName());
        }
        stmt.bindLong(4, value.getKeyType());
        stmt.bindLong(5, value.getSelected());
        stmt.bindLong(6, value.getLocalKey());
        stmt.bindLong(7, value.getIsAdminKey());
        stmt.bindLong(8, value.getKeyID());
        stmt.bindLong(9, value.getUserId());
        stmt.bindDouble(10, value.getLastTime());
        stmt.bindLong(11, value.getLastUpdateUserId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gradekeydata";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<GradeKeyData> keys) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGradeKeyData.insert(keys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GradeKeyData> getAll() {
    final String _sql = "SELECT * FROM gradekeydata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order SELECT * returns them in does not matter; a
      // missing column throws instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRelativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeId");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyType");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "localKey");
      final int _cursorIndexOfIsAdminKey = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdminKey");
      final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
      final int _cursorIndexOfLastUpdateUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateUserId");
      // An empty table yields an empty list, never null.
      final List<GradeKeyData> _result = new ArrayList<GradeKeyData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GradeKeyData _item;
        _item = new GradeKeyData();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setRelativeId(_cursor.getString(_cursorIndexOfRelativeId));
        _item.setKeyName(_cursor.getString(_cursorIndexOfKeyName));
        _item.setKeyType(_cursor.getInt(_cursorIndexOfKeyType));
        _item.setSelected(_cursor.getInt(_cursorIndexOfSelected));
        _item.setLocalKey(_cursor.getInt(_cursorIndexOfLocalKey));
        _item.setIsAdminKey(_cursor.getInt(_cursorIndexOfIsAdminKey));
        _item.setKeyID(_cursor.getInt(_cursorIndexOfKeyID));
        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _item.setLastTime(_cursor.getFloat(_cursorIndexOfLastTime));
        _item.setLastUpdateUserId(_cursor.getLong(_cursorIndexOfLastUpdateUserId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released back to Room, whether mapping
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is compiled once and reused; the release in the finally block
    // hands it back for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
