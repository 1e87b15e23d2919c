/*
 * Implements ApplyMessageDao on a RoomDatabase: a reusable insert-or-replace statement writes
 * ApplyMessage rows, a reusable delete statement empties the table, and a LiveData query reads
 * every row back newest first. Both statements are set up in the constructor and live as long as
 * the DAO. Inserts and deletes run in a transaction on the calling thread, while the query is
 * re-run by the invalidation tracker whenever the applymessage table changes. identifierList is
 * stored as a JSON string, converted in both directions by the one shared ApplyMessageConverter.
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

import com.ut.database.entity.ApplyMessage;
import com.ut.database.util.ApplyMessageConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ApplyMessageDaoImpl implements ApplyMessageDao {
  /**
   * Database that every statement, transaction and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Turns each ApplyMessage into one execution of the prepared INSERT OR REPLACE statement.
   */
  private final EntityInsertionAdapter<ApplyMessage> __insertionAdapterOfApplyMessage;

  /**
   * One instance serves both bind() when writing and the query callable when reading, so the JSON
   * format stays the same both ways.
   */
  private final ApplyMessageConverter converter = new ApplyMessageConverter();

  /**
   * Reused through acquire()/release() so the delete SQL is not compiled again on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApplyMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means a message whose id already exists overwrites the stored row instead of
    // failing the insert.
    this.__insertionAdapterOfApplyMessage = new EntityInsertionAdapter<ApplyMessage>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the bind indexes 1 to 18 used in bind(), so a column
        // change must update both together.
        return "INSERT OR REPLACE INTO `ApplyMessage` (`id`,`url`,`hint`,`userName`,`keyType`,`lockType`,`status`,`lockName`,`applyTime`,`reason`,`headPic`,`mobile`,`ruleType`,`mac`,`statusCode`,`account`,`applyUserName`,`identifierList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplyMessage value) {
        stmt.bindLong(1, value.getId());
        // Each nullable String field binds SQL NULL when null, because bindString on
        // SupportSQLiteStatement does not accept null.
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getHint() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHint());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        // keyType, applyTime, ruleType and statusCode are primitives, so they are bound directly
        // with bindLong and never as NULL.
        stmt.bindLong(5, value.getKeyType());
        if (value.getLockType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLockType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStatus());
        }
        if (value.getLockName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLockName());
        }
        stmt.bindLong(9, value.getApplyTime());
        if (value.getReason() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReason());
        }
        if (value.getHeadPic() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHeadPic());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMobile());
        }
        stmt.bindLong(13, value.getRuleType());
        if (value.getMac() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMac());
        }
        stmt.bindLong(15, value.getStatusCode());
        if (value.getAccount() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAccount());
        }
        if (value.getApplyUserName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getApplyUserName());
        }
        // identifierList is serialized to JSON; if the converter yields null, the column is stored
        // as NULL.
        final String _tmp = converter.toJson(value.getIdentifierList());
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed; SQLite matches the table name without regard
        // to case, so this hits the `ApplyMessage` table.
        final String _query = "delete from applymessage";
        return _query;
      }
    };
  }

  @Override
  public void insertMessages(List<ApplyMessage> messages) {
    // Fails fast when called inside a suspending transaction, because this method blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    // The whole list goes into one transaction: if any row throws, endTransaction runs without
    // setTransactionSuccessful and every row of this call is rolled back. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfApplyMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ApplyMessage>> queryAllMessages() {
    // Rows with a larger applyTime come first; rows with equal applyTime have no guaranteed order.
    final String _sql = "select * from applymessage order by applyTime desc";
    // Zero bind arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs each time the applymessage table is invalidated while the LiveData is
    // observed, so inserts and deletes above show up without a manual refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"applymessage"}, false, new Callable<List<ApplyMessage>>() {
      @Override
      public List<ApplyMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run; getColumnIndexOrThrow throws if a column is
          // missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyType");
          final int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLockName = CursorUtil.getColumnIndexOrThrow(_cursor, "lockName");
          final int _cursorIndexOfApplyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "applyTime");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "headPic");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "statusCode");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfApplyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "applyUserName");
          final int _cursorIndexOfIdentifierList = CursorUtil.getColumnIndexOrThrow(_cursor, "identifierList");
          // The list is presized to the row count, so adding rows does not grow it.
          final List<ApplyMessage> _result = new ArrayList<ApplyMessage>(_cursor.getCount());
          // Each cursor row becomes a new ApplyMessage, filled field by field through its setters.
          while(_cursor.moveToNext()) {
            final ApplyMessage _item;
            _item = new ApplyMessage();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            final String _tmpHint;
            _tmpHint = _cursor.getString(_cursorIndexOfHint);
            _item.setHint(_tmpHint);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _item.setUserName(_tmpUserName);
            final int _tmpKeyType;
            _tmpKeyType = _cursor.getInt(_cursorIndexOfKeyType);
            _item.setKeyType(_tmpKeyType);
            final String _tmpLockType;
            _tmpLockType = _cursor.getString(_cursorIndexOfLockType);
            _item.setLockType(_tmpLockType);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpLockName;
            _tmpLockName = _cursor.getString(_cursorIndexOfLockName);
            _item.setLockName(_tmpLockName);
            final long _tmpApplyTime;
            _tmpApplyTime = _cursor.getLong(_cursorIndexOfApplyTime);
            _item.setApplyTime(_tmpApplyTime);
            final String _tmpReason;
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
            _item.setReason(_tmpReason);
            final String _tmpHeadPic;
            _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
            _item.setHeadPic(_tmpHeadPic);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final int _tmpRuleType;
            _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
            _item.setRuleType(_tmpRuleType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final int _tmpStatusCode;
            _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
            _item.setStatusCode(_tmpStatusCode);
            final String _tmpAccount;
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            _item.setAccount(_tmpAccount);
            final String _tmpApplyUserName;
            _tmpApplyUserName = _cursor.getString(_cursorIndexOfApplyUserName);
            _item.setApplyUserName(_tmpApplyUserName);
            final String _tmp;
            // The raw JSON string, which may be null for a NULL column, is handed to the same
            // converter that wrote it.
            _tmp = _cursor.getString(_cursorIndexOfIdentifierList);
            _item.setIdentifierList(converter.fromJson(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is kept for every re-run of the LiveData and only goes back to
        // the pool when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement becomes
    // free for the next call even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by the call but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
