/*
 * Stores and reads lock records in the SQLite table lockkey through Room, mapping each row's 53
 * columns to and from a LockKey object. Writes go through statements built once in the
 * constructor: an insert-or-replace adapter, an update-by-id adapter and seven fixed DELETE or
 * UPDATE statements, each run inside its own transaction. Reads either run once on the calling
 * thread and return a list or a single row, or are wrapped in LiveData or an RxJava Flowable that
 * reruns the query whenever Room reports a change to lockkey. Every read maps columns by name,
 * turns the integer isScan back into a boolean, and passes innerList through the same converter
 * instance the write binders use to turn it into text.
 */
package com.ut.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ut.database.entity.LockKey;
import com.ut.database.util.IndustryLockMsgConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and filled once, in the constructor or their initializer. The adapters and
 * shared statements they hold carry the per-call binding state. Every public method below either
 * runs one of them inside a transaction or builds a fresh query object for a read.
 */
@SuppressWarnings("unchecked")
public final class LockKeyDaoImpl implements LockKeyDao {
  /**
   * The database that every transaction, statement, cursor and change-tracked query in this class
   * runs against. It also supplies the invalidation tracker behind the LiveData results and the
   * executor used by RxRoom.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole LockKey as one row. Because its SQL says INSERT OR REPLACE, a row that collides
   * with an existing one on a primary key or unique constraint deletes the old row and stores the
   * new one instead of raising an error.
   */
  private final EntityInsertionAdapter<LockKey> __insertionAdapterOfLockKey;

  /**
   * Used only by updateLocks. It rewrites every column of the row whose id equals the object's id,
   * so fields the object leaves at default values overwrite the stored values too.
   */
  private final EntityDeletionOrUpdateAdapter<LockKey> __updateAdapterOfLockKey;

  /**
   * Each SharedSQLiteStatement compiles its SQL on first acquire. Later acquires get the same
   * compiled statement back as long as the previous user released it; an acquire made while the
   * statement is still held gets a freshly compiled one instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Removes rows by mac pattern. It shares the LIKE semantics of findByMac and getByMacLive, so an
   * argument that finds a row there deletes that same row here.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByMac;

  /**
   * Removes rows by an exact keyId comparison. This may remove several rows if they share that
   * keyId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKeyId;

  /**
   * Changes only keyStatus, for every row with the given keyId, and leaves every other column as
   * stored.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateKeyStatus;

  /**
   * Changes only userType, keyed by keyId like the keyStatus statement. userType drives both the
   * userType = 1 filters and the first sort key of several reads.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserType;

  /**
   * Changes only the name column. Unlike the keyStatus and userType statements, this one is keyed
   * by id, not keyId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  /**
   * Changes only groupId, keyed by id. The value decides whether the row shows up in
   * getByGroupLive or in getUngroupedLocksLive.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupId;

  /**
   * A single converter instance is shared by both write binders and every read mapping. This means
   * innerList is turned into text, and back again, by the same object on every path.
   */
  private final IndustryLockMsgConverter converter = new IndustryLockMsgConverter();


