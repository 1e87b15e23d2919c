/*
 * Stores and reads BlackListData rows through Room. The constructor builds an insertion adapter
 * that binds each entity's lock id, lock MAC, v and its ms list into an INSERT OR REPLACE
 * statement, with the list turned into JSON by MsBeanConverter. The two insert methods each run
 * that adapter inside one transaction. findByLockId runs a one-row SELECT, maps the columns back
 * and turns the JSON into a list again, returning null when nothing matches.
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

import com.ut.database.converter.MsBeanConverter;
import com.ut.database.entity.BlackListData;

import java.util.List;

public final class BlackListDaoImpl implements BlackListDao {
  /**
   * The database that every statement and transaction in this class runs against, shared with the
   * adapter built below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BlackListData> __insertionAdapterOfBlackListData;

  public BlackListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlackListData = new EntityInsertionAdapter<BlackListData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a key or unique constraint is removed and this
        // one written instead, so inserting again refreshes the data rather than failing.
        return "INSERT OR REPLACE INTO `BlackListData` (`lockId`,`lockMac`,`v`,`ms`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlackListData value) {
        stmt.bindLong(1, value.getLockId());
        if (value.getLockMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLockMac());
        }
        stmt.bindLong(3, value.getV());
        final String _tmp;
        // The ms list is kept as a single JSON text column; a null result from the converter is
        // stored as SQL NULL instead of text.
        _tmp = MsBeanConverter.msBeanListToJson(value.getMs());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    // The delete-all statement is created but not kept.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM blacklistdata";
        return _query;
      }
    };
  }

  @Override
  public void insertList(final List<BlackListData> blackListDatas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back every row of the batch.
    try {
      __insertionAdapterOfBlackListData.insert(blackListDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final BlackListData... blackListData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlackListData.insert(blackListData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BlackListData findByLockId(final String lockId) {
    final String _sql = "SELECT * FROM blacklistdata WHERE lockId LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lockId binds NULL, and LIKE against NULL is never true, so the query then finds no
    // row and the method returns null.
    if (lockId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lockId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLockId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockId");
      final int _cursorIndexOfLockMac = CursorUtil.getColumnIndexOrThrow(_cursor, "lockMac");
      final int _cursorIndexOfV = CursorUtil.getColumnIndexOrThrow(_cursor, "v");
      final int _cursorIndexOfMs = CursorUtil.getColumnIndexOrThrow(_cursor, "ms");
      final BlackListData _result;
      if(_cursor.moveToFirst()) {
        _result = new BlackListData();
        final long _tmpLockId;
        _tmpLockId = _cursor.getLong(_cursorIndexOfLockId);
        _result.setLockId(_tmpLockId);
        final String _tmpLockMac;
        _tmpLockMac = _cursor.getString(_cursorIndexOfLockMac);
        _result.setLockMac(_tmpLockMac);
        final int _tmpV;
        _tmpV = _cursor.getInt(_cursorIndexOfV);
        _result.setV(_tmpV);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMs);
        // The JSON text is turned back into the ms list, the reverse of the conversion used on
        // insert.
        _result.setMs(MsBeanConverter.jsonToMsBeanList(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

}
