/*
 * Stores and reads LockUser rows through Room: insert writes a whole list in one transaction with
 * INSERT OR REPLACE, deleteAll clears rows with a non-negative userId, and getAll returns a
 * LiveData that Room re-queries after writes to the LockUser table. Rows are mapped by column name
 * into new LockUser objects, newest createTime first.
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

import com.ut.database.entity.LockUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for the LockUser table.
 */
@SuppressWarnings("unchecked")
public final class LockUserDaoImpl implements LockUserDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and bound per user; its seven placeholders follow the column list in
   * createQuery.
   */
  private final EntityInsertionAdapter<LockUser> __insertionAdapterOfLockUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LockUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockUser = new EntityInsertionAdapter<LockUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LockUser` (`createTime`,`name`,`userId`,`telNo`,`headPic`,`account`,`keyStatus`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockUser value) {
        // Index order matters: createTime, name, userId, telNo, headPic, account, keyStatus; the
        // four string columns bind NULL for a null field.
        stmt.bindLong(1, value.getCreateTime());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getTelNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTelNo());
        }
        if (value.getHeadPic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadPic());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAccount());
        }
        stmt.bindLong(7, value.getKeyStatus());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows with a userId below 0 are kept by this delete.
        final String _query = "delete from lockuser where userId >= 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<LockUser> lockUsers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any user in the list fails, no row of the batch is written, because the transaction
      // ends without being marked successful.
      __insertionAdapterOfLockUser.insert(lockUsers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LockUser>> getAll() {
    final String _sql = "select * from lockuser ORDER BY createTime DESC";
    // Acquired once and reused by every re-run of the Callable; finalize returns it to the pool
    // only when the Callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the Callable when the LiveData becomes active and again after writes to the
    // LockUser table; false leaves the read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LockUser"}, false, new Callable<List<LockUser>>() {
      @Override
      public List<LockUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "telNo");
          final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "headPic");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          // An empty table gives an empty list, not null.
          final List<LockUser> _result = new ArrayList<LockUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockUser _item;
            _item = new LockUser();
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
            _item.setTelNo(_cursor.getString(_cursorIndexOfTelNo));
            _item.setHeadPic(_cursor.getString(_cursorIndexOfHeadPic));
            _item.setAccount(_cursor.getString(_cursorIndexOfAccount));
            _item.setKeyStatus(_cursor.getInt(_cursorIndexOfKeyStatus));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run while the statement is kept for the next.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The pooled DELETE is taken before the transaction and given back in finally, even if the
    // delete throws.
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