  /**
   * Builds the two entity adapters and the seven fixed statements without touching the database.
   * Each SQL string is compiled only when its statement is first acquired, so constructing the DAO
   * does no database I/O.
   */
  public LockKeyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL once, and bind fills it in for each object
    // passed to insert.
    this.__insertionAdapterOfLockKey = new EntityInsertionAdapter<LockKey>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 53 placeholders must stay in step with the bind indexes below,
        // with the UPDATE text and with the read mappings further down. A column added in one
        // place but not the others shifts every later value into the wrong column.
        return "INSERT OR REPLACE INTO `lockkey` (`id`,`name`,`status`,`keyStatus`,`modelNum`,`groupId`,`userType`,`ruleType`,`electric`,`type`,`mac`,`blueKey`,`latitude`,`adminPwd`,`createTime`,`lockVersion`,`initTime`,`longitude`,`flowNo`,`encryptType`,`encryptKey`,`keyId`,`isInOrg`,`innerType`,`manufacturer`,`openVal`,`beeper`,`doorBell`,`volume`,`pryVal`,`alarmVol`,`communicationVersion`,`appType`,`canOpen`,`startTime`,`endTime`,`startTimeRange`,`endTimeRange`,`weeks`,`totalNum`,`availNum`,`orgId`,`orgName`,`deviceId`,`offlineOpen`,`cardBlackListVer`,`cardSupport`,`classifyKeyTypes`,`cardEnable`,`calibrated`,`delayTime`,`innerList`,`isScan`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one LockKey to placeholders 1 through 53 in column order. Object-valued getters are
      // checked and bound as SQL NULL when null. Numeric getters go straight through bindLong, so
      // those columns always receive a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, LockKey value) {
        // Index 1 is the id column. The update adapter, updateLockName and updateGroupId all pick
        // rows by this column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // status and keyStatus are bound without a null branch. keyStatus is the column that
        // updateKeyStatus later overwrites for a given keyId.
        stmt.bindLong(3, value.getStatus());
        stmt.bindLong(4, value.getKeyStatus());
        if (value.getModelNum() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModelNum());
        }
        // groupId is stored as a number. getUngroupedLocksLive selects any value of 0 or below,
        // and getByGroupLive matches a positive value exactly.
        stmt.bindLong(6, value.getGroupId());
        // userType is the first sort key in getAllLocks, getByGroupLive, getUngroupedLocksLive and
        // the Flowable. It is also the filter value 1 in both owned-lock queries and a tie-breaker
        // in searchByNameLive.
        stmt.bindLong(7, value.getUserType());
        stmt.bindLong(8, value.getRuleType());
        stmt.bindLong(9, value.getElectric());
        stmt.bindLong(10, value.getType());
        if (value.getMac() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMac());
        }
        if (value.getBlueKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBlueKey());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLatitude());
        }
        if (value.getAdminPwd() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdminPwd());
        }
        // createTime here and initTime at index 17 are bound as longs and read back with getLong,
        // so their full 64-bit range survives. initTime is the second, descending, sort key of the
        // ordered reads.
        stmt.bindLong(15, value.getCreateTime());
        if (value.getLockVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLockVersion());
        }
        stmt.bindLong(17, value.getInitTime());
        if (value.getLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLongitude());
        }
        if (value.getFlowNo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFlowNo());
        }
        stmt.bindLong(20, value.getEncryptType());
        if (value.getEncryptKey() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEncryptKey());
        }
        // keyId is the match key for deleteByKeyId, updateKeyStatus and updateUserType. It is
        // stored as a long and read back with getLong.
        stmt.bindLong(22, value.getKeyId());
        stmt.bindLong(23, value.getIsInOrg());
        stmt.bindLong(24, value.getInnerType());
        if (value.getManufacturer() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getManufacturer());
        }
        stmt.bindLong(26, value.getOpenVal());
        stmt.bindLong(27, value.getBeeper());
        stmt.bindLong(28, value.getDoorBell());
        stmt.bindLong(29, value.getVolume());
        stmt.bindLong(30, value.getPryVal());
        stmt.bindLong(31, value.getAlarmVol());
        if (value.getCommunicationVersion() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCommunicationVersion());
        }
        // appType, together with userType, is what getOwnedLocksLive filters on; that query keeps
        // only rows where both are 1.
        stmt.bindLong(33, value.getAppType());
        stmt.bindLong(34, value.getCanOpen());
        if (value.getStartTime() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getEndTime());
        }
        if (value.getStartTimeRange() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getStartTimeRange());
        }
        if (value.getEndTimeRange() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getEndTimeRange());
        }
        if (value.getWeeks() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getWeeks());
        }
        if (value.getTotalNum() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getTotalNum());
        }
        if (value.getAvailNum() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getAvailNum());
        }
        stmt.bindLong(42, value.getOrgId());
        if (value.getOrgName() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getOrgName());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getDeviceId());
        }
        stmt.bindLong(45, value.getOfflineOpen());
        stmt.bindLong(46, value.getCardBlackListVer());
        stmt.bindLong(47, value.getCardSupport());
        if (value.getClassifyKeyTypes() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getClassifyKeyTypes());
        }
        stmt.bindLong(49, value.getCardEnable());
        if (value.getCalibrated() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getCalibrated());
        }
        if (value.getDelayTime() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getDelayTime());
        }
        // innerList has no SQLite column type of its own, so the shared converter turns it into a
        // String. If toJson yields null, parameter 52 is stored as SQL NULL.
        final String _tmp;
        _tmp = converter.toJson(value.getInnerList());
        if (_tmp == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, _tmp);
        }
        // SQLite has no boolean type, so isScan is stored as integer 1 or 0. The read mappings
        // turn it back with a nonzero test.
        final int _tmp_1;
        _tmp_1 = value.isScan() ? 1 : 0;
        stmt.bindLong(53, _tmp_1);
      }
    };
    // Update adapter: in updateLocks, handleMultiple acquires this statement once, binds and
    // executes it for each object, and then releases it.
    this.__updateAdapterOfLockKey = new EntityDeletionOrUpdateAdapter<LockKey>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT means a constraint violation stops this statement, undoes its own change
        // and throws, which also aborts the surrounding updateLocks transaction. The 53 SET
        // placeholders mirror the insert column order, and the 54th is the WHERE id.
        return "UPDATE OR ABORT `lockkey` SET `id` = ?,`name` = ?,`status` = ?,`keyStatus` = ?,`modelNum` = ?,`groupId` = ?,`userType` = ?,`ruleType` = ?,`electric` = ?,`type` = ?,`mac` = ?,`blueKey` = ?,`latitude` = ?,`adminPwd` = ?,`createTime` = ?,`lockVersion` = ?,`initTime` = ?,`longitude` = ?,`flowNo` = ?,`encryptType` = ?,`encryptKey` = ?,`keyId` = ?,`isInOrg` = ?,`innerType` = ?,`manufacturer` = ?,`openVal` = ?,`beeper` = ?,`doorBell` = ?,`volume` = ?,`pryVal` = ?,`alarmVol` = ?,`communicationVersion` = ?,`appType` = ?,`canOpen` = ?,`startTime` = ?,`endTime` = ?,`startTimeRange` = ?,`endTimeRange` = ?,`weeks` = ?,`totalNum` = ?,`availNum` = ?,`orgId` = ?,`orgName` = ?,`deviceId` = ?,`offlineOpen` = ?,`cardBlackListVer` = ?,`cardSupport` = ?,`classifyKeyTypes` = ?,`cardEnable` = ?,`calibrated` = ?,`delayTime` = ?,`innerList` = ?,`isScan` = ? WHERE `id` = ?";
      }

      // Fills parameters 1 to 53 exactly as the insert binder does, then repeats the id as
      // parameter 54. Keep both binders identical when editing either one.
      @Override
      public void bind(SupportSQLiteStatement stmt, LockKey value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getStatus());
        stmt.bindLong(4, value.getKeyStatus());
        if (value.getModelNum() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModelNum());
        }
        stmt.bindLong(6, value.getGroupId());
        stmt.bindLong(7, value.getUserType());
        stmt.bindLong(8, value.getRuleType());
        stmt.bindLong(9, value.getElectric());
        stmt.bindLong(10, value.getType());
        if (value.getMac() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMac());
        }
        if (value.getBlueKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBlueKey());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLatitude());
        }
        if (value.getAdminPwd() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAdminPwd());
        }
        stmt.bindLong(15, value.getCreateTime());
        if (value.getLockVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLockVersion());
        }
        stmt.bindLong(17, value.getInitTime());
        if (value.getLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLongitude());
        }
        if (value.getFlowNo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFlowNo());
        }
        stmt.bindLong(20, value.getEncryptType());
        if (value.getEncryptKey() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEncryptKey());
        }
        // keyId is overwritten as well, so an update can change which rows deleteByKeyId,
        // updateKeyStatus and updateUserType find later.
        stmt.bindLong(22, value.getKeyId());
        stmt.bindLong(23, value.getIsInOrg());
        stmt.bindLong(24, value.getInnerType());
        if (value.getManufacturer() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getManufacturer());
        }
        stmt.bindLong(26, value.getOpenVal());
        stmt.bindLong(27, value.getBeeper());
        stmt.bindLong(28, value.getDoorBell());
        stmt.bindLong(29, value.getVolume());
        stmt.bindLong(30, value.getPryVal());
        stmt.bindLong(31, value.getAlarmVol());
        if (value.getCommunicationVersion() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCommunicationVersion());
        }
        stmt.bindLong(33, value.getAppType());
        stmt.bindLong(34, value.getCanOpen());
        if (value.getStartTime() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getEndTime());
        }
        if (value.getStartTimeRange() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getStartTimeRange());
        }
        if (value.getEndTimeRange() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getEndTimeRange());
        }
        if (value.getWeeks() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getWeeks());
        }
        if (value.getTotalNum() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getTotalNum());
        }
        if (value.getAvailNum() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getAvailNum());
        }
        stmt.bindLong(42, value.getOrgId());
        if (value.getOrgName() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getOrgName());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getDeviceId());
        }
        stmt.bindLong(45, value.getOfflineOpen());
        stmt.bindLong(46, value.getCardBlackListVer());
        stmt.bindLong(47, value.getCardSupport());
        if (value.getClassifyKeyTypes() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getClassifyKeyTypes());
        }
        stmt.bindLong(49, value.getCardEnable());
        if (value.getCalibrated() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getCalibrated());
        }
        if (value.getDelayTime() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getDelayTime());
        }
        // Same converter call as on the insert path, so the stored innerList text is produced the
        // same way whether the row was inserted or updated.
        final String _tmp;
        _tmp = converter.toJson(value.getInnerList());
        if (_tmp == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, _tmp);
        }
        // Same 1/0 encoding of isScan as on insert, so both write paths are read back identically.
        final int _tmp_1;
        _tmp_1 = value.isScan() ? 1 : 0;
        stmt.bindLong(53, _tmp_1);
        // Parameter 54 selects the row: the one whose id equals this object's id. The SET list
        // writes id at index 1 with that same value, so the key does not move. A null id binds
        // NULL, and id = NULL is never true in SQL, so no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getId());
        }
      }
    };
    // Statement behind deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row is removed. Because lockkey changes, Room's tracker
        // reruns every live query on the table, and they then emit empty results.
        final String _query = "DELETE FROM lockkey";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMac = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // mac LIKE ? treats the argument as a pattern. SQLite's LIKE ignores ASCII letter case, %
        // matches any run of characters and _ matches any single one. For example, 'ab%' removes
        // every row whose mac starts with ab or AB.
        final String _query = "DELETE FROM lockkey WHERE mac LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByKeyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact match on keyId; a value that no row holds deletes nothing.
        final String _query = "DELETE FROM lockkey WHERE keyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateKeyStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new keyStatus and placeholder 2 is the keyId, the reverse of
        // updateKeyStatus's parameter order. The method binds them to match this SQL.
        final String _query = "UPDATE lockkey SET keyStatus = ? WHERE keyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same parameter layout as the keyStatus statement: the new value first, then the keyId.
        final String _query = "UPDATE lockkey SET userType = ? WHERE keyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by id, so it renames only the rows whose id equals the bound value.
        final String _query = "UPDATE lockkey SET name = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new groupId and placeholder 2 is the row id.
        final String _query = "UPDATE lockkey SET groupId = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Rewrites each LockKey in the list over the row with the same id, inside one transaction.
   * Either every update commits, or, if any one throws, they all roll back. An empty list executes
   * nothing and commits an empty transaction.
   */
  @Override
  public void updateLocks(final List<LockKey> locks) {
    // Room's guard that throws if this blocking call is made while a suspending, coroutine-based
    // transaction is active.
    __db.assertNotSuspendingTransaction();
    // beginTransaction also checks the calling thread. Unless the database allows main-thread
    // queries, this method must not be called on the main thread.
    __db.beginTransaction();
    try {
      // handleMultiple returns the count of changed rows, but that count is discarded. An object
      // whose id matches no row is therefore skipped without any signal to the caller.
      __updateAdapterOfLockKey.handleMultiple(locks);
      // Reached only when every update in the list succeeded. This call is what makes
      // endTransaction commit rather than roll back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and exception. Without it, the database would be left inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction. On a table that is already empty, the delete affects no
   * rows and still commits.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction begins and handed back in finally after it ends, so even a
    // failing delete returns the statement for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of affected rows is not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing lets the next deleteAll reuse this compiled statement. A statement left acquired
      // would force every later call to compile a new one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes every row whose mac matches the argument under LIKE rules, inside one transaction.
   */
  @Override
  public void deleteByMac(final String mac) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMac.acquire();
    int _argIndex = 1;
    // A null mac binds SQL NULL. mac LIKE NULL evaluates to NULL, never true, so no row is
    // deleted.
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    // Binding happens before the try block; only the execution is guarded. The finally block still
    // ends the transaction and releases the statement whatever the delete does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMac.release(_stmt);
    }
  }

  /**
   * Removes every row with this keyId in one transaction. A keyId with no rows removes nothing and
   * throws nothing.
   */
  @Override
  public void deleteByKeyId(final long keyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKeyId.acquire();
    int _argIndex = 1;
    // keyId is a primitive long, so this binding needs no null branch, unlike the mac delete.
    _stmt.bindLong(_argIndex, keyId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKeyId.release(_stmt);
    }
  }

  /**
   * Sets keyStatus on every row with the given keyId. For example, updateKeyStatus(7, 2) binds 2
   * to placeholder 1 and 7 to placeholder 2, running UPDATE lockkey SET keyStatus = 2 WHERE keyId
   * = 7.
   */
  @Override
  public void updateKeyStatus(final long keyId, final int keyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKeyStatus.acquire();
    int _argIndex = 1;
    // The int argument is widened to long for bindLong; the read mappings fetch it back with
    // getInt.
    _stmt.bindLong(_argIndex, keyStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, keyId);
    __db.beginTransaction();
    try {
      // Executes once, and rows with other keyIds keep their keyStatus. The change marks lockkey
      // as modified, so the live queries recompute.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateKeyStatus.release(_stmt);
    }
  }

  /**
   * Same flow as updateKeyStatus, but for userType. A change here can move a row into or out of
   * both userType = 1 LiveData lists, and it changes the row's position in every read sorted by
   * userType.
   */
  @Override
  public void updateUserType(final long keyId, final int userType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserType.acquire();
    int _argIndex = 1;
    // The value goes first and the keyId second, matching the placeholder order in the SQL rather
    // than the argument order.
    _stmt.bindLong(_argIndex, userType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, keyId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserType.release(_stmt);
    }
  }

  /**
   * Renames the row whose id matches the argument, in one transaction. The new name also changes
   * which searchByNameLive patterns match that row.
   */
  @Override
  public void updateLockName(final long id, final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    int _argIndex = 1;
    // A null name is stored as SQL NULL, and such a row then matches no LIKE pattern in
    // searchByNameLive.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // id is bound as a number against the id column, as placeholder 2 after the name.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  /**
   * Moves the row with the given id into groupId. A value of 0 or below places it in
   * getUngroupedLocksLive and removes it from getByGroupLive for its former group; the live
   * queries on lockkey rerun either way.
   */
  @Override
  public void updateGroupId(final long id, final long groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupId.acquire();
    int _argIndex = 1;
    // groupId fills placeholder 1 and id fills placeholder 2, matching SET groupId = ? WHERE id =
    // ?.
    _stmt.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupId.release(_stmt);
    }
  }

  /**
   * Blocking read of every row, sorted by userType ascending and then by initTime descending. For
   * example, rows (userType 2, initTime 50), (1, 100) and (1, 200) come back as (1, 200), (1,
   * 100), (2, 50). An empty table yields an empty list, never null.
   */
  @Override
  public List<LockKey> getAllLocks() {
    final String _sql = "SELECT * FROM lockkey ORDER BY userType ASC , initTime DESC";
    // A pooled query object sized for zero arguments. It belongs to this call alone and is
    // returned to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same suspending-transaction guard as the write methods. This read runs on the calling thread
    // and blocks it until the whole list is built.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means there is no cancellation
    // signal, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order SELECT * returns. getColumnIndexOrThrow throws if any named
      // column is absent, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
      final int _cursorIndexOfModelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNum");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
      final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
      final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfFlowNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flowNo");
      final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
      final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfIsInOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "isInOrg");
      final int _cursorIndexOfInnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "innerType");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfOpenVal = CursorUtil.getColumnIndexOrThrow(_cursor, "openVal");
      final int _cursorIndexOfBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "beeper");
      final int _cursorIndexOfDoorBell = CursorUtil.getColumnIndexOrThrow(_cursor, "doorBell");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfPryVal = CursorUtil.getColumnIndexOrThrow(_cursor, "pryVal");
      final int _cursorIndexOfAlarmVol = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVol");
      final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
      final int _cursorIndexOfCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "canOpen");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
      final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
      final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
      final int _cursorIndexOfCardBlackListVer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBlackListVer");
      final int _cursorIndexOfCardSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSupport");
      final int _cursorIndexOfClassifyKeyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyKeyTypes");
      final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
      final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrated");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
      final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
      // Presized to the row count so the list does not have to grow while it fills.
      final List<LockKey> _result = new ArrayList<LockKey>(_cursor.getCount());
      // The cursor starts before the first row. moveToNext visits each row once and returns false
      // past the last, so an empty table skips the loop entirely.
      while(_cursor.moveToNext()) {
        final LockKey _item;
        // Each row becomes a fresh LockKey filled through setters, in the same column order the
        // binders use.
        _item = new LockKey();
        final String _tmpId;
        // getString gives null for a NULL cell, so text columns come back null exactly where the
        // binders stored NULL.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        // Numeric columns are read without a null check. A NULL cell becomes whatever getInt
        // yields for it, not a null field.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpKeyStatus;
        _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
        _item.setKeyStatus(_tmpKeyStatus);
        final String _tmpModelNum;
        _tmpModelNum = _cursor.getString(_cursorIndexOfModelNum);
        _item.setModelNum(_tmpModelNum);
        final long _tmpGroupId;
        // groupId, createTime, initTime, keyId and orgId are read with getLong. The other numeric
        // columns use getInt, so only values inside int range read back unchanged there.
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final int _tmpRuleType;
        _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
        _item.setRuleType(_tmpRuleType);
        final int _tmpElectric;
        _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
        _item.setElectric(_tmpElectric);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpBlueKey;
        _tmpBlueKey = _cursor.getString(_cursorIndexOfBlueKey);
        _item.setBlueKey(_tmpBlueKey);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpAdminPwd;
        _tmpAdminPwd = _cursor.getString(_cursorIndexOfAdminPwd);
        _item.setAdminPwd(_tmpAdminPwd);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLockVersion;
        _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
        _item.setLockVersion(_tmpLockVersion);
        final long _tmpInitTime;
        _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
        _item.setInitTime(_tmpInitTime);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpFlowNo;
        _tmpFlowNo = _cursor.getString(_cursorIndexOfFlowNo);
        _item.setFlowNo(_tmpFlowNo);
        final int _tmpEncryptType;
        _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
        _item.setEncryptType(_tmpEncryptType);
        final String _tmpEncryptKey;
        _tmpEncryptKey = _cursor.getString(_cursorIndexOfEncryptKey);
        _item.setEncryptKey(_tmpEncryptKey);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _item.setKeyId(_tmpKeyId);
        final int _tmpIsInOrg;
        _tmpIsInOrg = _cursor.getInt(_cursorIndexOfIsInOrg);
        _item.setIsInOrg(_tmpIsInOrg);
        final int _tmpInnerType;
        _tmpInnerType = _cursor.getInt(_cursorIndexOfInnerType);
        _item.setInnerType(_tmpInnerType);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _item.setManufacturer(_tmpManufacturer);
        final int _tmpOpenVal;
        _tmpOpenVal = _cursor.getInt(_cursorIndexOfOpenVal);
        _item.setOpenVal(_tmpOpenVal);
        final int _tmpBeeper;
        _tmpBeeper = _cursor.getInt(_cursorIndexOfBeeper);
        _item.setBeeper(_tmpBeeper);
        final int _tmpDoorBell;
        _tmpDoorBell = _cursor.getInt(_cursorIndexOfDoorBell);
        _item.setDoorBell(_tmpDoorBell);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final int _tmpPryVal;
        _tmpPryVal = _cursor.getInt(_cursorIndexOfPryVal);
        _item.setPryVal(_tmpPryVal);
        final int _tmpAlarmVol;
        _tmpAlarmVol = _cursor.getInt(_cursorIndexOfAlarmVol);
        _item.setAlarmVol(_tmpAlarmVol);
        final String _tmpCommunicationVersion;
        _tmpCommunicationVersion = _cursor.getString(_cursorIndexOfCommunicationVersion);
        _item.setCommunicationVersion(_tmpCommunicationVersion);
        final int _tmpAppType;
        _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
        _item.setAppType(_tmpAppType);
        final int _tmpCanOpen;
        _tmpCanOpen = _cursor.getInt(_cursorIndexOfCanOpen);
        _item.setCanOpen(_tmpCanOpen);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final String _tmpStartTimeRange;
        _tmpStartTimeRange = _cursor.getString(_cursorIndexOfStartTimeRange);
        _item.setStartTimeRange(_tmpStartTimeRange);
        final String _tmpEndTimeRange;
        _tmpEndTimeRange = _cursor.getString(_cursorIndexOfEndTimeRange);
        _item.setEndTimeRange(_tmpEndTimeRange);
        final String _tmpWeeks;
        _tmpWeeks = _cursor.getString(_cursorIndexOfWeeks);
        _item.setWeeks(_tmpWeeks);
        final String _tmpTotalNum;
        _tmpTotalNum = _cursor.getString(_cursorIndexOfTotalNum);
        _item.setTotalNum(_tmpTotalNum);
        final String _tmpAvailNum;
        _tmpAvailNum = _cursor.getString(_cursorIndexOfAvailNum);
        _item.setAvailNum(_tmpAvailNum);
        final long _tmpOrgId;
        _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
        _item.setOrgId(_tmpOrgId);
        final String _tmpOrgName;
        _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        _item.setOrgName(_tmpOrgName);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final int _tmpOfflineOpen;
        _tmpOfflineOpen = _cursor.getInt(_cursorIndexOfOfflineOpen);
        _item.setOfflineOpen(_tmpOfflineOpen);
        final int _tmpCardBlackListVer;
        _tmpCardBlackListVer = _cursor.getInt(_cursorIndexOfCardBlackListVer);
        _item.setCardBlackListVer(_tmpCardBlackListVer);
        final int _tmpCardSupport;
        _tmpCardSupport = _cursor.getInt(_cursorIndexOfCardSupport);
        _item.setCardSupport(_tmpCardSupport);
        final String _tmpClassifyKeyTypes;
        _tmpClassifyKeyTypes = _cursor.getString(_cursorIndexOfClassifyKeyTypes);
        _item.setClassifyKeyTypes(_tmpClassifyKeyTypes);
        final int _tmpCardEnable;
        _tmpCardEnable = _cursor.getInt(_cursorIndexOfCardEnable);
        _item.setCardEnable(_tmpCardEnable);
        final String _tmpCalibrated;
        _tmpCalibrated = _cursor.getString(_cursorIndexOfCalibrated);
        _item.setCalibrated(_tmpCalibrated);
        final String _tmpDelayTime;
        _tmpDelayTime = _cursor.getString(_cursorIndexOfDelayTime);
        _item.setDelayTime(_tmpDelayTime);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInnerList);
        // The stored innerList text goes to the converter's fromJson, the counterpart of the
        // toJson call in the binders.
        _item.setInnerList(converter.fromJson(_tmp));
        final boolean _tmpIsScan;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
        // Any nonzero integer reads as true: a stored 1 gives true and 0 gives false, and a stray
        // 2 would also give true.
        _tmpIsScan = _tmp_1 != 0;
        _item.setScan(_tmpIsScan);
        _result.add(_item);
      }
      // The list is handed to the caller and is not kept by the DAO.
      return _result;
    } finally {
      // The cursor and the pooled query are freed even when the mapping throws, for example on a
      // missing column.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of the rows with userType = 1. The query has no ORDER BY, so the row order is
   * whatever SQLite returns. The value recomputes whenever lockkey changes, as long as the
   * LiveData has an active observer.
   */
  @Override
  public LiveData<List<LockKey>> getOwnedLocksSimpleLive() {
    final String _sql = "SELECT * FROM lockkey WHERE userType = 1";
    // Acquired once for the life of the LiveData and reused by every rerun, so it is not released
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's tracker watches only lockkey, so any insert, update or delete there marks this
    // LiveData stale, and it recomputes on the query executor. false means each run is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"lockkey"}, false, new Callable<List<LockKey>>() {
      @Override
      public List<LockKey> call() throws Exception {
        // Each rerun opens a new cursor on the shared query object and closes it in finally; the
        // query object itself stays acquired.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved on every run, so a missing column makes that run throw
          // rather than emit a partly filled LockKey.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          final int _cursorIndexOfModelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNum");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
          final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfFlowNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flowNo");
          final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
          final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfIsInOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "isInOrg");
          final int _cursorIndexOfInnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "innerType");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfOpenVal = CursorUtil.getColumnIndexOrThrow(_cursor, "openVal");
          final int _cursorIndexOfBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "beeper");
          final int _cursorIndexOfDoorBell = CursorUtil.getColumnIndexOrThrow(_cursor, "doorBell");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPryVal = CursorUtil.getColumnIndexOrThrow(_cursor, "pryVal");
          final int _cursorIndexOfAlarmVol = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVol");
          final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
          final int _cursorIndexOfCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "canOpen");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
          final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
          final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
          final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
          final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
          final int _cursorIndexOfCardBlackListVer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBlackListVer");
          final int _cursorIndexOfCardSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSupport");
          final int _cursorIndexOfClassifyKeyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyKeyTypes");
          final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
          final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrated");
          final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
          final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
          final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
          // A new list is built per run, so observers receive a new object each time rather than
          // an edited one.
          final List<LockKey> _result = new ArrayList<LockKey>(_cursor.getCount());
          // Visits every row with userType 1 once; when there are none, the loop body never runs.
          while(_cursor.moveToNext()) {
            final LockKey _item;
            _item = new LockKey();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            _item.setKeyStatus(_tmpKeyStatus);
            final String _tmpModelNum;
            _tmpModelNum = _cursor.getString(_cursorIndexOfModelNum);
            _item.setModelNum(_tmpModelNum);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            _item.setUserType(_tmpUserType);
            final int _tmpRuleType;
            _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
            _item.setRuleType(_tmpRuleType);
            final int _tmpElectric;
            _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpBlueKey;
            _tmpBlueKey = _cursor.getString(_cursorIndexOfBlueKey);
            _item.setBlueKey(_tmpBlueKey);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpAdminPwd;
            _tmpAdminPwd = _cursor.getString(_cursorIndexOfAdminPwd);
            _item.setAdminPwd(_tmpAdminPwd);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final String _tmpLockVersion;
            _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
            _item.setLockVersion(_tmpLockVersion);
            final long _tmpInitTime;
            _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
            _item.setInitTime(_tmpInitTime);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpFlowNo;
            _tmpFlowNo = _cursor.getString(_cursorIndexOfFlowNo);
            _item.setFlowNo(_tmpFlowNo);
            final int _tmpEncryptType;
            _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
            _item.setEncryptType(_tmpEncryptType);
            final String _tmpEncryptKey;
            _tmpEncryptKey = _cursor.getString(_cursorIndexOfEncryptKey);
            _item.setEncryptKey(_tmpEncryptKey);
            final long _tmpKeyId;
            _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
            _item.setKeyId(_tmpKeyId);
            final int _tmpIsInOrg;
            _tmpIsInOrg = _cursor.getInt(_cursorIndexOfIsInOrg);
            _item.setIsInOrg(_tmpIsInOrg);
            final int _tmpInnerType;
            _tmpInnerType = _cursor.getInt(_cursorIndexOfInnerType);
            _item.setInnerType(_tmpInnerType);
            final String _tmpManufacturer;
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            _item.setManufacturer(_tmpManufacturer);
            final int _tmpOpenVal;
            _tmpOpenVal = _cursor.getInt(_cursorIndexOfOpenVal);
            _item.setOpenVal(_tmpOpenVal);
            final int _tmpBeeper;
            _tmpBeeper = _cursor.getInt(_cursorIndexOfBeeper);
            _item.setBeeper(_tmpBeeper);
            final int _tmpDoorBell;
            _tmpDoorBell = _cursor.getInt(_cursorIndexOfDoorBell);
            _item.setDoorBell(_tmpDoorBell);
            final int _tmpVolume;
            _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
            _item.setVolume(_tmpVolume);
            final int _tmpPryVal;
            _tmpPryVal = _cursor.getInt(_cursorIndexOfPryVal);
            _item.setPryVal(_tmpPryVal);
            final int _tmpAlarmVol;
            _tmpAlarmVol = _cursor.getInt(_cursorIndexOfAlarmVol);
            _item.setAlarmVol(_tmpAlarmVol);
            final String _tmpCommunicationVersion;
            _tmpCommunicationVersion = _cursor.getString(_cursorIndexOfCommunicationVersion);
            _item.setCommunicationVersion(_tmpCommunicationVersion);
            final int _tmpAppType;
            _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
            _item.setAppType(_tmpAppType);
            final int _tmpCanOpen;
            _tmpCanOpen = _cursor.getInt(_cursorIndexOfCanOpen);
            _item.setCanOpen(_tmpCanOpen);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTimeRange;
            _tmpStartTimeRange = _cursor.getString(_cursorIndexOfStartTimeRange);
            _item.setStartTimeRange(_tmpStartTimeRange);
            final String _tmpEndTimeRange;
            _tmpEndTimeRange = _cursor.getString(_cursorIndexOfEndTimeRange);
            _item.setEndTimeRange(_tmpEndTimeRange);
            final String _tmpWeeks;
            _tmpWeeks = _cursor.getString(_cursorIndexOfWeeks);
            _item.setWeeks(_tmpWeeks);
            final String _tmpTotalNum;
            _tmpTotalNum = _cursor.getString(_cursorIndexOfTotalNum);
            _item.setTotalNum(_tmpTotalNum);
            final String _tmpAvailNum;
            _tmpAvailNum = _cursor.getString(_cursorIndexOfAvailNum);
            _item.setAvailNum(_tmpAvailNum);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item.setOrgId(_tmpOrgId);
            final String _tmpOrgName;
            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            _item.setOrgName(_tmpOrgName);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final int _tmpOfflineOpen;
            _tmpOfflineOpen = _cursor.getInt(_cursorIndexOfOfflineOpen);
            _item.setOfflineOpen(_tmpOfflineOpen);
            final int _tmpCardBlackListVer;
            _tmpCardBlackListVer = _cursor.getInt(_cursorIndexOfCardBlackListVer);
            _item.setCardBlackListVer(_tmpCardBlackListVer);
            final int _tmpCardSupport;
            _tmpCardSupport = _cursor.getInt(_cursorIndexOfCardSupport);
            _item.setCardSupport(_tmpCardSupport);
            final String _tmpClassifyKeyTypes;
            _tmpClassifyKeyTypes = _cursor.getString(_cursorIndexOfClassifyKeyTypes);
            _item.setClassifyKeyTypes(_tmpClassifyKeyTypes);
            final int _tmpCardEnable;
            _tmpCardEnable = _cursor.getInt(_cursorIndexOfCardEnable);
            _item.setCardEnable(_tmpCardEnable);
            final String _tmpCalibrated;
            _tmpCalibrated = _cursor.getString(_cursorIndexOfCalibrated);
            _item.setCalibrated(_tmpCalibrated);
            final String _tmpDelayTime;
            _tmpDelayTime = _cursor.getString(_cursorIndexOfDelayTime);
            _item.setDelayTime(_tmpDelayTime);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInnerList);
            // Same fromJson decoding of innerList as the blocking reads, so a LockKey here matches
            // one from getAllLocks field for field.
            _item.setInnerList(converter.fromJson(_tmp));
            final boolean _tmpIsScan;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
            // Nonzero means true, as in every other mapping in this class.
            _tmpIsScan = _tmp_1 != 0;
            _item.setScan(_tmpIsScan);
            _result.add(_item);
          }
          // Observers receive an empty list, not null, when no row has userType 1.
          return _result;
        } finally {
          // Only the cursor is closed here. The query object stays alive for the next rerun and is
          // released in finalize.
          _cursor.close();
        }
      }

      // Runs only when this Callable is garbage-collected, which is the point at which no further
      // rerun can need the shared query object, so it is safe to return it to the pool there.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A narrower variant of getOwnedLocksSimpleLive. A row needs both userType = 1 and appType = 1,
   * so a row with userType 1 and appType 2 appears in the simple list but not here.
   */
  @Override
  public LiveData<List<LockKey>> getOwnedLocksLive() {
    // Both conditions must hold. With no ORDER BY, the rows come back in whatever order SQLite
    // produces.
    final String _sql = "SELECT * FROM lockkey WHERE userType = 1 and appType = 1";
    // Zero-argument query object kept for the whole life of the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Tracks lockkey alone, so updateUserType or any write that changes appType makes this list
    // recompute.
    return __db.getInvalidationTracker().createLiveData(new String[]{"lockkey"}, false, new Callable<List<LockKey>>() {
      @Override
      public List<LockKey> call() throws Exception {
        // A new cursor is opened per recomputation on the one shared query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run, before the rows are walked.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          final int _cursorIndexOfModelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNum");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
          final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfFlowNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flowNo");
          final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
          final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfIsInOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "isInOrg");
          final int _cursorIndexOfInnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "innerType");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfOpenVal = CursorUtil.getColumnIndexOrThrow(_cursor, "openVal");
          final int _cursorIndexOfBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "beeper");
          final int _cursorIndexOfDoorBell = CursorUtil.getColumnIndexOrThrow(_cursor, "doorBell");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPryVal = CursorUtil.getColumnIndexOrThrow(_cursor, "pryVal");
          final int _cursorIndexOfAlarmVol = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVol");
          final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
          final int _cursorIndexOfCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "canOpen");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
          final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
          final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
          final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
          final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
          final int _cursorIndexOfCardBlackListVer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBlackListVer");
          final int _cursorIndexOfCardSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSupport");
          final int _cursorIndexOfClassifyKeyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyKeyTypes");
          final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
          final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrated");
          final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
          final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
          final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
          // Each run builds its own list, so a list already delivered to an observer is never
          // modified afterwards.
          final List<LockKey> _result = new ArrayList<LockKey>(_cursor.getCount());
          // Walks only the rows that passed both filters.
          while(_cursor.moveToNext()) {
            final LockKey _item;
            _item = new LockKey();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            _item.setKeyStatus(_tmpKeyStatus);
            final String _tmpModelNum;
            _tmpModelNum = _cursor.getString(_cursorIndexOfModelNum);
            _item.setModelNum(_tmpModelNum);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            _item.setUserType(_tmpUserType);
            final int _tmpRuleType;
            _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
            _item.setRuleType(_tmpRuleType);
            final int _tmpElectric;
            _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpBlueKey;
            _tmpBlueKey = _cursor.getString(_cursorIndexOfBlueKey);
            _item.setBlueKey(_tmpBlueKey);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpAdminPwd;
            _tmpAdminPwd = _cursor.getString(_cursorIndexOfAdminPwd);
            _item.setAdminPwd(_tmpAdminPwd);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final String _tmpLockVersion;
            _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
            _item.setLockVersion(_tmpLockVersion);
            final long _tmpInitTime;
            _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
            _item.setInitTime(_tmpInitTime);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpFlowNo;
            _tmpFlowNo = _cursor.getString(_cursorIndexOfFlowNo);
            _item.setFlowNo(_tmpFlowNo);
            final int _tmpEncryptType;
            _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
            _item.setEncryptType(_tmpEncryptType);
            final String _tmpEncryptKey;
            _tmpEncryptKey = _cursor.getString(_cursorIndexOfEncryptKey);
            _item.setEncryptKey(_tmpEncryptKey);
            final long _tmpKeyId;
            _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
            _item.setKeyId(_tmpKeyId);
            final int _tmpIsInOrg;
            _tmpIsInOrg = _cursor.getInt(_cursorIndexOfIsInOrg);
            _item.setIsInOrg(_tmpIsInOrg);
            final int _tmpInnerType;
            _tmpInnerType = _cursor.getInt(_cursorIndexOfInnerType);
            _item.setInnerType(_tmpInnerType);
            final String _tmpManufacturer;
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            _item.setManufacturer(_tmpManufacturer);
            final int _tmpOpenVal;
            _tmpOpenVal = _cursor.getInt(_cursorIndexOfOpenVal);
            _item.setOpenVal(_tmpOpenVal);
            final int _tmpBeeper;
            _tmpBeeper = _cursor.getInt(_cursorIndexOfBeeper);
            _item.setBeeper(_tmpBeeper);
            final int _tmpDoorBell;
            _tmpDoorBell = _cursor.getInt(_cursorIndexOfDoorBell);
            _item.setDoorBell(_tmpDoorBell);
            final int _tmpVolume;
            _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
            _item.setVolume(_tmpVolume);
            final int _tmpPryVal;
            _tmpPryVal = _cursor.getInt(_cursorIndexOfPryVal);
            _item.setPryVal(_tmpPryVal);
            final int _tmpAlarmVol;
            _tmpAlarmVol = _cursor.getInt(_cursorIndexOfAlarmVol);
            _item.setAlarmVol(_tmpAlarmVol);
            final String _tmpCommunicationVersion;
            _tmpCommunicationVersion = _cursor.getString(_cursorIndexOfCommunicationVersion);
            _item.setCommunicationVersion(_tmpCommunicationVersion);
            final int _tmpAppType;
            _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
            // appType is read back with getInt, the same column this query filters on.
            _item.setAppType(_tmpAppType);
            final int _tmpCanOpen;
            _tmpCanOpen = _cursor.getInt(_cursorIndexOfCanOpen);
            _item.setCanOpen(_tmpCanOpen);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTimeRange;
            _tmpStartTimeRange = _cursor.getString(_cursorIndexOfStartTimeRange);
            _item.setStartTimeRange(_tmpStartTimeRange);
            final String _tmpEndTimeRange;
            _tmpEndTimeRange = _cursor.getString(_cursorIndexOfEndTimeRange);
            _item.setEndTimeRange(_tmpEndTimeRange);
            final String _tmpWeeks;
            _tmpWeeks = _cursor.getString(_cursorIndexOfWeeks);
            _item.setWeeks(_tmpWeeks);
            final String _tmpTotalNum;
            _tmpTotalNum = _cursor.getString(_cursorIndexOfTotalNum);
            _item.setTotalNum(_tmpTotalNum);
            final String _tmpAvailNum;
            _tmpAvailNum = _cursor.getString(_cursorIndexOfAvailNum);
            _item.setAvailNum(_tmpAvailNum);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item.setOrgId(_tmpOrgId);
            final String _tmpOrgName;
            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            _item.setOrgName(_tmpOrgName);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final int _tmpOfflineOpen;
            _tmpOfflineOpen = _cursor.getInt(_cursorIndexOfOfflineOpen);
            _item.setOfflineOpen(_tmpOfflineOpen);
            final int _tmpCardBlackListVer;
            _tmpCardBlackListVer = _cursor.getInt(_cursorIndexOfCardBlackListVer);
            _item.setCardBlackListVer(_tmpCardBlackListVer);
            final int _tmpCardSupport;
            _tmpCardSupport = _cursor.getInt(_cursorIndexOfCardSupport);
            _item.setCardSupport(_tmpCardSupport);
            final String _tmpClassifyKeyTypes;
            _tmpClassifyKeyTypes = _cursor.getString(_cursorIndexOfClassifyKeyTypes);
            _item.setClassifyKeyTypes(_tmpClassifyKeyTypes);
            final int _tmpCardEnable;
            _tmpCardEnable = _cursor.getInt(_cursorIndexOfCardEnable);
            _item.setCardEnable(_tmpCardEnable);
            final String _tmpCalibrated;
            _tmpCalibrated = _cursor.getString(_cursorIndexOfCalibrated);
            _item.setCalibrated(_tmpCalibrated);
            final String _tmpDelayTime;
            _tmpDelayTime = _cursor.getString(_cursorIndexOfDelayTime);
            _item.setDelayTime(_tmpDelayTime);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInnerList);
            // innerList is decoded through the shared converter.
            _item.setInnerList(converter.fromJson(_tmp));
            final boolean _tmpIsScan;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
            // The 1/0 column becomes a boolean; any nonzero value gives true.
            _tmpIsScan = _tmp_1 != 0;
            _item.setScan(_tmpIsScan);
            _result.add(_item);
          }
          // An empty list, never null, is emitted when no row meets both conditions.
          return _result;
        } finally {
          // Closing the cursor after each run keeps one rerun from holding the previous run's
          // result rows open.
          _cursor.close();
        }
      }

      // Returns the shared query object to Room's pool once this Callable is collected, because
      // until then a future rerun may still use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Matches names with LIKE, so the caller supplies any wildcards. For example, 'ab' alone matches
   * only names equal to ab, ignoring ASCII case, while '%ab%' matches any name containing it. The
   * rows are then ranked by closeness to the given groupId.
   */
  @Override
  public LiveData<List<LockKey>> searchByNameLive(final String name, final long groupId) {
    // ABS(groupId-?) puts the rows of the requested group first. With groupId 5, rows in groups 5,
    // 3 and 8 have distances 0, 2 and 3 and come out in that order; ties such as groups 3 and 7
    // both at distance 2 fall back to userType ascending.
    final String _sql = "SELECT * FROM lockkey WHERE name LIKE ? ORDER BY ABS(groupId-?),userType ASC";
    // Two argument slots. Both are bound once, below, before the LiveData exists, so a different
    // search term or group needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name binds SQL NULL. name LIKE NULL matches no row, so this LiveData emits an empty
    // list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The second slot is the groupId used inside ABS in the ORDER BY, not a filter: rows from
    // every group still appear.
    _argIndex = 2;
    // A primitive long, so this slot never receives NULL.
    _statement.bindLong(_argIndex, groupId);
    // Rechecks whenever lockkey changes, so renaming a row or moving it between groups reorders or
    // refilters the result without a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"lockkey"}, false, new Callable<List<LockKey>>() {
      @Override
      public List<LockKey> call() throws Exception {
        // Each recomputation reuses the query object with the arguments bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name-based lookup of every column position for this run.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          final int _cursorIndexOfModelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNum");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
          final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfFlowNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flowNo");
          final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
          final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfIsInOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "isInOrg");
          final int _cursorIndexOfInnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "innerType");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfOpenVal = CursorUtil.getColumnIndexOrThrow(_cursor, "openVal");
          final int _cursorIndexOfBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "beeper");
          final int _cursorIndexOfDoorBell = CursorUtil.getColumnIndexOrThrow(_cursor, "doorBell");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPryVal = CursorUtil.getColumnIndexOrThrow(_cursor, "pryVal");
          final int _cursorIndexOfAlarmVol = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVol");
          final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
          final int _cursorIndexOfCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "canOpen");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
          final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
          final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
          final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
          final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
          final int _cursorIndexOfCardBlackListVer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBlackListVer");
          final int _cursorIndexOfCardSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSupport");
          final int _cursorIndexOfClassifyKeyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyKeyTypes");
          final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
          final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrated");
          final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
          final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
          final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
          // A new list per run, sized to the number of matching rows.
          final List<LockKey> _result = new ArrayList<LockKey>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockKey _item;
            _item = new LockKey();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            _item.setKeyStatus(_tmpKeyStatus);
            final String _tmpModelNum;
            _tmpModelNum = _cursor.getString(_cursorIndexOfModelNum);
            _item.setModelNum(_tmpModelNum);
            final long _tmpGroupId;
            // groupId comes back as a long; it is the value the ORDER BY measured the distance
            // from.
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            _item.setUserType(_tmpUserType);
            final int _tmpRuleType;
            _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
            _item.setRuleType(_tmpRuleType);
            final int _tmpElectric;
            _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpBlueKey;
            _tmpBlueKey = _cursor.getString(_cursorIndexOfBlueKey);
            _item.setBlueKey(_tmpBlueKey);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpAdminPwd;
            _tmpAdminPwd = _cursor.getString(_cursorIndexOfAdminPwd);
            _item.setAdminPwd(_tmpAdminPwd);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final String _tmpLockVersion;
            _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
            _item.setLockVersion(_tmpLockVersion);
            final long _tmpInitTime;
            _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
            _item.setInitTime(_tmpInitTime);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpFlowNo;
            _tmpFlowNo = _cursor.getString(_cursorIndexOfFlowNo);
            _item.setFlowNo(_tmpFlowNo);
            final int _tmpEncryptType;
            _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
            _item.setEncryptType(_tmpEncryptType);
            final String _tmpEncryptKey;
            _tmpEncryptKey = _cursor.getString(_cursorIndexOfEncryptKey);
            _item.setEncryptKey(_tmpEncryptKey);
            final long _tmpKeyId;
            _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
            _item.setKeyId(_tmpKeyId);
            final int _tmpIsInOrg;
            _tmpIsInOrg = _cursor.getInt(_cursorIndexOfIsInOrg);
            _item.setIsInOrg(_tmpIsInOrg);
            final int _tmpInnerType;
            _tmpInnerType = _cursor.getInt(_cursorIndexOfInnerType);
            _item.setInnerType(_tmpInnerType);
            final String _tmpManufacturer;
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            _item.setManufacturer(_tmpManufacturer);
            final int _tmpOpenVal;
            _tmpOpenVal = _cursor.getInt(_cursorIndexOfOpenVal);
            _item.setOpenVal(_tmpOpenVal);
            final int _tmpBeeper;
            _tmpBeeper = _cursor.getInt(_cursorIndexOfBeeper);
            _item.setBeeper(_tmpBeeper);
            final int _tmpDoorBell;
            _tmpDoorBell = _cursor.getInt(_cursorIndexOfDoorBell);
            _item.setDoorBell(_tmpDoorBell);
            final int _tmpVolume;
            _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
            _item.setVolume(_tmpVolume);
            final int _tmpPryVal;
            _tmpPryVal = _cursor.getInt(_cursorIndexOfPryVal);
            _item.setPryVal(_tmpPryVal);
            final int _tmpAlarmVol;
            _tmpAlarmVol = _cursor.getInt(_cursorIndexOfAlarmVol);
            _item.setAlarmVol(_tmpAlarmVol);
            final String _tmpCommunicationVersion;
            _tmpCommunicationVersion = _cursor.getString(_cursorIndexOfCommunicationVersion);
            _item.setCommunicationVersion(_tmpCommunicationVersion);
            final int _tmpAppType;
            _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
            _item.setAppType(_tmpAppType);
            final int _tmpCanOpen;
            _tmpCanOpen = _cursor.getInt(_cursorIndexOfCanOpen);
            _item.setCanOpen(_tmpCanOpen);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTimeRange;
            _tmpStartTimeRange = _cursor.getString(_cursorIndexOfStartTimeRange);
            _item.setStartTimeRange(_tmpStartTimeRange);
            final String _tmpEndTimeRange;
            _tmpEndTimeRange = _cursor.getString(_cursorIndexOfEndTimeRange);
            _item.setEndTimeRange(_tmpEndTimeRange);
            final String _tmpWeeks;
            _tmpWeeks = _cursor.getString(_cursorIndexOfWeeks);
            _item.setWeeks(_tmpWeeks);
            final String _tmpTotalNum;
            _tmpTotalNum = _cursor.getString(_cursorIndexOfTotalNum);
            _item.setTotalNum(_tmpTotalNum);
            final String _tmpAvailNum;
            _tmpAvailNum = _cursor.getString(_cursorIndexOfAvailNum);
            _item.setAvailNum(_tmpAvailNum);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item.setOrgId(_tmpOrgId);
            final String _tmpOrgName;
            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            _item.setOrgName(_tmpOrgName);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final int _tmpOfflineOpen;
            _tmpOfflineOpen = _cursor.getInt(_cursorIndexOfOfflineOpen);
            _item.setOfflineOpen(_tmpOfflineOpen);
            final int _tmpCardBlackListVer;
            _tmpCardBlackListVer = _cursor.getInt(_cursorIndexOfCardBlackListVer);
            _item.setCardBlackListVer(_tmpCardBlackListVer);
            final int _tmpCardSupport;
            _tmpCardSupport = _cursor.getInt(_cursorIndexOfCardSupport);
            _item.setCardSupport(_tmpCardSupport);
            final String _tmpClassifyKeyTypes;
            _tmpClassifyKeyTypes = _cursor.getString(_cursorIndexOfClassifyKeyTypes);
            _item.setClassifyKeyTypes(_tmpClassifyKeyTypes);
            final int _tmpCardEnable;
            _tmpCardEnable = _cursor.getInt(_cursorIndexOfCardEnable);
            _item.setCardEnable(_tmpCardEnable);
            final String _tmpCalibrated;
            _tmpCalibrated = _cursor.getString(_cursorIndexOfCalibrated);
            _item.setCalibrated(_tmpCalibrated);
            final String _tmpDelayTime;
            _tmpDelayTime = _cursor.getString(_cursorIndexOfDelayTime);
            _item.setDelayTime(_tmpDelayTime);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInnerList);
            // innerList is decoded with the same converter the binders use.
            _item.setInnerList(converter.fromJson(_tmp));
            final boolean _tmpIsScan;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
            // Any nonzero stored value becomes true.
            _tmpIsScan = _tmp_1 != 0;
            _item.setScan(_tmpIsScan);
            _result.add(_item);
          }
          // An empty list, never null, is delivered when no name matches the pattern.
          return _result;
        } finally {
          // The cursor is closed after each run; the two bound arguments stay on the query object
          // for the next run.
          _cursor.close();
        }
      }

      // Frees the shared query object, with its bound arguments, only when this Callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Rows whose groupId equals the argument, sorted like getAllLocks: userType ascending, then
   * newest initTime first.
   */
  @Override
  public LiveData<List<LockKey>> getByGroupLive(final long groupId) {
    // An exact match on groupId. A group that holds no rows yields an empty list, and rows with 0
    // or a negative groupId belong instead to getUngroupedLocksLive, unless that exact value is
    // passed here.
    final String _sql = "SELECT * FROM lockkey WHERE groupId = ? ORDER BY userType ASC , initTime DESC";
    // One argument slot, filled once below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The group is fixed when the LiveData is created; watching another group needs another call.
    _statement.bindLong(_argIndex, groupId);
    // Recomputes on any lockkey change, so updateGroupId moving a row in or out of this group is
    // reflected automatically.
    return __db.getInvalidationTracker().createLiveData(new String[]{"lockkey"}, false, new Callable<List<LockKey>>() {
      @Override
      public List<LockKey> call() throws Exception {
        // A new cursor per run on the one query object, which keeps the bound groupId.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          final int _cursorIndexOfModelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNum");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
          final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfFlowNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flowNo");
          final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
          final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfIsInOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "isInOrg");
          final int _cursorIndexOfInnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "innerType");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfOpenVal = CursorUtil.getColumnIndexOrThrow(_cursor, "openVal");
          final int _cursorIndexOfBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "beeper");
          final int _cursorIndexOfDoorBell = CursorUtil.getColumnIndexOrThrow(_cursor, "doorBell");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPryVal = CursorUtil.getColumnIndexOrThrow(_cursor, "pryVal");
          final int _cursorIndexOfAlarmVol = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVol");
          final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
          final int _cursorIndexOfCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "canOpen");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
          final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
          final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
          final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
          final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
          final int _cursorIndexOfCardBlackListVer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBlackListVer");
          final int _cursorIndexOfCardSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSupport");
          final int _cursorIndexOfClassifyKeyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyKeyTypes");
          final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
          final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrated");
          final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
          final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
          final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
          // A fresh, presized list per run.
          final List<LockKey> _result = new ArrayList<LockKey>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockKey _item;
            _item = new LockKey();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            _item.setKeyStatus(_tmpKeyStatus);
            final String _tmpModelNum;
            _tmpModelNum = _cursor.getString(_cursorIndexOfModelNum);
            _item.setModelNum(_tmpModelNum);
            final long _tmpGroupId;
            // Every row here carries the requested groupId, since the WHERE clause matched it
            // exactly.
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            _item.setUserType(_tmpUserType);
            final int _tmpRuleType;
            _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
            _item.setRuleType(_tmpRuleType);
            final int _tmpElectric;
            _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpBlueKey;
            _tmpBlueKey = _cursor.getString(_cursorIndexOfBlueKey);
            _item.setBlueKey(_tmpBlueKey);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpAdminPwd;
            _tmpAdminPwd = _cursor.getString(_cursorIndexOfAdminPwd);
            _item.setAdminPwd(_tmpAdminPwd);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final String _tmpLockVersion;
            _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
            _item.setLockVersion(_tmpLockVersion);
            final long _tmpInitTime;
            _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
            _item.setInitTime(_tmpInitTime);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpFlowNo;
            _tmpFlowNo = _cursor.getString(_cursorIndexOfFlowNo);
            _item.setFlowNo(_tmpFlowNo);
            final int _tmpEncryptType;
            _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
            _item.setEncryptType(_tmpEncryptType);
            final String _tmpEncryptKey;
            _tmpEncryptKey = _cursor.getString(_cursorIndexOfEncryptKey);
            _item.setEncryptKey(_tmpEncryptKey);
            final long _tmpKeyId;
            _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
            _item.setKeyId(_tmpKeyId);
            final int _tmpIsInOrg;
            _tmpIsInOrg = _cursor.getInt(_cursorIndexOfIsInOrg);
            _item.setIsInOrg(_tmpIsInOrg);
            final int _tmpInnerType;
            _tmpInnerType = _cursor.getInt(_cursorIndexOfInnerType);
            _item.setInnerType(_tmpInnerType);
            final String _tmpManufacturer;
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            _item.setManufacturer(_tmpManufacturer);
            final int _tmpOpenVal;
            _tmpOpenVal = _cursor.getInt(_cursorIndexOfOpenVal);
            _item.setOpenVal(_tmpOpenVal);
            final int _tmpBeeper;
            _tmpBeeper = _cursor.getInt(_cursorIndexOfBeeper);
            _item.setBeeper(_tmpBeeper);
            final int _tmpDoorBell;
            _tmpDoorBell = _cursor.getInt(_cursorIndexOfDoorBell);
            _item.setDoorBell(_tmpDoorBell);
            final int _tmpVolume;
            _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
            _item.setVolume(_tmpVolume);
            final int _tmpPryVal;
            _tmpPryVal = _cursor.getInt(_cursorIndexOfPryVal);
            _item.setPryVal(_tmpPryVal);
            final int _tmpAlarmVol;
            _tmpAlarmVol = _cursor.getInt(_cursorIndexOfAlarmVol);
            _item.setAlarmVol(_tmpAlarmVol);
            final String _tmpCommunicationVersion;
            _tmpCommunicationVersion = _cursor.getString(_cursorIndexOfCommunicationVersion);
            _item.setCommunicationVersion(_tmpCommunicationVersion);
            final int _tmpAppType;
            _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
            _item.setAppType(_tmpAppType);
            final int _tmpCanOpen;
            _tmpCanOpen = _cursor.getInt(_cursorIndexOfCanOpen);
            _item.setCanOpen(_tmpCanOpen);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTimeRange;
            _tmpStartTimeRange = _cursor.getString(_cursorIndexOfStartTimeRange);
            _item.setStartTimeRange(_tmpStartTimeRange);
            final String _tmpEndTimeRange;
            _tmpEndTimeRange = _cursor.getString(_cursorIndexOfEndTimeRange);
            _item.setEndTimeRange(_tmpEndTimeRange);
            final String _tmpWeeks;
            _tmpWeeks = _cursor.getString(_cursorIndexOfWeeks);
            _item.setWeeks(_tmpWeeks);
            final String _tmpTotalNum;
            _tmpTotalNum = _cursor.getString(_cursorIndexOfTotalNum);
            _item.setTotalNum(_tmpTotalNum);
            final String _tmpAvailNum;
            _tmpAvailNum = _cursor.getString(_cursorIndexOfAvailNum);
            _item.setAvailNum(_tmpAvailNum);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item.setOrgId(_tmpOrgId);
            final String _tmpOrgName;
            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            _item.setOrgName(_tmpOrgName);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final int _tmpOfflineOpen;
            _tmpOfflineOpen = _cursor.getInt(_cursorIndexOfOfflineOpen);
            _item.setOfflineOpen(_tmpOfflineOpen);
            final int _tmpCardBlackListVer;
            _tmpCardBlackListVer = _cursor.getInt(_cursorIndexOfCardBlackListVer);
            _item.setCardBlackListVer(_tmpCardBlackListVer);
            final int _tmpCardSupport;
            _tmpCardSupport = _cursor.getInt(_cursorIndexOfCardSupport);
            _item.setCardSupport(_tmpCardSupport);
            final String _tmpClassifyKeyTypes;
            _tmpClassifyKeyTypes = _cursor.getString(_cursorIndexOfClassifyKeyTypes);
            _item.setClassifyKeyTypes(_tmpClassifyKeyTypes);
            final int _tmpCardEnable;
            _tmpCardEnable = _cursor.getInt(_cursorIndexOfCardEnable);
            _item.setCardEnable(_tmpCardEnable);
            final String _tmpCalibrated;
            _tmpCalibrated = _cursor.getString(_cursorIndexOfCalibrated);
            _item.setCalibrated(_tmpCalibrated);
            final String _tmpDelayTime;
            _tmpDelayTime = _cursor.getString(_cursorIndexOfDelayTime);
            _item.setDelayTime(_tmpDelayTime);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInnerList);
            // innerList is decoded via the converter's fromJson.
            _item.setInnerList(converter.fromJson(_tmp));
            final boolean _tmpIsScan;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
            // The integer flag becomes a boolean: 0 gives false, anything else gives true.
            _tmpIsScan = _tmp_1 != 0;
            _item.setScan(_tmpIsScan);
            _result.add(_item);
          }
          // Observers get an empty list, not null, for a group with no rows.
          return _result;
        } finally {
          // Only the cursor is freed per run; the query object lives on until finalize.
          _cursor.close();
        }
      }

      // The pooled query object for this group is returned only once the Callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Rows that count as ungrouped, sorted by userType ascending and then initTime descending.
   */
  @Override
  public LiveData<List<LockKey>> getUngroupedLocksLive() {
    // groupId <= 0 treats both 0 and negative values as having no group. For example, rows with
    // groupId -1 or 0 appear here, and a row with groupId 1 does not.
    final String _sql = "SELECT * FROM lockkey WHERE groupId <= 0 ORDER BY userType ASC , initTime DESC";
    // Zero-argument query object shared by every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Recomputes on every lockkey change, including updateGroupId calls that move a row into or
    // out of the ungrouped set.
    return __db.getInvalidationTracker().createLiveData(new String[]{"lockkey"}, false, new Callable<List<LockKey>>() {
      @Override
      public List<LockKey> call() throws Exception {
        // A fresh cursor on each recomputation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          final int _cursorIndexOfModelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNum");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
          final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfFlowNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flowNo");
          final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
          final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfIsInOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "isInOrg");
          final int _cursorIndexOfInnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "innerType");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfOpenVal = CursorUtil.getColumnIndexOrThrow(_cursor, "openVal");
          final int _cursorIndexOfBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "beeper");
          final int _cursorIndexOfDoorBell = CursorUtil.getColumnIndexOrThrow(_cursor, "doorBell");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPryVal = CursorUtil.getColumnIndexOrThrow(_cursor, "pryVal");
          final int _cursorIndexOfAlarmVol = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVol");
          final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
          final int _cursorIndexOfCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "canOpen");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
          final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
          final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
          final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
          final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
          final int _cursorIndexOfCardBlackListVer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBlackListVer");
          final int _cursorIndexOfCardSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSupport");
          final int _cursorIndexOfClassifyKeyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyKeyTypes");
          final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
          final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrated");
          final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
          final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
          final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
          // A new list object per run.
          final List<LockKey> _result = new ArrayList<LockKey>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LockKey _item;
            _item = new LockKey();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            _item.setKeyStatus(_tmpKeyStatus);
            final String _tmpModelNum;
            _tmpModelNum = _cursor.getString(_cursorIndexOfModelNum);
            _item.setModelNum(_tmpModelNum);
            final long _tmpGroupId;
            // Each groupId read here is 0 or below, as the WHERE clause requires.
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            _item.setUserType(_tmpUserType);
            final int _tmpRuleType;
            _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
            _item.setRuleType(_tmpRuleType);
            final int _tmpElectric;
            _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpBlueKey;
            _tmpBlueKey = _cursor.getString(_cursorIndexOfBlueKey);
            _item.setBlueKey(_tmpBlueKey);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpAdminPwd;
            _tmpAdminPwd = _cursor.getString(_cursorIndexOfAdminPwd);
            _item.setAdminPwd(_tmpAdminPwd);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final String _tmpLockVersion;
            _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
            _item.setLockVersion(_tmpLockVersion);
            final long _tmpInitTime;
            _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
            _item.setInitTime(_tmpInitTime);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpFlowNo;
            _tmpFlowNo = _cursor.getString(_cursorIndexOfFlowNo);
            _item.setFlowNo(_tmpFlowNo);
            final int _tmpEncryptType;
            _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
            _item.setEncryptType(_tmpEncryptType);
            final String _tmpEncryptKey;
            _tmpEncryptKey = _cursor.getString(_cursorIndexOfEncryptKey);
            _item.setEncryptKey(_tmpEncryptKey);
            final long _tmpKeyId;
            _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
            _item.setKeyId(_tmpKeyId);
            final int _tmpIsInOrg;
            _tmpIsInOrg = _cursor.getInt(_cursorIndexOfIsInOrg);
            _item.setIsInOrg(_tmpIsInOrg);
            final int _tmpInnerType;
            _tmpInnerType = _cursor.getInt(_cursorIndexOfInnerType);
            _item.setInnerType(_tmpInnerType);
            final String _tmpManufacturer;
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            _item.setManufacturer(_tmpManufacturer);
            final int _tmpOpenVal;
            _tmpOpenVal = _cursor.getInt(_cursorIndexOfOpenVal);
            _item.setOpenVal(_tmpOpenVal);
            final int _tmpBeeper;
            _tmpBeeper = _cursor.getInt(_cursorIndexOfBeeper);
            _item.setBeeper(_tmpBeeper);
            final int _tmpDoorBell;
            _tmpDoorBell = _cursor.getInt(_cursorIndexOfDoorBell);
            _item.setDoorBell(_tmpDoorBell);
            final int _tmpVolume;
            _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
            _item.setVolume(_tmpVolume);
            final int _tmpPryVal;
            _tmpPryVal = _cursor.getInt(_cursorIndexOfPryVal);
            _item.setPryVal(_tmpPryVal);
            final int _tmpAlarmVol;
            _tmpAlarmVol = _cursor.getInt(_cursorIndexOfAlarmVol);
            _item.setAlarmVol(_tmpAlarmVol);
            final String _tmpCommunicationVersion;
            _tmpCommunicationVersion = _cursor.getString(_cursorIndexOfCommunicationVersion);
            _item.setCommunicationVersion(_tmpCommunicationVersion);
            final int _tmpAppType;
            _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
            _item.setAppType(_tmpAppType);
            final int _tmpCanOpen;
            _tmpCanOpen = _cursor.getInt(_cursorIndexOfCanOpen);
            _item.setCanOpen(_tmpCanOpen);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTimeRange;
            _tmpStartTimeRange = _cursor.getString(_cursorIndexOfStartTimeRange);
            _item.setStartTimeRange(_tmpStartTimeRange);
            final String _tmpEndTimeRange;
            _tmpEndTimeRange = _cursor.getString(_cursorIndexOfEndTimeRange);
            _item.setEndTimeRange(_tmpEndTimeRange);
            final String _tmpWeeks;
            _tmpWeeks = _cursor.getString(_cursorIndexOfWeeks);
            _item.setWeeks(_tmpWeeks);
            final String _tmpTotalNum;
            _tmpTotalNum = _cursor.getString(_cursorIndexOfTotalNum);
            _item.setTotalNum(_tmpTotalNum);
            final String _tmpAvailNum;
            _tmpAvailNum = _cursor.getString(_cursorIndexOfAvailNum);
            _item.setAvailNum(_tmpAvailNum);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item.setOrgId(_tmpOrgId);
            final String _tmpOrgName;
            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            _item.setOrgName(_tmpOrgName);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final int _tmpOfflineOpen;
            _tmpOfflineOpen = _cursor.getInt(_cursorIndexOfOfflineOpen);
            _item.setOfflineOpen(_tmpOfflineOpen);
            final int _tmpCardBlackListVer;
            _tmpCardBlackListVer = _cursor.getInt(_cursorIndexOfCardBlackListVer);
            _item.setCardBlackListVer(_tmpCardBlackListVer);
            final int _tmpCardSupport;
            _tmpCardSupport = _cursor.getInt(_cursorIndexOfCardSupport);
            _item.setCardSupport(_tmpCardSupport);
            final String _tmpClassifyKeyTypes;
            _tmpClassifyKeyTypes = _cursor.getString(_cursorIndexOfClassifyKeyTypes);
            _item.setClassifyKeyTypes(_tmpClassifyKeyTypes);
            final int _tmpCardEnable;
            _tmpCardEnable = _cursor.getInt(_cursorIndexOfCardEnable);
            _item.setCardEnable(_tmpCardEnable);
            final String _tmpCalibrated;
            _tmpCalibrated = _cursor.getString(_cursorIndexOfCalibrated);
            _item.setCalibrated(_tmpCalibrated);
            final String _tmpDelayTime;
            _tmpDelayTime = _cursor.getString(_cursorIndexOfDelayTime);
            _item.setDelayTime(_tmpDelayTime);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInnerList);
            // innerList goes back through fromJson on the shared converter.
            _item.setInnerList(converter.fromJson(_tmp));
            final boolean _tmpIsScan;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
            // A stored 1 gives true and 0 gives false.
            _tmpIsScan = _tmp_1 != 0;
            _item.setScan(_tmpIsScan);
            _result.add(_item);
          }
          // An empty list, never null, is delivered when every row has a positive groupId.
          return _result;
        } finally {
          // The cursor is closed per run; the query object remains for later reruns.
          _cursor.close();
        }
      }

      // Releases the shared query object once nothing can run this Callable again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query and order as getAllLocks, but delivered as an RxJava Flowable through RxRoom. It
   * emits the list on subscription and again each time lockkey is invalidated, until the
   * subscriber cancels.
   */
  @Override
  public Flowable<List<LockKey>> getAllLocksFlowable() {
    // The same SQL as getAllLocks, so both paths return rows in the same order.
    final String _sql = "SELECT * FROM lockkey ORDER BY userType ASC , initTime DESC";
    // Shared by every emission to every subscriber of the returned Flowable, and released only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each query is not run inside a transaction. The table array is what RxRoom
    // watches to decide when to run the Callable again.
    return RxRoom.createFlowable(__db, false, new String[]{"lockkey"}, new Callable<List<LockKey>>() {
      @Override
      public List<LockKey> call() throws Exception {
        // Runs on each emission with a new cursor over the shared query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          final int _cursorIndexOfModelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNum");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
          final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfFlowNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flowNo");
          final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
          final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfIsInOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "isInOrg");
          final int _cursorIndexOfInnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "innerType");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfOpenVal = CursorUtil.getColumnIndexOrThrow(_cursor, "openVal");
          final int _cursorIndexOfBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "beeper");
          final int _cursorIndexOfDoorBell = CursorUtil.getColumnIndexOrThrow(_cursor, "doorBell");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPryVal = CursorUtil.getColumnIndexOrThrow(_cursor, "pryVal");
          final int _cursorIndexOfAlarmVol = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVol");
          final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
          final int _cursorIndexOfCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "canOpen");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
          final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
          final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
          final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
          final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
          final int _cursorIndexOfCardBlackListVer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBlackListVer");
          final int _cursorIndexOfCardSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSupport");
          final int _cursorIndexOfClassifyKeyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyKeyTypes");
          final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
          final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrated");
          final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
          final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
          final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
          // A new list for each emission, so subscribers never see an earlier list change under
          // them.
          final List<LockKey> _result = new ArrayList<LockKey>(_cursor.getCount());
          // Each row is read once. An empty table skips the loop and emits an empty list, which
          // RxRoom still delivers because it is not null.
          while(_cursor.moveToNext()) {
            final LockKey _item;
            _item = new LockKey();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            _item.setKeyStatus(_tmpKeyStatus);
            final String _tmpModelNum;
            _tmpModelNum = _cursor.getString(_cursorIndexOfModelNum);
            _item.setModelNum(_tmpModelNum);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            _item.setUserType(_tmpUserType);
            final int _tmpRuleType;
            _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
            _item.setRuleType(_tmpRuleType);
            final int _tmpElectric;
            _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
            _item.setElectric(_tmpElectric);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final String _tmpBlueKey;
            _tmpBlueKey = _cursor.getString(_cursorIndexOfBlueKey);
            _item.setBlueKey(_tmpBlueKey);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final String _tmpAdminPwd;
            _tmpAdminPwd = _cursor.getString(_cursorIndexOfAdminPwd);
            _item.setAdminPwd(_tmpAdminPwd);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final String _tmpLockVersion;
            _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
            _item.setLockVersion(_tmpLockVersion);
            final long _tmpInitTime;
            _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
            _item.setInitTime(_tmpInitTime);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpFlowNo;
            _tmpFlowNo = _cursor.getString(_cursorIndexOfFlowNo);
            _item.setFlowNo(_tmpFlowNo);
            final int _tmpEncryptType;
            _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
            _item.setEncryptType(_tmpEncryptType);
            final String _tmpEncryptKey;
            _tmpEncryptKey = _cursor.getString(_cursorIndexOfEncryptKey);
            _item.setEncryptKey(_tmpEncryptKey);
            final long _tmpKeyId;
            _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
            _item.setKeyId(_tmpKeyId);
            final int _tmpIsInOrg;
            _tmpIsInOrg = _cursor.getInt(_cursorIndexOfIsInOrg);
            _item.setIsInOrg(_tmpIsInOrg);
            final int _tmpInnerType;
            _tmpInnerType = _cursor.getInt(_cursorIndexOfInnerType);
            _item.setInnerType(_tmpInnerType);
            final String _tmpManufacturer;
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            _item.setManufacturer(_tmpManufacturer);
            final int _tmpOpenVal;
            _tmpOpenVal = _cursor.getInt(_cursorIndexOfOpenVal);
            _item.setOpenVal(_tmpOpenVal);
            final int _tmpBeeper;
            _tmpBeeper = _cursor.getInt(_cursorIndexOfBeeper);
            _item.setBeeper(_tmpBeeper);
            final int _tmpDoorBell;
            _tmpDoorBell = _cursor.getInt(_cursorIndexOfDoorBell);
            _item.setDoorBell(_tmpDoorBell);
            final int _tmpVolume;
            _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
            _item.setVolume(_tmpVolume);
            final int _tmpPryVal;
            _tmpPryVal = _cursor.getInt(_cursorIndexOfPryVal);
            _item.setPryVal(_tmpPryVal);
            final int _tmpAlarmVol;
            _tmpAlarmVol = _cursor.getInt(_cursorIndexOfAlarmVol);
            _item.setAlarmVol(_tmpAlarmVol);
            final String _tmpCommunicationVersion;
            _tmpCommunicationVersion = _cursor.getString(_cursorIndexOfCommunicationVersion);
            _item.setCommunicationVersion(_tmpCommunicationVersion);
            final int _tmpAppType;
            _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
            _item.setAppType(_tmpAppType);
            final int _tmpCanOpen;
            _tmpCanOpen = _cursor.getInt(_cursorIndexOfCanOpen);
            _item.setCanOpen(_tmpCanOpen);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final String _tmpStartTimeRange;
            _tmpStartTimeRange = _cursor.getString(_cursorIndexOfStartTimeRange);
            _item.setStartTimeRange(_tmpStartTimeRange);
            final String _tmpEndTimeRange;
            _tmpEndTimeRange = _cursor.getString(_cursorIndexOfEndTimeRange);
            _item.setEndTimeRange(_tmpEndTimeRange);
            final String _tmpWeeks;
            _tmpWeeks = _cursor.getString(_cursorIndexOfWeeks);
            _item.setWeeks(_tmpWeeks);
            final String _tmpTotalNum;
            _tmpTotalNum = _cursor.getString(_cursorIndexOfTotalNum);
            _item.setTotalNum(_tmpTotalNum);
            final String _tmpAvailNum;
            _tmpAvailNum = _cursor.getString(_cursorIndexOfAvailNum);
            _item.setAvailNum(_tmpAvailNum);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item.setOrgId(_tmpOrgId);
            final String _tmpOrgName;
            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            _item.setOrgName(_tmpOrgName);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final int _tmpOfflineOpen;
            _tmpOfflineOpen = _cursor.getInt(_cursorIndexOfOfflineOpen);
            _item.setOfflineOpen(_tmpOfflineOpen);
            final int _tmpCardBlackListVer;
            _tmpCardBlackListVer = _cursor.getInt(_cursorIndexOfCardBlackListVer);
            _item.setCardBlackListVer(_tmpCardBlackListVer);
            final int _tmpCardSupport;
            _tmpCardSupport = _cursor.getInt(_cursorIndexOfCardSupport);
            _item.setCardSupport(_tmpCardSupport);
            final String _tmpClassifyKeyTypes;
            _tmpClassifyKeyTypes = _cursor.getString(_cursorIndexOfClassifyKeyTypes);
            _item.setClassifyKeyTypes(_tmpClassifyKeyTypes);
            final int _tmpCardEnable;
            _tmpCardEnable = _cursor.getInt(_cursorIndexOfCardEnable);
            _item.setCardEnable(_tmpCardEnable);
            final String _tmpCalibrated;
            _tmpCalibrated = _cursor.getString(_cursorIndexOfCalibrated);
            _item.setCalibrated(_tmpCalibrated);
            final String _tmpDelayTime;
            _tmpDelayTime = _cursor.getString(_cursorIndexOfDelayTime);
            _item.setDelayTime(_tmpDelayTime);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInnerList);
            // innerList is decoded through fromJson, the same as in the blocking read.
            _item.setInnerList(converter.fromJson(_tmp));
            final boolean _tmpIsScan;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
            // The nonzero test maps the stored integer back to isScan.
            _tmpIsScan = _tmp_1 != 0;
            _item.setScan(_tmpIsScan);
            _result.add(_item);
          }
          // Becomes the next item the Flowable emits.
          return _result;
        } finally {
          // Only the cursor is released per emission.
          _cursor.close();
        }
      }

      // Returns the query object to Room's pool once the Callable is collected, which happens only
      // after no Flowable can emit from it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Inserts or replaces one row within a transaction. Any exception from the insert leaves the
   * transaction unmarked, so nothing is written.
   */
  @Override
  public void insertLock(LockKey l) {
    // The same suspending-transaction guard as every other blocking method here.
    __db.assertNotSuspendingTransaction();
    // Opens the transaction that makes the single insert atomic with Room's change notification.
    __db.beginTransaction();
    try {
      // Uses the INSERT OR REPLACE adapter, so a conflicting existing row is replaced. LiveData
      // and Flowable queries on lockkey rerun afterwards.
      __insertionAdapterOfLockKey.insert(l);
      // Reached only when the insert did not throw.
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, and always ends the transaction.
      __db.endTransaction();
    }
  }

  /**
   * All-or-nothing batch: every LockKey is inserted in one transaction, so a failure on the third
   * of five also rolls back the first two. An empty list commits an empty transaction.
   */
  @Override
  public void insertLocks(List<LockKey> l) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The Iterable overload binds and executes the same compiled statement once per element,
      // each with the replace-on-conflict rule.
      __insertionAdapterOfLockKey.insert(l);
      // Marks the batch for commit only after every element was inserted.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction, committing the whole batch or none of it.
      __db.endTransaction();
    }
  }

  /**
   * Blocking lookup of one row by mac pattern, which returns null when nothing matches. LIMIT 1
   * has no ORDER BY, so when the pattern matches several rows, the query does not define which one
   * is returned.
   */
  @Override
  public LockKey findByMac(String mac) {
    // LIKE lets % and _ in the argument act as wildcards and ignores ASCII case, the same as
    // deleteByMac.
    final String _sql = "SELECT * FROM lockkey WHERE mac LIKE ? limit 1";
    // One argument slot; this query object is used once and released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mac binds NULL, which no row matches, so the method returns null.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    // The guard comes after binding and before the query runs, so an illegal call fails before
    // touching the database.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; the cursor holds at most one row because of LIMIT 1.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups happen even when no row matched, so a schema missing a column throws here
      // rather than returning null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
      final int _cursorIndexOfModelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNum");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
      final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
      final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfFlowNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flowNo");
      final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
      final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfIsInOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "isInOrg");
      final int _cursorIndexOfInnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "innerType");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfOpenVal = CursorUtil.getColumnIndexOrThrow(_cursor, "openVal");
      final int _cursorIndexOfBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "beeper");
      final int _cursorIndexOfDoorBell = CursorUtil.getColumnIndexOrThrow(_cursor, "doorBell");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfPryVal = CursorUtil.getColumnIndexOrThrow(_cursor, "pryVal");
      final int _cursorIndexOfAlarmVol = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVol");
      final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
      final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
      final int _cursorIndexOfCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "canOpen");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
      final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
      final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
      final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
      final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
      final int _cursorIndexOfCardBlackListVer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBlackListVer");
      final int _cursorIndexOfCardSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSupport");
      final int _cursorIndexOfClassifyKeyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyKeyTypes");
      final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
      final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrated");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
      final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
      // Declared final and assigned on both branches below, so every path sets it exactly once.
      final LockKey _result;
      // moveToFirst returns false on an empty cursor; only in that case is the result null.
      if(_cursor.moveToFirst()) {
        // The single matched row is mapped field by field into a new LockKey.
        _result = new LockKey();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpKeyStatus;
        _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
        _result.setKeyStatus(_tmpKeyStatus);
        final String _tmpModelNum;
        _tmpModelNum = _cursor.getString(_cursorIndexOfModelNum);
        _result.setModelNum(_tmpModelNum);
        final long _tmpGroupId;
        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final int _tmpRuleType;
        _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
        _result.setRuleType(_tmpRuleType);
        final int _tmpElectric;
        _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
        _result.setElectric(_tmpElectric);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _result.setMac(_tmpMac);
        final String _tmpBlueKey;
        _tmpBlueKey = _cursor.getString(_cursorIndexOfBlueKey);
        _result.setBlueKey(_tmpBlueKey);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final String _tmpAdminPwd;
        _tmpAdminPwd = _cursor.getString(_cursorIndexOfAdminPwd);
        _result.setAdminPwd(_tmpAdminPwd);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpLockVersion;
        _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
        _result.setLockVersion(_tmpLockVersion);
        final long _tmpInitTime;
        _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
        _result.setInitTime(_tmpInitTime);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpFlowNo;
        _tmpFlowNo = _cursor.getString(_cursorIndexOfFlowNo);
        _result.setFlowNo(_tmpFlowNo);
        final int _tmpEncryptType;
        _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
        _result.setEncryptType(_tmpEncryptType);
        final String _tmpEncryptKey;
        _tmpEncryptKey = _cursor.getString(_cursorIndexOfEncryptKey);
        _result.setEncryptKey(_tmpEncryptKey);
        final long _tmpKeyId;
        _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
        _result.setKeyId(_tmpKeyId);
        final int _tmpIsInOrg;
        _tmpIsInOrg = _cursor.getInt(_cursorIndexOfIsInOrg);
        _result.setIsInOrg(_tmpIsInOrg);
        final int _tmpInnerType;
        _tmpInnerType = _cursor.getInt(_cursorIndexOfInnerType);
        _result.setInnerType(_tmpInnerType);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _result.setManufacturer(_tmpManufacturer);
        final int _tmpOpenVal;
        _tmpOpenVal = _cursor.getInt(_cursorIndexOfOpenVal);
        _result.setOpenVal(_tmpOpenVal);
        final int _tmpBeeper;
        _tmpBeeper = _cursor.getInt(_cursorIndexOfBeeper);
        _result.setBeeper(_tmpBeeper);
        final int _tmpDoorBell;
        _tmpDoorBell = _cursor.getInt(_cursorIndexOfDoorBell);
        _result.setDoorBell(_tmpDoorBell);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _result.setVolume(_tmpVolume);
        final int _tmpPryVal;
        _tmpPryVal = _cursor.getInt(_cursorIndexOfPryVal);
        _result.setPryVal(_tmpPryVal);
        final int _tmpAlarmVol;
        _tmpAlarmVol = _cursor.getInt(_cursorIndexOfAlarmVol);
        _result.setAlarmVol(_tmpAlarmVol);
        final String _tmpCommunicationVersion;
        _tmpCommunicationVersion = _cursor.getString(_cursorIndexOfCommunicationVersion);
        _result.setCommunicationVersion(_tmpCommunicationVersion);
        final int _tmpAppType;
        _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
        _result.setAppType(_tmpAppType);
        final int _tmpCanOpen;
        _tmpCanOpen = _cursor.getInt(_cursorIndexOfCanOpen);
        _result.setCanOpen(_tmpCanOpen);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final String _tmpStartTimeRange;
        _tmpStartTimeRange = _cursor.getString(_cursorIndexOfStartTimeRange);
        _result.setStartTimeRange(_tmpStartTimeRange);
        final String _tmpEndTimeRange;
        _tmpEndTimeRange = _cursor.getString(_cursorIndexOfEndTimeRange);
        _result.setEndTimeRange(_tmpEndTimeRange);
        final String _tmpWeeks;
        _tmpWeeks = _cursor.getString(_cursorIndexOfWeeks);
        _result.setWeeks(_tmpWeeks);
        final String _tmpTotalNum;
        _tmpTotalNum = _cursor.getString(_cursorIndexOfTotalNum);
        _result.setTotalNum(_tmpTotalNum);
        final String _tmpAvailNum;
        _tmpAvailNum = _cursor.getString(_cursorIndexOfAvailNum);
        _result.setAvailNum(_tmpAvailNum);
        final long _tmpOrgId;
        _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
        _result.setOrgId(_tmpOrgId);
        final String _tmpOrgName;
        _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        _result.setOrgName(_tmpOrgName);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final int _tmpOfflineOpen;
        _tmpOfflineOpen = _cursor.getInt(_cursorIndexOfOfflineOpen);
        _result.setOfflineOpen(_tmpOfflineOpen);
        final int _tmpCardBlackListVer;
        _tmpCardBlackListVer = _cursor.getInt(_cursorIndexOfCardBlackListVer);
        _result.setCardBlackListVer(_tmpCardBlackListVer);
        final int _tmpCardSupport;
        _tmpCardSupport = _cursor.getInt(_cursorIndexOfCardSupport);
        _result.setCardSupport(_tmpCardSupport);
        final String _tmpClassifyKeyTypes;
        _tmpClassifyKeyTypes = _cursor.getString(_cursorIndexOfClassifyKeyTypes);
        _result.setClassifyKeyTypes(_tmpClassifyKeyTypes);
        final int _tmpCardEnable;
        _tmpCardEnable = _cursor.getInt(_cursorIndexOfCardEnable);
        _result.setCardEnable(_tmpCardEnable);
        final String _tmpCalibrated;
        _tmpCalibrated = _cursor.getString(_cursorIndexOfCalibrated);
        _result.setCalibrated(_tmpCalibrated);
        final String _tmpDelayTime;
        _tmpDelayTime = _cursor.getString(_cursorIndexOfDelayTime);
        _result.setDelayTime(_tmpDelayTime);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInnerList);
        // innerList is decoded with the shared converter.
        _result.setInnerList(converter.fromJson(_tmp));
        final boolean _tmpIsScan;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
        // A stored value of 0 gives false; any other value gives true.
        _tmpIsScan = _tmp_1 != 0;
        _result.setScan(_tmpIsScan);
      } else {
        // No row matched, so the caller receives null and must check for it.
        _result = null;
      }
      // Either the mapped row or null.
      return _result;
    } finally {
      // Closes the cursor whether mapping succeeded or threw.
      _cursor.close();
      // Unlike the live queries, this one-shot query is returned to the pool immediately.
      _statement.release();
    }
  }

  /**
   * LiveData form of findByMac. It emits null whenever no row matches and rechecks after any
   * change to lockkey, so a row inserted later with a matching mac makes it emit that row.
   */
  @Override
  public LiveData<LockKey> getByMacLive(final String mac) {
    // Same LIMIT 1 pattern query as findByMac, with the same unspecified choice among several
    // matches.
    final String _sql = "SELECT * FROM lockkey WHERE mac LIKE ? limit 1";
    // The single argument is bound once; another mac needs a new LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mac binds NULL, so every run finds nothing and the LiveData emits null.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    // The Callable yields one LockKey or null, not a list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"lockkey"}, false, new Callable<LockKey>() {
      @Override
      public LockKey call() throws Exception {
        // Each recomputation reads through a new cursor on the shared query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
          final int _cursorIndexOfModelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "modelNum");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfRuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleType");
          final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfLockVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lockVersion");
          final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfFlowNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flowNo");
          final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
          final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfIsInOrg = CursorUtil.getColumnIndexOrThrow(_cursor, "isInOrg");
          final int _cursorIndexOfInnerType = CursorUtil.getColumnIndexOrThrow(_cursor, "innerType");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfOpenVal = CursorUtil.getColumnIndexOrThrow(_cursor, "openVal");
          final int _cursorIndexOfBeeper = CursorUtil.getColumnIndexOrThrow(_cursor, "beeper");
          final int _cursorIndexOfDoorBell = CursorUtil.getColumnIndexOrThrow(_cursor, "doorBell");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfPryVal = CursorUtil.getColumnIndexOrThrow(_cursor, "pryVal");
          final int _cursorIndexOfAlarmVol = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVol");
          final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
          final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
          final int _cursorIndexOfCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "canOpen");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStartTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeRange");
          final int _cursorIndexOfEndTimeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeRange");
          final int _cursorIndexOfWeeks = CursorUtil.getColumnIndexOrThrow(_cursor, "weeks");
          final int _cursorIndexOfTotalNum = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNum");
          final int _cursorIndexOfAvailNum = CursorUtil.getColumnIndexOrThrow(_cursor, "availNum");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
          final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfOfflineOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineOpen");
          final int _cursorIndexOfCardBlackListVer = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBlackListVer");
          final int _cursorIndexOfCardSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSupport");
          final int _cursorIndexOfClassifyKeyTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyKeyTypes");
          final int _cursorIndexOfCardEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "cardEnable");
          final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrated");
          final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
          final int _cursorIndexOfInnerList = CursorUtil.getColumnIndexOrThrow(_cursor, "innerList");
          final int _cursorIndexOfIsScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScan");
          // Declared final and assigned on both branches, the same as in findByMac.
          final LockKey _result;
          // An empty cursor after a change, such as a deleteByMac, makes the LiveData emit null.
          if(_cursor.moveToFirst()) {
            _result = new LockKey();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final int _tmpKeyStatus;
            _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
            _result.setKeyStatus(_tmpKeyStatus);
            final String _tmpModelNum;
            _tmpModelNum = _cursor.getString(_cursorIndexOfModelNum);
            _result.setModelNum(_tmpModelNum);
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            _result.setGroupId(_tmpGroupId);
            final int _tmpUserType;
            _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            _result.setUserType(_tmpUserType);
            final int _tmpRuleType;
            _tmpRuleType = _cursor.getInt(_cursorIndexOfRuleType);
            _result.setRuleType(_tmpRuleType);
            final int _tmpElectric;
            _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
            _result.setElectric(_tmpElectric);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _result.setMac(_tmpMac);
            final String _tmpBlueKey;
            _tmpBlueKey = _cursor.getString(_cursorIndexOfBlueKey);
            _result.setBlueKey(_tmpBlueKey);
            final String _tmpLatitude;
            _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final String _tmpAdminPwd;
            _tmpAdminPwd = _cursor.getString(_cursorIndexOfAdminPwd);
            _result.setAdminPwd(_tmpAdminPwd);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result.setCreateTime(_tmpCreateTime);
            final String _tmpLockVersion;
            _tmpLockVersion = _cursor.getString(_cursorIndexOfLockVersion);
            _result.setLockVersion(_tmpLockVersion);
            final long _tmpInitTime;
            _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
            _result.setInitTime(_tmpInitTime);
            final String _tmpLongitude;
            _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final String _tmpFlowNo;
            _tmpFlowNo = _cursor.getString(_cursorIndexOfFlowNo);
            _result.setFlowNo(_tmpFlowNo);
            final int _tmpEncryptType;
            _tmpEncryptType = _cursor.getInt(_cursorIndexOfEncryptType);
            _result.setEncryptType(_tmpEncryptType);
            final String _tmpEncryptKey;
            _tmpEncryptKey = _cursor.getString(_cursorIndexOfEncryptKey);
            _result.setEncryptKey(_tmpEncryptKey);
            final long _tmpKeyId;
            _tmpKeyId = _cursor.getLong(_cursorIndexOfKeyId);
            _result.setKeyId(_tmpKeyId);
            final int _tmpIsInOrg;
            _tmpIsInOrg = _cursor.getInt(_cursorIndexOfIsInOrg);
            _result.setIsInOrg(_tmpIsInOrg);
            final int _tmpInnerType;
            _tmpInnerType = _cursor.getInt(_cursorIndexOfInnerType);
            _result.setInnerType(_tmpInnerType);
            final String _tmpManufacturer;
            _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            _result.setManufacturer(_tmpManufacturer);
            final int _tmpOpenVal;
            _tmpOpenVal = _cursor.getInt(_cursorIndexOfOpenVal);
            _result.setOpenVal(_tmpOpenVal);
            final int _tmpBeeper;
            _tmpBeeper = _cursor.getInt(_cursorIndexOfBeeper);
            _result.setBeeper(_tmpBeeper);
            final int _tmpDoorBell;
            _tmpDoorBell = _cursor.getInt(_cursorIndexOfDoorBell);
            _result.setDoorBell(_tmpDoorBell);
            final int _tmpVolume;
            _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
            _result.setVolume(_tmpVolume);
            final int _tmpPryVal;
            _tmpPryVal = _cursor.getInt(_cursorIndexOfPryVal);
            _result.setPryVal(_tmpPryVal);
            final int _tmpAlarmVol;
            _tmpAlarmVol = _cursor.getInt(_cursorIndexOfAlarmVol);
            _result.setAlarmVol(_tmpAlarmVol);
            final String _tmpCommunicationVersion;
            _tmpCommunicationVersion = _cursor.getString(_cursorIndexOfCommunicationVersion);
            _result.setCommunicationVersion(_tmpCommunicationVersion);
            final int _tmpAppType;
            _tmpAppType = _cursor.getInt(_cursorIndexOfAppType);
            _result.setAppType(_tmpAppType);
            final int _tmpCanOpen;
            _tmpCanOpen = _cursor.getInt(_cursorIndexOfCanOpen);
            _result.setCanOpen(_tmpCanOpen);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _result.setStartTime(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _result.setEndTime(_tmpEndTime);
            final String _tmpStartTimeRange;
            _tmpStartTimeRange = _cursor.getString(_cursorIndexOfStartTimeRange);
            _result.setStartTimeRange(_tmpStartTimeRange);
            final String _tmpEndTimeRange;
            _tmpEndTimeRange = _cursor.getString(_cursorIndexOfEndTimeRange);
            _result.setEndTimeRange(_tmpEndTimeRange);
            final String _tmpWeeks;
            _tmpWeeks = _cursor.getString(_cursorIndexOfWeeks);
            _result.setWeeks(_tmpWeeks);
            final String _tmpTotalNum;
            _tmpTotalNum = _cursor.getString(_cursorIndexOfTotalNum);
            _result.setTotalNum(_tmpTotalNum);
            final String _tmpAvailNum;
            _tmpAvailNum = _cursor.getString(_cursorIndexOfAvailNum);
            _result.setAvailNum(_tmpAvailNum);
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _result.setOrgId(_tmpOrgId);
            final String _tmpOrgName;
            _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
            _result.setOrgName(_tmpOrgName);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _result.setDeviceId(_tmpDeviceId);
            final int _tmpOfflineOpen;
            _tmpOfflineOpen = _cursor.getInt(_cursorIndexOfOfflineOpen);
            _result.setOfflineOpen(_tmpOfflineOpen);
            final int _tmpCardBlackListVer;
            _tmpCardBlackListVer = _cursor.getInt(_cursorIndexOfCardBlackListVer);
            _result.setCardBlackListVer(_tmpCardBlackListVer);
            final int _tmpCardSupport;
            _tmpCardSupport = _cursor.getInt(_cursorIndexOfCardSupport);
            _result.setCardSupport(_tmpCardSupport);
            final String _tmpClassifyKeyTypes;
            _tmpClassifyKeyTypes = _cursor.getString(_cursorIndexOfClassifyKeyTypes);
            _result.setClassifyKeyTypes(_tmpClassifyKeyTypes);
            final int _tmpCardEnable;
            _tmpCardEnable = _cursor.getInt(_cursorIndexOfCardEnable);
            _result.setCardEnable(_tmpCardEnable);
            final String _tmpCalibrated;
            _tmpCalibrated = _cursor.getString(_cursorIndexOfCalibrated);
            _result.setCalibrated(_tmpCalibrated);
            final String _tmpDelayTime;
            _tmpDelayTime = _cursor.getString(_cursorIndexOfDelayTime);
            _result.setDelayTime(_tmpDelayTime);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfInnerList);
            // innerList is decoded with the shared converter's fromJson.
            _result.setInnerList(converter.fromJson(_tmp));
            final boolean _tmpIsScan;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsScan);
            // Any nonzero integer gives true.
            _tmpIsScan = _tmp_1 != 0;
            _result.setScan(_tmpIsScan);
          } else {
            // Observers receive null while no row matches the pattern.
            _result = null;
          }
          // Either the mapped row or null becomes the LiveData's new value.
          return _result;
        } finally {
          // Only the cursor is closed per run; the bound query object stays for later runs.
          _cursor.close();
        }
      }

      // Releases the query object, with its bound mac, once the Callable is collected and no rerun
      // can use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
