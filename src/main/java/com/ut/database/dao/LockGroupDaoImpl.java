/*
 * Reads and writes LockGroup rows in the lock_group table through Room. Writes (insert,
 * insertList, updateName, deleteById, deleteAll) each run in their own transaction on the shared
 * RoomDatabase; the pooled statement of the last three is acquired before the transaction and
 * released after it ends. getById reads once, while getAllLiveData and getAllFlowable hand a
 * Callable to Room, which runs it again each time a write invalidates lock_group; every reader
 * maps columns by name into new LockGroup objects.
 */
package com.ut.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ut.database.entity.LockGroup;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for the lock_group table; the LiveData and Flowable readers query again after
 * each change to it.
 */
@SuppressWarnings("unchecked")
public final class LockGroupDaoImpl implements LockGroupDao {
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertList; compiled once by Room and bound per group.
   */
  private final EntityInsertionAdapter<LockGroup> __insertionAdapterOfLockGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public LockGroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockGroup = new EntityInsertionAdapter<LockGroup>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, even 0; under INSERT OR REPLACE a group clashing with an
        // existing key takes that row's place.
        return "INSERT OR REPLACE INTO `lock_group` (`id`,`name`,`createTime`,`userId`,`current`,`lockCount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LockGroup value) {
        // Indexes 1 to 6 match the column list above; only name may be bound as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getUserId());
        stmt.bindLong(5, value.getCurrent());
        stmt.bindLong(6, value.getLockCount());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with a non-negative id are deleted; a row whose id is below 0 stays.
        final String _query = "delete from lock_group where id >= 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the name and 2 the id; updateName binds them in that order.
        final String _query = "UPDATE lock_group SET name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lock_group WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LockGroup... group) {
    __db.assertNotSuspendingTransaction();
    // The whole varargs array goes through one transaction, so if one group throws, none of the
    // batch is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLockGroup.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<LockGroup> group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same adapter and rollback rule as insert, for a List instead of an array.
      __insertionAdapterOfLockGroup.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LockGroup getById(final long groupId) {
    final String _sql = "select * from lock_group where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // acquire(_sql, 1) reserved one argument slot, filled with the id before the query runs.
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lockCount");
      final LockGroup _result;
      // No matching row gives null; otherwise only the first row is read, which limit 1 already
      // ensures.
      if(_cursor.moveToFirst()) {
        _result = new LockGroup();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setUserId(_cursor.getLong(_cursorIndexOfUserId));
        _result.setCurrent(_cursor.getInt(_cursorIndexOfCurrent));
        _result.setLockCount(_cursor.getInt(_cursorIndexOfLockCount));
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
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public void updateName(final long groupId, final String groupName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    int _argIndex = 1;
    // A null name is bound as SQL NULL, clearing the group's name.
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, groupId);
    __db.beginTransaction();
    try {
      // The changed-row count it returns is not used, so an unknown groupId changes nothing and
      // raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LockGroup>> getAllLiveData() {
    final String _sql = "select * from lock_group ORDER By createTime DESC";
    // Acquired once and reused by every run of the Callable, so it is released only in finalize
    // when the Callable is garbage-collected, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the Callable off the main thread when the LiveData becomes active and again after
    // each change to lock_group; false leaves the read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"lock_group"}, false, new Callable<List<LockGroup>>() {
      @Override
      public List<LockGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lockCount");
          // Rows arrive newest createTime first; an empty table gives an empty list.
          final List<LockGroup> _result = new ArrayList<LockGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockGroup _item;
            _item = new LockGroup();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
            _item.setCurrent(_cursor.getInt(_cursorIndexOfCurrent));
            _item.setLockCount(_cursor.getInt(_cursorIndexOfLockCount));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay alive for the next
          // re-query.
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
  public void deleteById(final long groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Deleting an id that is not present leaves the table unchanged.
    _stmt.bindLong(_argIndex, groupId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Flowable<List<LockGroup>> getAllFlowable() {
    final String _sql = "select * from lock_group ORDER By createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createFlowable emits a first list on subscription and a new one after each
    // invalidation of lock_group, running the Callable on Room's query executor.
    return RxRoom.createFlowable(__db, false, new String[]{"lock_group"}, new Callable<List<LockGroup>>() {
      @Override
      public List<LockGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final int _cursorIndexOfLockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lockCount");
          final List<LockGroup> _result = new ArrayList<LockGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockGroup _item;
            _item = new LockGroup();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
            _item.setCurrent(_cursor.getInt(_cursorIndexOfCurrent));
            _item.setLockCount(_cursor.getInt(_cursorIndexOfLockCount));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getAllLiveData, the pooled statement lives as long as the Callable and is released
        // only when it is garbage-collected.
        _statement.release();
      }
    });
  }
}
