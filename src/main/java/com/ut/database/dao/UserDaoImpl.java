/*
 * Persists User rows in the user table through Room, reading and writing the entity's public
 * fields directly. insert replaces any row it conflicts with, update rewrites the row that has the
 * user's id, and deleteAll empties the table; each runs inside a transaction that rolls back if
 * its statement throws. getLatestUser gives a LiveData of the row with the highest id, which Room
 * re-queries after every write to user.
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

import com.ut.database.entity.User;

import java.util.concurrent.Callable;

/**
 * Room-style DAO for the user table; every write runs in its own transaction.
 */
@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and bound per insert; the 15 placeholders follow the column order in
   * createQuery.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Used only by update; it binds the whole entity and then its id for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, with no nullif, so an id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `user` (`id`,`account`,`name`,`email`,`telNo`,`createTime`,`status`,`sex`,`headPic`,`enableWebLogin`,`enableSound`,`enableAutoOpen`,`keyApplyMsg`,`openLockMsg`,`lockKeyMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The string fields account, name, email, telNo, createTime and headPic bind NULL when
        // null; status, sex and the int flags bind as longs.
        stmt.bindLong(1, value.id);
        if (value.account == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.account);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.email == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.email);
        }
        if (value.telNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.telNo);
        }
        if (value.createTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.createTime);
        }
        stmt.bindLong(7, value.status);
        stmt.bindLong(8, value.sex);
        if (value.headPic == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.headPic);
        }
        stmt.bindLong(10, value.enableWebLogin);
        stmt.bindLong(11, value.enableSound);
        stmt.bindLong(12, value.enableAutoOpen);
        stmt.bindLong(13, value.keyApplyMsg);
        stmt.bindLong(14, value.openLockMsg);
        stmt.bindLong(15, value.lockKeyMsg);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint failure aborts the statement and throws instead of replacing
        // another row.
        return "UPDATE OR ABORT `user` SET `id` = ?,`account` = ?,`name` = ?,`email` = ?,`telNo` = ?,`createTime` = ?,`status` = ?,`sex` = ?,`headPic` = ?,`enableWebLogin` = ?,`enableSound` = ?,`enableAutoOpen` = ?,`keyApplyMsg` = ?,`openLockMsg` = ?,`lockKeyMsg` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Indexes 1 to 15 mirror the insert binding; the id is bound again at 16, so the row is
        // found by id and its id is written back unchanged.
        stmt.bindLong(1, value.id);
        if (value.account == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.account);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.email == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.email);
        }
        if (value.telNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.telNo);
        }
        if (value.createTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.createTime);
        }
        stmt.bindLong(7, value.status);
        stmt.bindLong(8, value.sex);
        if (value.headPic == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.headPic);
        }
        stmt.bindLong(10, value.enableWebLogin);
        stmt.bindLong(11, value.enableSound);
        stmt.bindLong(12, value.enableAutoOpen);
        stmt.bindLong(13, value.keyApplyMsg);
        stmt.bindLong(14, value.openLockMsg);
        stmt.bindLong(15, value.lockKeyMsg);
        // Fills WHERE `id` = ?; a user whose id has no row updates nothing.
        stmt.bindLong(16, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public LiveData<User> getLatestUser() {
    // The highest id is taken as the latest user; an empty table yields null.
    final String _sql = "SELECT * FROM user ORDER BY id DESC LIMIT 1";
    // Acquired once for the LiveData's lifetime and reused by each re-query; finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the Callable off the main thread when the LiveData becomes active and again after
    // each write to user.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "telNo");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "headPic");
          final int _cursorIndexOfEnableWebLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "enableWebLogin");
          final int _cursorIndexOfEnableSound = CursorUtil.getColumnIndexOrThrow(_cursor, "enableSound");
          final int _cursorIndexOfEnableAutoOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAutoOpen");
          final int _cursorIndexOfKeyApplyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "keyApplyMsg");
          final int _cursorIndexOfOpenLockMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockMsg");
          final int _cursorIndexOfLockKeyMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "lockKeyMsg");
          final User _result;
          // Only the first row is read; with no rows the LiveData receives null.
          if(_cursor.moveToFirst()) {
            _result = new User();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.account = _cursor.getString(_cursorIndexOfAccount);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.email = _cursor.getString(_cursorIndexOfEmail);
            _result.telNo = _cursor.getString(_cursorIndexOfTelNo);
            // createTime is read with getString and bound with bindString, so it is kept as text,
            // unlike the numeric fields.
            _result.createTime = _cursor.getString(_cursorIndexOfCreateTime);
            _result.status = _cursor.getInt(_cursorIndexOfStatus);
            _result.sex = _cursor.getInt(_cursorIndexOfSex);
            _result.headPic = _cursor.getString(_cursorIndexOfHeadPic);
            _result.enableWebLogin = _cursor.getInt(_cursorIndexOfEnableWebLogin);
            _result.enableSound = _cursor.getInt(_cursorIndexOfEnableSound);
            _result.enableAutoOpen = _cursor.getInt(_cursorIndexOfEnableAutoOpen);
            _result.keyApplyMsg = _cursor.getInt(_cursorIndexOfKeyApplyMsg);
            _result.openLockMsg = _cursor.getInt(_cursorIndexOfOpenLockMsg);
            _result.lockKeyMsg = _cursor.getInt(_cursorIndexOfLockKeyMsg);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor closes per run; the statement is kept for the next one.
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
  public void insert(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction ends unmarked and rolls back.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken from the pool before the transaction and returned in finally, so the compiled DELETE
    // is reused across calls.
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

  @Override
  public void update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this user; the changed-row count it returns is not used, so
      // updating a missing user is silent.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
