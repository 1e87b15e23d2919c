/*
 * Stores, changes, deletes and reads Key rows in the SQLite table ut_key through a Room database.
 * Each write starts a transaction, marks it successful only after the SQL finishes, and ends it in
 * a finally block, so a failing write leaves no partial change. Inserts replace any row with the
 * same keyId, updates rewrite every column of the row matched by keyId, and three reusable delete
 * statements remove rows by keyId, by a LIKE pattern on mac, or all rows. Reads look up each
 * column by name and copy it into a new Key; innerList passes through one shared
 * IndustryLockMsgConverter as a JSON string in both directions. The two LiveData queries run again
 * whenever the invalidation tracker reports a change to ut_key.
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

import com.ut.database.entity.Key;
import com.ut.database.util.IndustryLockMsgConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The constructor builds one insertion adapter, one update adapter and three shared delete
 * statements, all bound to the same database. Each write acquires its statement, binds it, runs it
 * inside a transaction and then releases it, so the compiled statement can be reused by the next
 * call.
 */
@SuppressWarnings("unchecked")
public final class KeyDaoImpl implements KeyDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; its
   * beginTransaction, setTransactionSuccessful and endTransaction calls frame every write method.
   */
  private final RoomDatabase __db;

  /**
   * Because the statement is INSERT OR REPLACE, inserting a Key whose keyId already has a row
   * removes that row and writes the new values in its place instead of failing.
   */
  private final EntityInsertionAdapter<Key> __insertionAdapterOfKey;

  /**
   * Used only by update; it writes all columns of each Key to the row whose keyId equals that
   * Key's own keyId.
   */
  private final EntityDeletionOrUpdateAdapter<Key> __updateAdapterOfKey;

  /**
   * The argument is a LIKE pattern, so % and _ inside it act as wildcards and a plain value
   * matches that value alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMac;

  /**
   * An unconditional delete that empties ut_key and takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Deletes by exact keyId equality, with no pattern matching.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyId;

  /**
   * A single instance serves both directions: toJson when binding innerList for insert and update,
   * fromJson when reading rows back, so the stored text and the parsed list use the same format.
   */
  private final IndustryLockMsgConverter __industryLockMsgConverter = new IndustryLockMsgConverter();

  /**
   * Nothing here compiles SQL; each holder asks its createQuery for the text when a statement is
   * first needed, so constructing the DAO does no database work.
   */
  public KeyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKey = new EntityInsertionAdapter<Key>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below: 1 is keyId, 16 is mac and 27 is
        // innerList. Adding, removing or reordering a column means changing this list and the bind
        // method together, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `ut_key` (`keyId`,`userName`,`desc`,`startTime`,`endTime`,`ruleType`,`status`,`sendTime`,`receiveTime`,`mobile`,`keyName`,`weeks`,`sendUser`,`startTimeRange`,`endTimeRange`,`mac`,`userType`,`account`,`offlineOpen`,`ruleTypeString`,`ruleTypeDrawableId`,`statusString`,`totalNum`,`availNum`,`cardEnable`,`authorizedTypeString`,`innerList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once for each Key being inserted, on the shared compiled statement, before that
      // row's INSERT runs.
      @Override
      public void bind(SupportSQLiteStatement stmt, Key value) {
        // keyId is bound with no null branch, so every inserted row carries an explicit keyId
        // taken from the object.
        stmt.bindLong(1, value.getKeyId());
        // Each nullable string field binds SQL NULL when it is null; reading it back with
        // getString then gives null again, so null survives the round trip.
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndTime());
        }
        // ruleType and status go in as integers with no null branch, like userType, offlineOpen,
        // ruleTypeDrawableId and cardEnable further down.
        stmt.bindLong(6, value.getRuleType());
        stmt.bindLong(7, value.getStatus());
        if (value.getSendTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSendTime());
        }
        if (value.getReceiveTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReceiveTime());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMobile());
        }
        if (value.getKeyName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getKeyName());
        }
        if (value.getWeeks() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWeeks());
        }
        if (value.getSendUser() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSendUser());
        }
        if (value.getStartTimeRange() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStartTimeRange());
        }
        if (value.getEndTimeRange() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEndTimeRange());
        }
        if (value.getMac() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMac());
        }
        stmt.bindLong(17, value.getUserType());
        if (value.getAccount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAccount());
        }
        stmt.bindLong(19, value.getOfflineOpen());
        if (value.getRuleTypeString() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRuleTypeString());
        }
        stmt.bindLong(21, value.getRuleTypeDrawableId());
        if (value.getStatusString() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStatusString());
        }
        // totalNum and availNum are stored as text, not numbers, because their getters are bound
        // with bindString.
        if (value.getTotalNum() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTotalNum());
        }
        if (value.getAvailNum() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAvailNum());
        }
        stmt.bindLong(25, value.getCardEnable());
        if (value.getAuthorizedTypeString() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAuthorizedTypeString());
        }
        // innerList has no column type of its own; it is turned into a JSON string first, and a
        // null from the converter is stored as SQL NULL.
        String _tmp;
        _tmp = __industryLockMsgConverter.toJson(value.getInnerList());
        if (_tmp == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Key>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ut_key` WHERE `keyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Key value) {
        stmt.bindLong(1, value.getKeyId());
      }
    };
    // UPDATE OR ABORT rolls back only this statement on a constraint violation and throws. Inside
    // update the exception skips setTransactionSuccessful, so the whole batch is rolled back.
    this.__updateAdapterOfKey = new EntityDeletionOrUpdateAdapter<Key>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ut_key` SET `keyId` = ?,`userName` = ?,`desc` = ?,`startTime` = ?,`endTime` = ?,`ruleType` = ?,`status` = ?,`sendTime` = ?,`receiveTime` = ?,`mobile` = ?,`keyName` = ?,`weeks` = ?,`sendUser` = ?,`startTimeRange` = ?,`endTimeRange` = ?,`mac` = ?,`userType` = ?,`account` = ?,`offlineOpen` = ?,`ruleTypeString` = ?,`ruleTypeDrawableId` = ?,`statusString` = ?,`totalNum` = ?,`availNum` = ?,`cardEnable` = ?,`authorizedTypeString` = ?,`innerList` = ? WHERE `keyId` = ?";
      }

      // Binds the same first 27 values, in the same order, as the insertion adapter, then adds the
      // row selector.
      @Override
      public void bind(SupportSQLiteStatement stmt, Key value) {
        stmt.bindLong(1, value.getKeyId());
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDesc());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndTime());
        }
        stmt.bindLong(6, value.getRuleType());
        stmt.bindLong(7, value.getStatus());
        if (value.getSendTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSendTime());
        }
        if (value.getReceiveTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReceiveTime());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMobile());
        }
        if (value.getKeyName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getKeyName());
        }
        if (value.getWeeks() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWeeks());
        }
        if (value.getSendUser() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSendUser());
        }
        if (value.getStartTimeRange() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStartTimeRange());
        }
        if (value.getEndTimeRange() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEndTimeRange());
        }
        if (value.getMac() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMac());
        }
        stmt.bindLong(17, value.getUserType());
        if (value.getAccount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAccount());
        }
        stmt.bindLong(19, value.getOfflineOpen());
        if (value.getRuleTypeString() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRuleTypeString());
        }
        stmt.bindLong(21, value.getRuleTypeDrawableId());
        if (value.getStatusString() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStatusString());
        }
        if (value.getTotalNum() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTotalNum());
        }
        if (value.getAvailNum() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAvailNum());
        }
        stmt.bindLong(25, value.getCardEnable());
        if (value.getAuthorizedTypeString() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getAuthorizedTypeString());
        }
        // Serialised the same way as on insert, so a row written by either path is read back
        // identically by fromJson.
        String _tmp;
        _tmp = __industryLockMsgConverter.toJson(value.getInnerList());
        if (_tmp == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp);
        }
        // The 28th slot is the WHERE keyId. For a Key with keyId 5, row 5 is rewritten and slot 1
        // sets keyId to 5 again, so an update never moves a row to another key.
        stmt.bindLong(28, value.getKeyId());
      }
    };
    this.__preparedStmtOfDeleteByMac = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a NULL argument the LIKE test is never true, so no row is deleted.
        final String _query = "delete from ut_key where mac like ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No parameters, so callers acquire and execute it without binding anything.
        final String _query = "delete from ut_key";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByKeyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is bound as a long in deleteById.
        final String _query = "delete from ut_key where keyId =?";
        return _query;
      }
    };
  }

  /**
   * Writes all given keys atomically. For insert(a, b), if b's insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back a as well. An empty array
   * opens and commits a transaction that writes nothing.
   */
  @Override
  public void insert(final Key... keys) {
    // Room check that stops this blocking call from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the shared INSERT OR REPLACE once for each key, in array order, so if a
      // keyId repeats, the later Key is the one that stays.
      __insertionAdapterOfKey.insert(keys);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only when the transaction was marked successful, and
      // rolls back otherwise, including after an exception.
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with this keyId; the count of deleted rows is discarded, so a keyId with no
   * row is silently a no-op.
   */
  @Override
  public void deleteById(final long keyId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; it must be released in the finally block
    // below, or later callers cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyId.acquire();
    int _argIndex = 1;
    // Bound before the transaction starts; binding does not touch the database, only the
    // statement's parameters.
    _stmt.bindLong(_argIndex, keyId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is never returned for reuse while its
      // transaction is still open.
      __preparedStmtOfDeleteByKeyId.release(_stmt);
    }
  }

  @Override
  public void insertList(final List<Key> tList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as insert but for a List. An empty list writes nothing.
      __insertionAdapterOfKey.insert(tList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * One synchronous lookup that returns a new Key, or null when no row has this keyId. If several
   * rows matched, only the first would be used.
   */
  @Override
  public Key getById(final long keyId) {
    final String _sql = "select * from ut_key where keyId = ?";
    // Takes a pooled query object sized for one argument; it is returned to the pool in the
    // finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, keyId);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is used as returned rather than copied first, and no
    // cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is absent, so select * must return every column that is mapped below.
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
      final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
      final int _cursorIndexOfSendUser = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUser");
      final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
      final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
      final int _cursorIndexOfRuleTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleTypeString");
      final int _cursorIndexOfRuleTypeDrawableId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleTypeDrawableId");
      final int _cursorIndexOfStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusString");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
      final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
      final int _cursorIndexOfAuthorizedTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizedTypeString");
      final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
      final Key _result;
      // moveToFirst is false for an empty result, which is the only path to a null return.
      if (_cursor.moveToFirst()) {
        _result = new Key();
        _result.setKeyId(_cursor.getLong(_cursorIndexOfKeyId));
        _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
        _result.setDesc(_cursor.getString(_cursorIndexOfDesc));
        _result.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
        _result.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
        _result.setRuleType(_cursor.getInt(_cursorIndexOfRuleType));
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setSendTime(_cursor.getString(_cursorIndexOfSendTime));
        _result.setReceiveTime(_cursor.getString(_cursorIndexOfReceiveTime));
        _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
        _result.setKeyName(_cursor.getString(_cursorIndexOfKeyName));
        _result.setWeeks(_cursor.getString(_cursorIndexOfWeeks));
        _result.setSendUser(_cursor.getString(_cursorIndexOfSendUser));
        _result.setStartTimeRange(_cursor.getString(_cursorIndexOfStartTimeRange));
        _result.setEndTimeRange(_cursor.getString(_cursorIndexOfEndTimeRange));
        _result.setMac(_cursor.getString(_cursorIndexOfMac));
        _result.setUserType(_cursor.getInt(_cursorIndexOfUserType));
        _result.setAccount(_cursor.getString(_cursorIndexOfAccount));
        _result.setOfflineOpen(_cursor.getInt(_cursorIndexOfOfflineOpen));
        _result.setRuleTypeString(_cursor.getString(_cursorIndexOfRuleTypeString));
        _result.setRuleTypeDrawableId(_cursor.getInt(_cursorIndexOfRuleTypeDrawableId));
        _result.setStatusString(_cursor.getString(_cursorIndexOfStatusString));
        _result.setTotalNum(_cursor.getString(_cursorIndexOfTotalNum));
        _result.setAvailNum(_cursor.getString(_cursorIndexOfAvailNum));
        _result.setCardEnable(_cursor.getInt(_cursorIndexOfCardEnable));
        _result.setAuthorizedTypeString(_cursor.getString(_cursorIndexOfAuthorizedTypeString));
        final String _tmp;
        // A NULL innerList column reaches fromJson as null; what it returns for that case decides
        // the Key's innerList.
        _tmp = _cursor.getString(_cursorIndexOfInnerList);
        _result.setInnerList(__industryLockMsgConverter.fromJson(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both run even when mapping throws, so the cursor is never leaked and the pooled query
      // always goes back.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empties ut_key in one transaction; observers of both LiveData queries are then notified of the
   * change to ut_key.
   */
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

  /**
   * Runs the UPDATE once for each key inside one transaction. If any row raises a constraint
   * error, the exception skips setTransactionSuccessful and none of the updates are kept.
   */
  @Override
  public void update(final Key... keys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the total number of rows changed, which is discarded here, so keys
      // with no matching row go unreported.
      __updateAdapterOfKey.handleMultiple(keys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike getById, this returns at once; the query runs later, off the caller's thread, when the
   * LiveData is observed.
   */
  @Override
  public LiveData<Key> getLiveDataById(final long keyId) {
    final String _sql = "select * from ut_key where keyId =?";
    // Bound once here and kept for the life of the LiveData; every re-run repeats this same bound
    // query, so the keyId cannot change afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, keyId);
    // The table list names only ut_key, so writes to other tables never trigger a re-run. The
    // false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ut_key"}, false, new Callable<Key>() {
      @Override
      public Key call() throws Exception {
        // Runs on each activation and each invalidation of ut_key, and builds a new Key every time
        // rather than updating the one emitted before.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
          final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
          final int _cursorIndexOfSendUser = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUser");
          final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
          final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
          final int _cursorIndexOfRuleTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleTypeString");
          final int _cursorIndexOfRuleTypeDrawableId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleTypeDrawableId");
          final int _cursorIndexOfStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusString");
          final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
          final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
          final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
          final int _cursorIndexOfAuthorizedTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizedTypeString");
          final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
          final Key _result;
          // When the row is gone, for example after deleteById on the observed keyId, the next run
          // emits null, so observers must handle null.
          if (_cursor.moveToFirst()) {
            _result = new Key();
            _result.setKeyId(_cursor.getLong(_cursorIndexOfKeyId));
            _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
            _result.setDesc(_cursor.getString(_cursorIndexOfDesc));
            _result.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
            _result.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
            _result.setRuleType(_cursor.getInt(_cursorIndexOfRuleType));
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.setSendTime(_cursor.getString(_cursorIndexOfSendTime));
            _result.setReceiveTime(_cursor.getString(_cursorIndexOfReceiveTime));
            _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
            _result.setKeyName(_cursor.getString(_cursorIndexOfKeyName));
            _result.setWeeks(_cursor.getString(_cursorIndexOfWeeks));
            _result.setSendUser(_cursor.getString(_cursorIndexOfSendUser));
            _result.setStartTimeRange(_cursor.getString(_cursorIndexOfStartTimeRange));
            _result.setEndTimeRange(_cursor.getString(_cursorIndexOfEndTimeRange));
            _result.setMac(_cursor.getString(_cursorIndexOfMac));
            _result.setUserType(_cursor.getInt(_cursorIndexOfUserType));
            _result.setAccount(_cursor.getString(_cursorIndexOfAccount));
            _result.setOfflineOpen(_cursor.getInt(_cursorIndexOfOfflineOpen));
            _result.setRuleTypeString(_cursor.getString(_cursorIndexOfRuleTypeString));
            _result.setRuleTypeDrawableId(_cursor.getInt(_cursorIndexOfRuleTypeDrawableId));
            _result.setStatusString(_cursor.getString(_cursorIndexOfStatusString));
            _result.setTotalNum(_cursor.getString(_cursorIndexOfTotalNum));
            _result.setAvailNum(_cursor.getString(_cursorIndexOfAvailNum));
            _result.setCardEnable(_cursor.getInt(_cursorIndexOfCardEnable));
            _result.setAuthorizedTypeString(_cursor.getString(_cursorIndexOfAuthorizedTypeString));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInnerList);
            _result.setInnerList(__industryLockMsgConverter.fromJson(_tmp));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay bound for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Release cannot happen in call, because call may run many times with the same statement; it
      // waits until this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a live list of every Key whose mac matches the LIKE pattern, re-read after each change
   * to ut_key.
   */
  @Override
  public LiveData<List<Key>> getLiveDataByMac(final String mac) {
    // ORDER BY keyId ASC keeps the list order stable between re-runs; without it, row order would
    // follow SQLite's scan and could differ.
    final String _sql = "select * from ut_key where mac like ? ORDER BY keyId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mac binds NULL, and LIKE NULL never matches, so observers receive an empty list
    // instead of an error.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"ut_key"}, false, new Callable<List<Key>>() {
      @Override
      public List<Key> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "keyName");
          final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
          final int _cursorIndexOfSendUser = CursorUtil.getColumnIndexOrThrow(_cursor, "sendUser");
          final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
          final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
          final int _cursorIndexOfRuleTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleTypeString");
          final int _cursorIndexOfRuleTypeDrawableId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleTypeDrawableId");
          final int _cursorIndexOfStatusString = CursorUtil.getColumnIndexOrThrow(_cursor, "statusString");
          final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
          final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
          final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
          final int _cursorIndexOfAuthorizedTypeString = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizedTypeString");
          final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
          // Sized from the row count up front; an empty cursor yields an empty list, never null.
          final List<Key> _result = new ArrayList<Key>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in keyId
          // order.
          while (_cursor.moveToNext()) {
            final Key _item;
            _item = new Key();
            _item.setKeyId(_cursor.getLong(_cursorIndexOfKeyId));
            _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
            _item.setDesc(_cursor.getString(_cursorIndexOfDesc));
            _item.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
            _item.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
            _item.setRuleType(_cursor.getInt(_cursorIndexOfRuleType));
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _item.setSendTime(_cursor.getString(_cursorIndexOfSendTime));
            _item.setReceiveTime(_cursor.getString(_cursorIndexOfReceiveTime));
            _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
            _item.setKeyName(_cursor.getString(_cursorIndexOfKeyName));
            _item.setWeeks(_cursor.getString(_cursorIndexOfWeeks));
            _item.setSendUser(_cursor.getString(_cursorIndexOfSendUser));
            _item.setStartTimeRange(_cursor.getString(_cursorIndexOfStartTimeRange));
            _item.setEndTimeRange(_cursor.getString(_cursorIndexOfEndTimeRange));
            _item.setMac(_cursor.getString(_cursorIndexOfMac));
            _item.setUserType(_cursor.getInt(_cursorIndexOfUserType));
            _item.setAccount(_cursor.getString(_cursorIndexOfAccount));
            _item.setOfflineOpen(_cursor.getInt(_cursorIndexOfOfflineOpen));
            _item.setRuleTypeString(_cursor.getString(_cursorIndexOfRuleTypeString));
            _item.setRuleTypeDrawableId(_cursor.getInt(_cursorIndexOfRuleTypeDrawableId));
            _item.setStatusString(_cursor.getString(_cursorIndexOfStatusString));
            _item.setTotalNum(_cursor.getString(_cursorIndexOfTotalNum));
            _item.setAvailNum(_cursor.getString(_cursorIndexOfAvailNum));
            _item.setCardEnable(_cursor.getInt(_cursorIndexOfCardEnable));
            _item.setAuthorizedTypeString(_cursor.getString(_cursorIndexOfAuthorizedTypeString));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInnerList);
            _item.setInnerList(__industryLockMsgConverter.fromJson(_tmp));
            // Each row gets its own Key and its own parsed innerList, so changing one item does
            // not affect another.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getLiveDataById, the bound statement lives as long as the callable and is released
        // only when it is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Deletes every row whose mac matches the pattern. For example, the pattern ab% removes all keys
   * whose mac starts with ab, while an exact value removes only rows with that mac. The count is
   * discarded.
   */
  @Override
  public void deleteByMac(final String mac) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction, release order as deleteById; the release in finally keeps
    // the shared statement reusable after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMac.acquire();
    int _argIndex = 1;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, matching the order used by the
      // other delete methods.
      __db.endTransaction();
      __preparedStmtOfDeleteByMac.release(_stmt);
    }
  }
}
