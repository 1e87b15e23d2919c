/*
 * Implements LockUserKeyDao on top of a RoomDatabase. Inserts bind each LockUserKey into a reused
 * INSERT OR REPLACE statement. Deletes use pooled shared statements that are acquired, run inside
 * a transaction and released. getAll returns LiveData that rebuilds the full key list from a
 * cursor each time the invalidation tracker reports a change to the lockuserkey table.
 */
package com.ut.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ut.database.entity.LockUserKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LockUserKeyDaoImpl implements LockUserKeyDao {
  private final RoomDatabase lockUserKeyDatabase;

  // Reused insert; its seven placeholders map in order to ruleType, keyId, lockName, mac,
  // keyStatus, userType and lockType.
  private final EntityInsertionAdapter<LockUserKey> lockUserKeyInsertionAdapter;

  // Each pooled delete statement is compiled once and handed out by acquire; release returns it
  // for the next call.
  private final SharedSQLiteStatement deleteByKeyIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public LockUserKeyDaoImpl(RoomDatabase database) {
    this.lockUserKeyDatabase = database;
    this.lockUserKeyInsertionAdapter = new EntityInsertionAdapter<LockUserKey>(database) {
      @Override
      public String createQuery() {
        // A row that conflicts on a key or unique constraint is replaced rather than rejected, so
        // re-sending a key overwrites the stored one.
        return "INSERT OR REPLACE INTO `LockUserKey` (`ruleType`,`keyId`,`lockName`,`mac`,`keyStatus`,`userType`,`lockType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockUserKey value) {
        stmt.bindLong(1, value.getRuleType());
        stmt.bindLong(2, value.getKeyId());
        // Only lockName and mac can be null here; they go through bindNull because bindString
        // needs a value, while the int and long fields bind directly.
        if (value.getLockName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLockName());
        }
        if (value.getMac() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMac());
        }
        stmt.bindLong(5, value.getKeyStatus());
        stmt.bindLong(6, value.getUserType());
        stmt.bindLong(7, value.getLockType());
      }
    };
    this.deleteByKeyIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from lockuserkey where keyId = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from lockuserkey where keyId >= 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<LockUserKey> lockUserKeys) {
    lockUserKeyDatabase.assertNotSuspendingTransaction();
    lockUserKeyDatabase.beginTransaction();
    try {
      // The whole list is written in one transaction: an exception on any element skips
      // setTransactionSuccessful, so endTransaction rolls back the rows already inserted. An empty
      // list commits nothing.
      lockUserKeyInsertionAdapter.insert(lockUserKeys);
      lockUserKeyDatabase.setTransactionSuccessful();
    } finally {
      lockUserKeyDatabase.endTransaction();
    }
  }

  @Override
  public void deleteByKeyId(long keyId) {
    lockUserKeyDatabase.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByKeyIdStatement.acquire();
    int _argIndex = 1;
    // The key is bound before the transaction starts; the value stays on the pooled statement
    // until release resets it.
    _stmt.bindLong(_argIndex, keyId);
    lockUserKeyDatabase.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      lockUserKeyDatabase.setTransactionSuccessful();
    } finally {
      // endTransaction runs first, then release, so the statement returns to the pool whether the
      // delete committed or threw.
      lockUserKeyDatabase.endTransaction();
      deleteByKeyIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    lockUserKeyDatabase.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    lockUserKeyDatabase.beginTransaction();
    try {
      // Clears only rows with keyId of 0 or more; the number of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      lockUserKeyDatabase.setTransactionSuccessful();
    } finally {
      lockUserKeyDatabase.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LockUserKey>> getAll() {
    final String _sql = "select * from lockuserkey";
    // No arguments are bound, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // call() re-runs each time the lockuserkey table changes while the LiveData has active
    // observers; rows come back in no defined order because the query has no ORDER BY.
    return lockUserKeyDatabase.getInvalidationTracker().createLiveData(new String[]{"lockuserkey"}, false, new Callable<List<LockUserKey>>() {
      @Override
      public List<LockUserKey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(lockUserKeyDatabase, _statement, false, null);
        try {
          // Looking columns up by name keeps the mapping correct whatever order select * returns;
          // a missing column throws.
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfLockName = CursorUtil.getColumnIndexOrThrow(_cursor, "lockName");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
          // A table with no rows produces an empty list, never null.
          final List<LockUserKey> _result = new ArrayList<LockUserKey>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockUserKey _item;
            _item = new LockUserKey();
            final int _tmpRuleType;
            _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
            _item.setRuleType(_tmpRuleType);
            final long _tmpKeyId;
            _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
            _item.setKeyId(_tmpKeyId);
            final String _tmpLockName;
            _tmpLockName = _cursor.getString(_cursorIndexOfLockName);
            _item.setLockName(_tmpLockName);
            final String _tmpMac;
            // A NULL mac or lockName comes back as null from getString, so the nulls written by
            // bind survive the read.
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            _item.setKeyStatus(_tmpKeyStatus);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            _item.setUserType(_tmpUserType);
            final int _tmpLockType;
            _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            _item.setLockType(_tmpLockType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if building an item throws, so each re-query doesn't leak
          // it.
          _cursor.close();
        }
      }

      // Return the pooled query once the LiveData source is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
