/*
 * Stores and reads LockMessageInfo rows through Room's SQLite layer. Entities go in through a
 * batch insert that replaces clashing rows, and the whole table can be cleared. Rows matching a
 * lock MAC pattern come back as LiveData, which re-queries whenever the table changes. Each write
 * runs in its own transaction on the shared RoomDatabase, so a failure rolls back the whole batch
 * or delete.
 */
package com.ut.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ut.database.entity.LockMessageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LockMessageInfoDaoImpl implements LockMessageInfoDao {
  private final RoomDatabase lockMessageDatabase;

  // Prepared insert reused across calls; bind fills its seven placeholders in the same column
  // order as the query text.
  private final EntityInsertionAdapter<LockMessageInfo> lockMessageInsertionAdapter;

  // Pooled statement that clears the table; every acquire must be paired with a release so the
  // compiled statement can be reused.
  private final SharedSQLiteStatement deleteAllStatement;

  public LockMessageInfoDaoImpl(RoomDatabase database) {
    this.lockMessageDatabase = database;
    this.lockMessageInsertionAdapter = new EntityInsertionAdapter<LockMessageInfo>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks an existing key or unique constraint is deleted and
        // the new one written, so the insert doesn't fail.
        return "INSERT OR REPLACE INTO `LockMessageInfo` (`id`,`name`,`description`,`createTime`,`type`,`lockMac`,`meetingRomeId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockMessageInfo value) {
        // Placeholders 1 to 7 must follow the column list in createQuery. Text fields are checked
        // for null and bound with bindNull, because bindString takes a non-null value; primitive
        // getters are bound directly.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getType());
        if (value.getLockMac() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLockMac());
        }
        stmt.bindLong(7, value.getMeetingRomeId());
      }
    };
    new EntityDeletionOrUpdateAdapter<LockMessageInfo>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LockMessageInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockMessageInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from LockMessageInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertInfos(LockMessageInfo... lockMessageInfo) {
    // Room check that fails fast when this blocking call is made from inside a coroutine-based
    // transaction context.
    lockMessageDatabase.assertNotSuspendingTransaction();
    lockMessageDatabase.beginTransaction();
    try {
      // All entities in the varargs array go in under one transaction. If any row throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every earlier row of the
      // batch. An empty array commits nothing.
      lockMessageInsertionAdapter.insert(lockMessageInfo);
      lockMessageDatabase.setTransactionSuccessful();
    } finally {
      lockMessageDatabase.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    lockMessageDatabase.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in finally, after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    lockMessageDatabase.beginTransaction();
    try {
      // With no WHERE clause every row in LockMessageInfo is removed; the affected-row count is
      // ignored.
      _stmt.executeUpdateDelete();
      lockMessageDatabase.setTransactionSuccessful();
    } finally {
      lockMessageDatabase.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LockMessageInfo>> getByMacLive(String lockMac) {
    // lockMac is a LIKE pattern, not an exact match: '%' and '_' act as wildcards and ASCII
    // letters compare case-insensitively, so 'AA:%' returns every message whose MAC starts with
    // AA:. Rows come back with the newest createTime first.
    final String _sql = "select * from LockMessageInfo where lockMac like ? order by createTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lockMac binds SQL NULL, and 'lockMac like NULL' is never true, so the LiveData then
    // emits an empty list.
    if (lockMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lockMac);
    }
    // The tracker watches the LockMessageInfo table and re-runs call() after each change while the
    // LiveData is active; false means the query is not wrapped in a transaction.
    return lockMessageDatabase.getInvalidationTracker().createLiveData(new String[]{"LockMessageInfo"}, false, new Callable<List<LockMessageInfo>>() {
      @Override
      public List<LockMessageInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(lockMessageDatabase, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, and a missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLockMac = CursorUtil.getColumnIndexOrThrow(_cursor, "lockMac");
          final int _cursorIndexOfMeetingRomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingRomeId");
          // Sizing the list from the cursor's row count avoids resizing, and an empty result still
          // yields an empty list, not null.
          final List<LockMessageInfo> _result = new ArrayList<LockMessageInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockMessageInfo _item;
            _item = new LockMessageInfo();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpLockMac;
            // getString returns null for a NULL column, so nullable text fields keep the nulls
            // written by bind.
            _tmpLockMac = _cursor.getString(_cursorIndexOfLockMac);
            _item.setLockMac(_tmpLockMac);
            final long _tmpMeetingRomeId;
            _tmpMeetingRomeId = _cursor.getLong(_cursorIndexOfMeetingRomeId);
            _item.setMeetingRomeId(_tmpMeetingRomeId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping a row throws.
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
