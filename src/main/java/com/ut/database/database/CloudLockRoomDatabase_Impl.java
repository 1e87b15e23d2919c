/*
 * Defines the SQLite schema behind the app's Room database and hands out its data access objects.
 * Room's open helper drives it. On a new file, createAllTables builds twenty tables and stamps
 * room_master_table with an identity string; a destructive migration calls dropAllTables first.
 * onOpen publishes the connection and starts change tracking, and onValidateSchema compares each
 * live table with the expected layout after creation or migration. clearAllTables empties every
 * table in one transaction and then compacts the file, while each of the seventeen DAO getters
 * builds its implementation once and shares it afterwards.
 */
package com.ut.database.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ut.database.dao.ApplyMessageDao;
import com.ut.database.dao.ApplyMessageDaoImpl;
import com.ut.database.dao.BlackListDao;
import com.ut.database.dao.BlackListDaoImpl;
import com.ut.database.dao.DeviceKeyDao;
import com.ut.database.dao.DeviceKeyDaoImpl;
import com.ut.database.dao.GradeKeyDao;
import com.ut.database.dao.GradeKeyDaoImpl;
import com.ut.database.dao.HelpLockDao;
import com.ut.database.dao.HelpLockDaoImpl;
import com.ut.database.dao.IoTCardDao;
import com.ut.database.dao.IoTCardDaoImpl;
import com.ut.database.dao.KeyDao;
import com.ut.database.dao.KeyDaoImpl;
import com.ut.database.dao.LockGroupDao;
import com.ut.database.dao.LockGroupDaoImpl;
import com.ut.database.dao.LockKeyDao;
import com.ut.database.dao.LockKeyDaoImpl;
import com.ut.database.dao.LockMessageDao;
import com.ut.database.dao.LockMessageDaoImpl;
import com.ut.database.dao.LockMessageInfoDao;
import com.ut.database.dao.LockMessageInfoDaoImpl;
import com.ut.database.dao.LockUserDao;
import com.ut.database.dao.LockUserDaoImpl;
import com.ut.database.dao.LockUserKeyDao;
import com.ut.database.dao.LockUserKeyDaoImpl;
import com.ut.database.dao.OfflineRecordDao;
import com.ut.database.dao.OfflineRecordDaoImpl;
import com.ut.database.dao.RecordDao;
import com.ut.database.dao.RecordDaoImpl;
import com.ut.database.dao.UserDao;
import com.ut.database.dao.UserDaoImpl;
import com.ut.database.dao.UuidDao;
import com.ut.database.dao.UuidDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each table name appears in five places that must agree: createAllTables, dropAllTables, the
 * TableInfo checks in onValidateSchema, the tracker list in createInvalidationTracker, and
 * clearAllTables. A table added to only some of them ends up created but never checked, tracked or
 * cleared, or checked but never created. Any schema change also has to change the identity string
 * written into room_master_table together with the first hash passed to RoomOpenHelper.
 */
@SuppressWarnings("unchecked")
public final class CloudLockRoomDatabase_Impl extends CloudLockRoomDatabase {
  /**
   * Lazily built DAO instances, one field per getter below, each null until its getter is first
   * called and never reset here. They are volatile so that the unsynchronized null check at the
   * top of a getter sees a fully constructed object published by another thread from inside the
   * synchronized block. Without volatile, that fast path could read a stale or partly initialized
   * reference. This field backs getLockKeyDao.
   */
  private volatile LockKeyDao _lockKeyDao;

  /**
   * Backs getUserDao; filled with a UserDaoImpl on the first call.
   */
  private volatile UserDao _userDao;

  /**
   * Backs getUuidDao; filled with a UuidDaoImpl on the first call.
   */
  private volatile UuidDao _uuidDao;

  /**
   * Backs getApplyDao, whose return type is ApplyMessageDao; filled with an ApplyMessageDaoImpl.
   */
  private volatile ApplyMessageDao _applyMessageDao;

  /**
   * Backs getLockGroupDao; filled once, then returned as is.
   */
  private volatile LockGroupDao _lockGroupDao;

  /**
   * Backs getLockUserDao; filled once, then returned as is.
   */
  private volatile LockUserDao _lockUserDao;

  /**
   * Backs getLockUserKeyDao; filled once, then returned as is.
   */
  private volatile LockUserKeyDao _lockUserKeyDao;

  /**
   * Backs getLockMessageDao; filled once, then returned as is.
   */
  private volatile LockMessageDao _lockMessageDao;

  /**
   * Backs getLockMessageInfoDao; filled once, then returned as is.
   */
  private volatile LockMessageInfoDao _lockMessageInfoDao;

  /**
   * Backs getKeyDao; filled with a KeyDaoImpl on first use.
   */
  private volatile KeyDao _keyDao;

  /**
   * Backs getRecordDao; filled with a RecordDaoImpl on first use.
   */
  private volatile RecordDao _recordDao;

  /**
   * Backs getOfflineRecordDao; filled with an OfflineRecordDaoImpl on first use.
   */
  private volatile OfflineRecordDao _offlineRecordDao;

  /**
   * Backs getDeviceKeyDao; filled with a DeviceKeyDaoImpl on first use.
   */
  private volatile DeviceKeyDao _deviceKeyDao;

  /**
   * Backs getIoTCardDao; filled with an IoTCardDaoImpl on first use.
   */
  private volatile IoTCardDao _ioTCardDao;

  /**
   * Backs getBlackListDao; filled with a BlackListDaoImpl on first use.
   */
  private volatile BlackListDao _blackListDao;

  /**
   * Backs getHelpLockDao; filled with a HelpLockDaoImpl on first use.
   */
  private volatile HelpLockDao _helpLockDao;

  /**
   * Backs getGradeKeyDao; filled with a GradeKeyDaoImpl on first use.
   */
  private volatile GradeKeyDao _gradeKeyDao;

  /**
   * Builds the SQLite open helper that Room uses for every connection to this database. The
   * RoomOpenHelper callback wraps the delegate defined inline together with two hash strings. The
   * builder's configuration supplies the context, the file name and the helper factory, and the
   * factory's helper is returned for the base class to hold. The delegate's methods run later,
   * when the helper reports that the file is being created, migrated or opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries version 71, which the helper compares with the version stored in the
    // file to choose between create, upgrade and downgrade handling. On open, RoomOpenHelper
    // compares the string stored in room_master_table with the first hash given after the
    // delegate. The second hash is the only other stored value it accepts, and a file holding
    // neither is refused.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(71) {
      // Runs on an empty database, and again after dropAllTables during a destructive migration.
      // Every statement uses IF NOT EXISTS, so a table that already exists is left untouched even
      // when its columns differ; onValidateSchema is what catches such a mismatch. The column
      // lists here must match the TableInfo maps in onValidateSchema name for name, type for type
      // and NOT NULL for NOT NULL.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // lockkey is keyed by the TEXT id, so no two rows can share an id string. Columns declared
        // INTEGER NOT NULL have no DEFAULT clause, so an insert that leaves one of them null fails
        // with a constraint error rather than storing zero. The TEXT columns other than id may
        // hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lockkey` (`id` TEXT NOT NULL, `name` TEXT, `status` INTEGER NOT NULL, `keyStatus` INTEGER NOT NULL, `modelNum` TEXT, `groupId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `ruleType` INTEGER NOT NULL, `electric` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mac` TEXT, `blueKey` TEXT, `latitude` TEXT, `adminPwd` TEXT, `createTime` INTEGER NOT NULL, `lockVersion` TEXT, `initTime` INTEGER NOT NULL, `longitude` TEXT, `flowNo` TEXT, `encryptType` INTEGER NOT NULL, `encryptKey` TEXT, `keyId` INTEGER NOT NULL, `isInOrg` INTEGER NOT NULL, `innerType` INTEGER NOT NULL, `manufacturer` TEXT, `openVal` INTEGER NOT NULL, `beeper` INTEGER NOT NULL, `doorBell` INTEGER NOT NULL, `volume` INTEGER NOT NULL, `pryVal` INTEGER NOT NULL, `alarmVol` INTEGER NOT NULL, `communicationVersion` TEXT, `appType` INTEGER NOT NULL, `canOpen` INTEGER NOT NULL, `startTime` TEXT, `endTime` TEXT, `startTimeRange` TEXT, `endTimeRange` TEXT, `weeks` TEXT, `totalNum` TEXT, `availNum` TEXT, `orgId` INTEGER NOT NULL, `orgName` TEXT, `deviceId` TEXT, `offlineOpen` INTEGER NOT NULL, `cardBlackListVer` INTEGER NOT NULL, `cardSupport` INTEGER NOT NULL, `classifyKeyTypes` TEXT, `cardEnable` INTEGER NOT NULL, `calibrated` TEXT, `delayTime` TEXT, `innerList` TEXT, `isScan` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Three non-unique indices on lockkey, one each for name, mac and groupId, let lookups and
        // filters on those columns avoid a full scan while still allowing duplicate values. Their
        // names and single columns must match the Index entries checked in onValidateSchema, or
        // every open fails validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_lockkey_name` ON `lockkey` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_lockkey_mac` ON `lockkey` (`mac`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_lockkey_groupId` ON `lockkey` (`groupId`)");
        // user is keyed by its INTEGER id. Its createTime is TEXT, unlike the INTEGER createTime
        // of lockkey and lock_group; validation checks each table's own declaration, so the two
        // cannot be unified in one place only.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `account` TEXT, `name` TEXT, `email` TEXT, `telNo` TEXT, `createTime` TEXT, `status` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `headPic` TEXT, `enableWebLogin` INTEGER NOT NULL, `enableSound` INTEGER NOT NULL, `enableAutoOpen` INTEGER NOT NULL, `keyApplyMsg` INTEGER NOT NULL, `openLockMsg` INTEGER NOT NULL, `lockKeyMsg` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // UUID's id is AUTOINCREMENT, so SQLite hands out ids above any ever used in this table
        // and records that high mark in sqlite_sequence. Deleting rows, including through
        // clearAllTables, does not lower it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UUID` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT)");
        // NotificationMessage uses messageId rather than id as its primary key, so a second row
        // with the same messageId collides on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationMessage` (`messageId` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `userId` INTEGER NOT NULL, `createTime` TEXT, `status` INTEGER NOT NULL, `readTime` TEXT, `dealTime` TEXT, PRIMARY KEY(`messageId`))");
        // lock_group is keyed by id; every column except name is NOT NULL, including createTime,
        // userId, current and lockCount.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lock_group` (`id` INTEGER NOT NULL, `name` TEXT, `createTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `current` INTEGER NOT NULL, `lockCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // LockUser lists createTime first, yet userId is the primary key; validation records key
        // position 1 for userId regardless of where it sits in the column list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockUser` (`createTime` INTEGER NOT NULL, `name` TEXT, `userId` INTEGER NOT NULL, `telNo` TEXT, `headPic` TEXT, `account` TEXT, `keyStatus` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // LockUserKey is keyed by keyId, so the table holds at most one row per keyId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockUserKey` (`ruleType` INTEGER NOT NULL, `keyId` INTEGER NOT NULL, `lockName` TEXT, `mac` TEXT, `keyStatus` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `lockType` INTEGER NOT NULL, PRIMARY KEY(`keyId`))");
        // search_record gives each stored word an AUTOINCREMENT id. word is NOT NULL, so inserting
        // a null word fails, while the same word may be stored in several rows because nothing
        // makes it unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL)");
        // LockMessage is keyed by the TEXT lockMac, not by id: at most one row per lockMac can
        // exist. Two messages with different ids but the same lockMac therefore collide on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockMessage` (`lockMac` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `lockName` TEXT, `description` TEXT, `type` INTEGER NOT NULL, `unReadCount` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `lockType` INTEGER NOT NULL, PRIMARY KEY(`lockMac`))");
        // LockMessageInfo is keyed by id; unlike in LockMessage, lockMac here is a nullable
        // ordinary column, so many rows may share one lockMac.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LockMessageInfo` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `createTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `lockMac` TEXT, `meetingRomeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // ut_key has 27 columns and is keyed by keyId; it is the table behind the Key entity named
        // in its validation message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ut_key` (`keyId` INTEGER NOT NULL, `userName` TEXT, `desc` TEXT, `startTime` TEXT, `endTime` TEXT, `ruleType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sendTime` TEXT, `receiveTime` TEXT, `mobile` TEXT, `keyName` TEXT, `weeks` TEXT, `sendUser` TEXT, `startTimeRange` TEXT, `endTimeRange` TEXT, `mac` TEXT, `userType` INTEGER NOT NULL, `account` TEXT, `offlineOpen` INTEGER NOT NULL, `ruleTypeString` TEXT, `ruleTypeDrawableId` INTEGER NOT NULL, `statusString` TEXT, `totalNum` TEXT, `availNum` TEXT, `cardEnable` INTEGER NOT NULL, `authorizedTypeString` TEXT, `innerList` TEXT, PRIMARY KEY(`keyId`))");
        // Record gets an AUTOINCREMENT id and has no other unique column, so inserting the same
        // values twice produces two rows with different ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `icon` TEXT, `operator` TEXT, `userId` INTEGER NOT NULL, `lockId` INTEGER NOT NULL, `keyId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `keyName` TEXT, `description` TEXT, `createTime` INTEGER NOT NULL, `time` TEXT, `userName` TEXT, `headPic` TEXT, `openLockType` INTEGER NOT NULL)");
        // OfflineRecord also uses an AUTOINCREMENT id with no other uniqueness; every NOT NULL
        // INTEGER column here must be given a value on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lockId` INTEGER NOT NULL, `keyId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `openLockType` INTEGER NOT NULL, `electric` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `openFailType` INTEGER NOT NULL, `lineType` INTEGER NOT NULL, `longitude` TEXT, `latitude` TEXT, `mobileSysVersion` TEXT, `appVersion` TEXT, `lockInnerId` TEXT, `lockInnerUserRelId` INTEGER NOT NULL, `lockInnerName` TEXT, `cardOpenUserId` INTEGER NOT NULL)");
        // device_key has a composite primary key of keyID then lockID, so only the pair must be
        // unique. For example, keyID 5 may appear once with lockID 1 and once with lockID 2, but
        // not twice with lockID 1. deviceId is an ordinary column outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_key` (`deviceId` INTEGER NOT NULL, `keyID` INTEGER NOT NULL, `name` TEXT, `keyType` INTEGER NOT NULL, `keyCfg` INTEGER NOT NULL, `keyInId` INTEGER NOT NULL, `isAuthKey` INTEGER NOT NULL, `keyStatus` INTEGER NOT NULL, `keyAuthType` INTEGER NOT NULL, `authId` INTEGER NOT NULL, `openLockCnt` INTEGER NOT NULL, `timeICtl` TEXT, `timeStart` INTEGER NOT NULL, `timeEnd` INTEGER NOT NULL, `openLockCntUsed` INTEGER NOT NULL, `lockID` INTEGER NOT NULL, `isAdmin` INTEGER NOT NULL, PRIMARY KEY(`keyID`, `lockID`))");
        // ApplyMessage is keyed by id; status is TEXT while statusCode is a separate INTEGER NOT
        // NULL column, and validation checks both types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApplyMessage` (`id` INTEGER NOT NULL, `url` TEXT, `hint` TEXT, `userName` TEXT, `keyType` INTEGER NOT NULL, `lockType` TEXT, `status` TEXT, `lockName` TEXT, `applyTime` INTEGER NOT NULL, `reason` TEXT, `headPic` TEXT, `mobile` TEXT, `ruleType` INTEGER NOT NULL, `mac` TEXT, `statusCode` INTEGER NOT NULL, `account` TEXT, `applyUserName` TEXT, `identifierList` TEXT, PRIMARY KEY(`id`))");
        // IoTCard is keyed by the TEXT NOT NULL logicalCardNo. Its encryptType is TEXT, whereas
        // lockkey declares a column of the same name as INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IoTCard` (`logicalCardNo` TEXT NOT NULL, `adminPwd` TEXT, `cardName` TEXT, `createTime` INTEGER NOT NULL, `communicationVersion` TEXT, `appType` INTEGER NOT NULL, `blueKey` TEXT, `cardVersion` TEXT, `rfid` TEXT, `encryptKey` TEXT, `encryptType` TEXT, `bleMac` TEXT, `hasSync` INTEGER NOT NULL, `type` INTEGER NOT NULL, `syncTime` INTEGER NOT NULL, `electric` INTEGER NOT NULL, PRIMARY KEY(`logicalCardNo`))");
        // Advertise is keyed by id; orderNo, typeId and createTime are NOT NULL integers, and the
        // rest are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Advertise` (`id` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, `imageUrl` TEXT, `title` TEXT, `description` TEXT, `clickType` TEXT, `status` TEXT, `orderNo` INTEGER NOT NULL, `linkUrl` TEXT, `createTime` INTEGER NOT NULL, `statusDesc` TEXT, `clickTypeDesc` TEXT, `cachePath` TEXT, PRIMARY KEY(`id`))");
        // BlackListData holds one row per lockId, its primary key; v is NOT NULL while lockMac and
        // ms may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BlackListData` (`lockId` INTEGER NOT NULL, `lockMac` TEXT, `v` INTEGER NOT NULL, `ms` TEXT, PRIMARY KEY(`lockId`))");
        // HelpLock is keyed by url, which is TEXT NOT NULL; name may be null, and two rows with
        // the same url cannot coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HelpLock` (`name` TEXT, `url` TEXT NOT NULL, PRIMARY KEY(`url`))");
        // GradeKeyData uses an AUTOINCREMENT id. lastTime is REAL, the only floating-point column
        // in this schema, and validation expects exactly that type name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GradeKeyData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `relativeId` TEXT, `keyName` TEXT, `keyType` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `localKey` INTEGER NOT NULL, `isAdminKey` INTEGER NOT NULL, `keyID` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `lastTime` REAL NOT NULL, `lastUpdateUserId` INTEGER NOT NULL)");
        // room_master_table is Room's own bookkeeping table, not app data. It is absent from
        // dropAllTables, createInvalidationTracker and clearAllTables, so it survives all three.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row keeps exactly one stored identity string: rerunning
        // createAllTables after a destructive migration overwrites the row instead of failing on
        // the existing key. The string must stay identical to the first hash passed to
        // RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82ad80acd7490e6b0f8f6a68918b4023')");
      }

      // Drops each of the twenty tables created above, then tells every registered callback that
      // data was discarded. Room uses this for destructive migration and afterwards rebuilds the
      // tables, empty, through createAllTables. IF EXISTS keeps it from failing on a file where a
      // table was never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `lockkey`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `UUID`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `lock_group`");
        _db.execSQL("DROP TABLE IF EXISTS `LockUser`");
        _db.execSQL("DROP TABLE IF EXISTS `LockUserKey`");
        _db.execSQL("DROP TABLE IF EXISTS `search_record`");
        _db.execSQL("DROP TABLE IF EXISTS `LockMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `LockMessageInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `ut_key`");
        _db.execSQL("DROP TABLE IF EXISTS `Record`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `device_key`");
        _db.execSQL("DROP TABLE IF EXISTS `ApplyMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `IoTCard`");
        _db.execSQL("DROP TABLE IF EXISTS `Advertise`");
        _db.execSQL("DROP TABLE IF EXISTS `BlackListData`");
        _db.execSQL("DROP TABLE IF EXISTS `HelpLock`");
        _db.execSQL("DROP TABLE IF EXISTS `GradeKeyData`");
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added, hence the check. The indexed loop visits them in registration order and
        // passes each the same connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables has built the tables in a new database. It only forwards to
      // the builder callbacks, so any seeding they do sees the complete, empty schema.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard and ordered loop as in dropAllTables; with no callbacks registered,
        // creation finishes with nothing more done.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the helper opens the file, after any creation or migration for that open
      // has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the base class before anything else, so base-class methods
        // treat the database as open from this point on, including while the callbacks below run.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection; from then on it can notify
        // observers when the tables listed in createInvalidationTracker change.
        internalInitInvalidationTracker(_db);
        // The builder callbacks get the connection last, after it is published and tracking is set
        // up.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run; drops Room's FTS content-sync triggers so that a migration
      // can alter tables without them firing. This schema declares no FTS tables, and the
      // shadow-table map in createInvalidationTracker is empty.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no FTS tables there are no sync triggers to recreate once migration ends.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table, reads the actual one from the database and
      // compares the two, one table at a time in createAllTables order. The first mismatch returns
      // a failed result carrying the table name, its entity class and both descriptions, and Room
      // refuses to open with that message; later tables are not checked. Only when all twenty
      // tables match does it return success.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 53 equals the number of lockkey columns put below. Each Column takes the name,
        // the SQLite type, the NOT NULL flag, the primary-key position and the default value,
        // which is null for every column here. The key position is 0 for ordinary columns, and key
        // members count from 1 in key order.
        final HashMap<String, TableInfo.Column> _columnsLockkey = new HashMap<String, TableInfo.Column>(53);
        // id is the only key column, so its position is 1; the true flag matches its NOT NULL
        // declaration in createAllTables.
        _columnsLockkey.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // name is nullable TEXT with no key position, matching the bare TEXT in the CREATE
        // statement; a mismatch in any one of these fields fails the comparison.
        _columnsLockkey.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("keyStatus", new TableInfo.Column("keyStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("modelNum", new TableInfo.Column("modelNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("ruleType", new TableInfo.Column("ruleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("electric", new TableInfo.Column("electric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("blueKey", new TableInfo.Column("blueKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("adminPwd", new TableInfo.Column("adminPwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("lockVersion", new TableInfo.Column("lockVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("initTime", new TableInfo.Column("initTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("flowNo", new TableInfo.Column("flowNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("encryptType", new TableInfo.Column("encryptType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("encryptKey", new TableInfo.Column("encryptKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("isInOrg", new TableInfo.Column("isInOrg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("innerType", new TableInfo.Column("innerType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("openVal", new TableInfo.Column("openVal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("beeper", new TableInfo.Column("beeper", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("doorBell", new TableInfo.Column("doorBell", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("pryVal", new TableInfo.Column("pryVal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("alarmVol", new TableInfo.Column("alarmVol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("communicationVersion", new TableInfo.Column("communicationVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("appType", new TableInfo.Column("appType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("canOpen", new TableInfo.Column("canOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("startTimeRange", new TableInfo.Column("startTimeRange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("endTimeRange", new TableInfo.Column("endTimeRange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("weeks", new TableInfo.Column("weeks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("totalNum", new TableInfo.Column("totalNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("availNum", new TableInfo.Column("availNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("orgId", new TableInfo.Column("orgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("orgName", new TableInfo.Column("orgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("offlineOpen", new TableInfo.Column("offlineOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("cardBlackListVer", new TableInfo.Column("cardBlackListVer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("cardSupport", new TableInfo.Column("cardSupport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("classifyKeyTypes", new TableInfo.Column("classifyKeyTypes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("cardEnable", new TableInfo.Column("cardEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("calibrated", new TableInfo.Column("calibrated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("delayTime", new TableInfo.Column("delayTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("innerList", new TableInfo.Column("innerList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockkey.put("isScan", new TableInfo.Column("isScan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lockkey declares no foreign keys, so the expected set is empty, and any foreign key
        // present in the file would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockkey = new HashSet<TableInfo.ForeignKey>(0);
        // The three expected indices mirror the CREATE INDEX statements. The false argument marks
        // them non-unique, and each covers exactly one column.
        final HashSet<TableInfo.Index> _indicesLockkey = new HashSet<TableInfo.Index>(3);
        _indicesLockkey.add(new TableInfo.Index("index_lockkey_name", false, Arrays.asList("name")));
        _indicesLockkey.add(new TableInfo.Index("index_lockkey_mac", false, Arrays.asList("mac")));
        _indicesLockkey.add(new TableInfo.Index("index_lockkey_groupId", false, Arrays.asList("groupId")));
        // Combines the table name, the columns, the foreign keys and the indices into the
        // description the live table must equal.
        final TableInfo _infoLockkey = new TableInfo("lockkey", _columnsLockkey, _foreignKeysLockkey, _indicesLockkey);
        final TableInfo _existingLockkey = TableInfo.read(_db, "lockkey");
        // equals compares the name, the columns, the foreign keys and the indices. A different
        // type, a changed NOT NULL flag, a moved key position, or an extra or missing column all
        // count as a mismatch.
        if (! _infoLockkey.equals(_existingLockkey)) {
          // The message prints the expected layout followed by what was found, which shows which
          // column drifted between the entity and the file.
          return new RoomOpenHelper.ValidationResult(false, "lockkey(com.ut.database.entity.LockKey).\n"
                  + " Expected:\n" + _infoLockkey + "\n"
                  + " Found:\n" + _existingLockkey);
        }
        // user has 15 columns, with id at key position 1, and no foreign keys or indices are
        // expected.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(15);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("telNo", new TableInfo.Column("telNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // createTime is checked as TEXT for this table; changing it here without changing the
        // CREATE statement would fail every open.
        _columnsUser.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("headPic", new TableInfo.Column("headPic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("enableWebLogin", new TableInfo.Column("enableWebLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("enableSound", new TableInfo.Column("enableSound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("enableAutoOpen", new TableInfo.Column("enableAutoOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("keyApplyMsg", new TableInfo.Column("keyApplyMsg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("openLockMsg", new TableInfo.Column("openLockMsg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lockKeyMsg", new TableInfo.Column("lockKeyMsg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.ut.database.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // UUID has two columns. AUTOINCREMENT is not part of the compared column description, so
        // only id's type, NOT NULL flag and key position 1 are checked.
        final HashMap<String, TableInfo.Column> _columnsUUID = new HashMap<String, TableInfo.Column>(2);
        _columnsUUID.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUUID.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUUID = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUUID = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUUID = new TableInfo("UUID", _columnsUUID, _foreignKeysUUID, _indicesUUID);
        final TableInfo _existingUUID = TableInfo.read(_db, "UUID");
        if (! _infoUUID.equals(_existingUUID)) {
          return new RoomOpenHelper.ValidationResult(false, "UUID(com.ut.database.entity.UUID).\n"
                  + " Expected:\n" + _infoUUID + "\n"
                  + " Found:\n" + _existingUUID);
        }
        // NotificationMessage: messageId takes key position 1, and the other seven columns are
        // ordinary.
        final HashMap<String, TableInfo.Column> _columnsNotificationMessage = new HashMap<String, TableInfo.Column>(8);
        _columnsNotificationMessage.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMessage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMessage.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMessage.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMessage.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMessage.put("readTime", new TableInfo.Column("readTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMessage.put("dealTime", new TableInfo.Column("dealTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationMessage = new TableInfo("NotificationMessage", _columnsNotificationMessage, _foreignKeysNotificationMessage, _indicesNotificationMessage);
        final TableInfo _existingNotificationMessage = TableInfo.read(_db, "NotificationMessage");
        if (! _infoNotificationMessage.equals(_existingNotificationMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationMessage(com.ut.database.entity.NotificationMessage).\n"
                  + " Expected:\n" + _infoNotificationMessage + "\n"
                  + " Found:\n" + _existingNotificationMessage);
        }
        // lock_group has six columns with id as the sole key, and no indices are expected.
        final HashMap<String, TableInfo.Column> _columnsLockGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsLockGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("lockCount", new TableInfo.Column("lockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockGroup = new TableInfo("lock_group", _columnsLockGroup, _foreignKeysLockGroup, _indicesLockGroup);
        final TableInfo _existingLockGroup = TableInfo.read(_db, "lock_group");
        if (! _infoLockGroup.equals(_existingLockGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "lock_group(com.ut.database.entity.LockGroup).\n"
                  + " Expected:\n" + _infoLockGroup + "\n"
                  + " Found:\n" + _existingLockGroup);
        }
        // LockUser has seven columns; the map has no order, so the key is recognised only by its
        // position value.
        final HashMap<String, TableInfo.Column> _columnsLockUser = new HashMap<String, TableInfo.Column>(7);
        _columnsLockUser.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // userId carries key position 1 although it is listed third, matching PRIMARY
        // KEY(`userId`).
        _columnsLockUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUser.put("telNo", new TableInfo.Column("telNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUser.put("headPic", new TableInfo.Column("headPic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUser.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUser.put("keyStatus", new TableInfo.Column("keyStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockUser = new TableInfo("LockUser", _columnsLockUser, _foreignKeysLockUser, _indicesLockUser);
        final TableInfo _existingLockUser = TableInfo.read(_db, "LockUser");
        if (! _infoLockUser.equals(_existingLockUser)) {
          return new RoomOpenHelper.ValidationResult(false, "LockUser(com.ut.database.entity.LockUser).\n"
                  + " Expected:\n" + _infoLockUser + "\n"
                  + " Found:\n" + _existingLockUser);
        }
        // LockUserKey has seven columns, with keyId at key position 1.
        final HashMap<String, TableInfo.Column> _columnsLockUserKey = new HashMap<String, TableInfo.Column>(7);
        _columnsLockUserKey.put("ruleType", new TableInfo.Column("ruleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUserKey.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUserKey.put("lockName", new TableInfo.Column("lockName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUserKey.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUserKey.put("keyStatus", new TableInfo.Column("keyStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUserKey.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockUserKey.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockUserKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockUserKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockUserKey = new TableInfo("LockUserKey", _columnsLockUserKey, _foreignKeysLockUserKey, _indicesLockUserKey);
        final TableInfo _existingLockUserKey = TableInfo.read(_db, "LockUserKey");
        if (! _infoLockUserKey.equals(_existingLockUserKey)) {
          return new RoomOpenHelper.ValidationResult(false, "LockUserKey(com.ut.database.entity.LockUserKey).\n"
                  + " Expected:\n" + _infoLockUserKey + "\n"
                  + " Found:\n" + _existingLockUserKey);
        }
        // search_record has two columns, the AUTOINCREMENT id and word.
        final HashMap<String, TableInfo.Column> _columnsSearchRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // word is checked as NOT NULL, matching the CREATE statement.
        _columnsSearchRecord.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchRecord = new TableInfo("search_record", _columnsSearchRecord, _foreignKeysSearchRecord, _indicesSearchRecord);
        final TableInfo _existingSearchRecord = TableInfo.read(_db, "search_record");
        if (! _infoSearchRecord.equals(_existingSearchRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "search_record(com.ut.database.entity.SearchRecord).\n"
                  + " Expected:\n" + _infoSearchRecord + "\n"
                  + " Found:\n" + _existingSearchRecord);
        }
        // LockMessage has nine columns; its key is the TEXT lockMac rather than id.
        final HashMap<String, TableInfo.Column> _columnsLockMessage = new HashMap<String, TableInfo.Column>(9);
        // lockMac is TEXT, NOT NULL and key position 1, while id below has position 0 and is an
        // ordinary column.
        _columnsLockMessage.put("lockMac", new TableInfo.Column("lockMac", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessage.put("lockName", new TableInfo.Column("lockName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessage.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessage.put("unReadCount", new TableInfo.Column("unReadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessage.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessage.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockMessage = new TableInfo("LockMessage", _columnsLockMessage, _foreignKeysLockMessage, _indicesLockMessage);
        final TableInfo _existingLockMessage = TableInfo.read(_db, "LockMessage");
        if (! _infoLockMessage.equals(_existingLockMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "LockMessage(com.ut.database.entity.LockMessage).\n"
                  + " Expected:\n" + _infoLockMessage + "\n"
                  + " Found:\n" + _existingLockMessage);
        }
        // LockMessageInfo has seven columns with id as the key and lockMac nullable.
        final HashMap<String, TableInfo.Column> _columnsLockMessageInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsLockMessageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessageInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessageInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessageInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessageInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessageInfo.put("lockMac", new TableInfo.Column("lockMac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockMessageInfo.put("meetingRomeId", new TableInfo.Column("meetingRomeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockMessageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockMessageInfo = new TableInfo("LockMessageInfo", _columnsLockMessageInfo, _foreignKeysLockMessageInfo, _indicesLockMessageInfo);
        final TableInfo _existingLockMessageInfo = TableInfo.read(_db, "LockMessageInfo");
        if (! _infoLockMessageInfo.equals(_existingLockMessageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LockMessageInfo(com.ut.database.entity.LockMessageInfo).\n"
                  + " Expected:\n" + _infoLockMessageInfo + "\n"
                  + " Found:\n" + _existingLockMessageInfo);
        }
        // ut_key has 27 columns and is checked against the Key entity, as its message shows.
        final HashMap<String, TableInfo.Column> _columnsUtKey = new HashMap<String, TableInfo.Column>(27);
        // keyId is the sole key column of ut_key.
        _columnsUtKey.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("ruleType", new TableInfo.Column("ruleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("sendTime", new TableInfo.Column("sendTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("receiveTime", new TableInfo.Column("receiveTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("keyName", new TableInfo.Column("keyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("weeks", new TableInfo.Column("weeks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("sendUser", new TableInfo.Column("sendUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("startTimeRange", new TableInfo.Column("startTimeRange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("endTimeRange", new TableInfo.Column("endTimeRange", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("offlineOpen", new TableInfo.Column("offlineOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("ruleTypeString", new TableInfo.Column("ruleTypeString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("ruleTypeDrawableId", new TableInfo.Column("ruleTypeDrawableId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("statusString", new TableInfo.Column("statusString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("totalNum", new TableInfo.Column("totalNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("availNum", new TableInfo.Column("availNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("cardEnable", new TableInfo.Column("cardEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("authorizedTypeString", new TableInfo.Column("authorizedTypeString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtKey.put("innerList", new TableInfo.Column("innerList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUtKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUtKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUtKey = new TableInfo("ut_key", _columnsUtKey, _foreignKeysUtKey, _indicesUtKey);
        final TableInfo _existingUtKey = TableInfo.read(_db, "ut_key");
        if (! _infoUtKey.equals(_existingUtKey)) {
          return new RoomOpenHelper.ValidationResult(false, "ut_key(com.ut.database.entity.Key).\n"
                  + " Expected:\n" + _infoUtKey + "\n"
                  + " Found:\n" + _existingUtKey);
        }
        // Record has 14 columns; id is the key, and as with UUID, AUTOINCREMENT itself is not
        // compared.
        final HashMap<String, TableInfo.Column> _columnsRecord = new HashMap<String, TableInfo.Column>(14);
        _columnsRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("operator", new TableInfo.Column("operator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("lockId", new TableInfo.Column("lockId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("keyName", new TableInfo.Column("keyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("headPic", new TableInfo.Column("headPic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("openLockType", new TableInfo.Column("openLockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecord = new TableInfo("Record", _columnsRecord, _foreignKeysRecord, _indicesRecord);
        final TableInfo _existingRecord = TableInfo.read(_db, "Record");
        if (! _infoRecord.equals(_existingRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "Record(com.ut.database.entity.Record).\n"
                  + " Expected:\n" + _infoRecord + "\n"
                  + " Found:\n" + _existingRecord);
        }
        // OfflineRecord has 17 columns, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsOfflineRecord = new HashMap<String, TableInfo.Column>(17);
        _columnsOfflineRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("lockId", new TableInfo.Column("lockId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("openLockType", new TableInfo.Column("openLockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("electric", new TableInfo.Column("electric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("openFailType", new TableInfo.Column("openFailType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("lineType", new TableInfo.Column("lineType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("mobileSysVersion", new TableInfo.Column("mobileSysVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("lockInnerId", new TableInfo.Column("lockInnerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("lockInnerUserRelId", new TableInfo.Column("lockInnerUserRelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("lockInnerName", new TableInfo.Column("lockInnerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineRecord.put("cardOpenUserId", new TableInfo.Column("cardOpenUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineRecord = new TableInfo("OfflineRecord", _columnsOfflineRecord, _foreignKeysOfflineRecord, _indicesOfflineRecord);
        final TableInfo _existingOfflineRecord = TableInfo.read(_db, "OfflineRecord");
        if (! _infoOfflineRecord.equals(_existingOfflineRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineRecord(com.ut.database.entity.OfflineRecord).\n"
                  + " Expected:\n" + _infoOfflineRecord + "\n"
                  + " Found:\n" + _existingOfflineRecord);
        }
        // device_key has 17 columns and a two-column key.
        final HashMap<String, TableInfo.Column> _columnsDeviceKey = new HashMap<String, TableInfo.Column>(17);
        _columnsDeviceKey.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // keyID gets key position 1 and lockID position 2, matching the order in PRIMARY
        // KEY(`keyID`, `lockID`); swapping the order in either place fails validation.
        _columnsDeviceKey.put("keyID", new TableInfo.Column("keyID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("keyType", new TableInfo.Column("keyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("keyCfg", new TableInfo.Column("keyCfg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("keyInId", new TableInfo.Column("keyInId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("isAuthKey", new TableInfo.Column("isAuthKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("keyStatus", new TableInfo.Column("keyStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("keyAuthType", new TableInfo.Column("keyAuthType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("authId", new TableInfo.Column("authId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("openLockCnt", new TableInfo.Column("openLockCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("timeICtl", new TableInfo.Column("timeICtl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("timeStart", new TableInfo.Column("timeStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("timeEnd", new TableInfo.Column("timeEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("openLockCntUsed", new TableInfo.Column("openLockCntUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lockID is the second key member; it sits near the end of the column list, but only its
        // position value of 2 is compared.
        _columnsDeviceKey.put("lockID", new TableInfo.Column("lockID", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceKey.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceKey = new TableInfo("device_key", _columnsDeviceKey, _foreignKeysDeviceKey, _indicesDeviceKey);
        final TableInfo _existingDeviceKey = TableInfo.read(_db, "device_key");
        if (! _infoDeviceKey.equals(_existingDeviceKey)) {
          return new RoomOpenHelper.ValidationResult(false, "device_key(com.ut.database.entity.DeviceKey).\n"
                  + " Expected:\n" + _infoDeviceKey + "\n"
                  + " Found:\n" + _existingDeviceKey);
        }
        // ApplyMessage has 18 columns, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsApplyMessage = new HashMap<String, TableInfo.Column>(18);
        _columnsApplyMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("hint", new TableInfo.Column("hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("keyType", new TableInfo.Column("keyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("lockType", new TableInfo.Column("lockType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("lockName", new TableInfo.Column("lockName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("applyTime", new TableInfo.Column("applyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("headPic", new TableInfo.Column("headPic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("ruleType", new TableInfo.Column("ruleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("statusCode", new TableInfo.Column("statusCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("applyUserName", new TableInfo.Column("applyUserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplyMessage.put("identifierList", new TableInfo.Column("identifierList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApplyMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApplyMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApplyMessage = new TableInfo("ApplyMessage", _columnsApplyMessage, _foreignKeysApplyMessage, _indicesApplyMessage);
        final TableInfo _existingApplyMessage = TableInfo.read(_db, "ApplyMessage");
        if (! _infoApplyMessage.equals(_existingApplyMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "ApplyMessage(com.ut.database.entity.ApplyMessage).\n"
                  + " Expected:\n" + _infoApplyMessage + "\n"
                  + " Found:\n" + _existingApplyMessage);
        }
        // IoTCard has 16 columns and a TEXT key.
        final HashMap<String, TableInfo.Column> _columnsIoTCard = new HashMap<String, TableInfo.Column>(16);
        // logicalCardNo is TEXT, NOT NULL and key position 1.
        _columnsIoTCard.put("logicalCardNo", new TableInfo.Column("logicalCardNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("adminPwd", new TableInfo.Column("adminPwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("cardName", new TableInfo.Column("cardName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("communicationVersion", new TableInfo.Column("communicationVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("appType", new TableInfo.Column("appType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("blueKey", new TableInfo.Column("blueKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("cardVersion", new TableInfo.Column("cardVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("rfid", new TableInfo.Column("rfid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("encryptKey", new TableInfo.Column("encryptKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // encryptType is TEXT for this table, matching its own CREATE statement rather than
        // lockkey's INTEGER column of the same name.
        _columnsIoTCard.put("encryptType", new TableInfo.Column("encryptType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("bleMac", new TableInfo.Column("bleMac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("hasSync", new TableInfo.Column("hasSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIoTCard.put("electric", new TableInfo.Column("electric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIoTCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIoTCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIoTCard = new TableInfo("IoTCard", _columnsIoTCard, _foreignKeysIoTCard, _indicesIoTCard);
        final TableInfo _existingIoTCard = TableInfo.read(_db, "IoTCard");
        if (! _infoIoTCard.equals(_existingIoTCard)) {
          return new RoomOpenHelper.ValidationResult(false, "IoTCard(com.ut.database.entity.IoTCard).\n"
                  + " Expected:\n" + _infoIoTCard + "\n"
                  + " Found:\n" + _existingIoTCard);
        }
        // Advertise has 13 columns, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsAdvertise = new HashMap<String, TableInfo.Column>(13);
        _columnsAdvertise.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("clickType", new TableInfo.Column("clickType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("orderNo", new TableInfo.Column("orderNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("statusDesc", new TableInfo.Column("statusDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("clickTypeDesc", new TableInfo.Column("clickTypeDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertise.put("cachePath", new TableInfo.Column("cachePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdvertise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdvertise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdvertise = new TableInfo("Advertise", _columnsAdvertise, _foreignKeysAdvertise, _indicesAdvertise);
        final TableInfo _existingAdvertise = TableInfo.read(_db, "Advertise");
        if (! _infoAdvertise.equals(_existingAdvertise)) {
          return new RoomOpenHelper.ValidationResult(false, "Advertise(com.ut.database.entity.Advertise).\n"
                  + " Expected:\n" + _infoAdvertise + "\n"
                  + " Found:\n" + _existingAdvertise);
        }
        // BlackListData has four columns keyed by lockId.
        final HashMap<String, TableInfo.Column> _columnsBlackListData = new HashMap<String, TableInfo.Column>(4);
        _columnsBlackListData.put("lockId", new TableInfo.Column("lockId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackListData.put("lockMac", new TableInfo.Column("lockMac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // v is checked as NOT NULL INTEGER.
        _columnsBlackListData.put("v", new TableInfo.Column("v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackListData.put("ms", new TableInfo.Column("ms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlackListData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlackListData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlackListData = new TableInfo("BlackListData", _columnsBlackListData, _foreignKeysBlackListData, _indicesBlackListData);
        final TableInfo _existingBlackListData = TableInfo.read(_db, "BlackListData");
        if (! _infoBlackListData.equals(_existingBlackListData)) {
          return new RoomOpenHelper.ValidationResult(false, "BlackListData(com.ut.database.entity.BlackListData).\n"
                  + " Expected:\n" + _infoBlackListData + "\n"
                  + " Found:\n" + _existingBlackListData);
        }
        // HelpLock has two columns.
        final HashMap<String, TableInfo.Column> _columnsHelpLock = new HashMap<String, TableInfo.Column>(2);
        _columnsHelpLock.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // url is the key, at position 1, although name is put first.
        _columnsHelpLock.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHelpLock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHelpLock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHelpLock = new TableInfo("HelpLock", _columnsHelpLock, _foreignKeysHelpLock, _indicesHelpLock);
        final TableInfo _existingHelpLock = TableInfo.read(_db, "HelpLock");
        if (! _infoHelpLock.equals(_existingHelpLock)) {
          return new RoomOpenHelper.ValidationResult(false, "HelpLock(com.ut.database.entity.HelpLock).\n"
                  + " Expected:\n" + _infoHelpLock + "\n"
                  + " Found:\n" + _existingHelpLock);
        }
        // GradeKeyData has 11 columns, with the AUTOINCREMENT id as the key.
        final HashMap<String, TableInfo.Column> _columnsGradeKeyData = new HashMap<String, TableInfo.Column>(11);
        _columnsGradeKeyData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGradeKeyData.put("relativeId", new TableInfo.Column("relativeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGradeKeyData.put("keyName", new TableInfo.Column("keyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGradeKeyData.put("keyType", new TableInfo.Column("keyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGradeKeyData.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGradeKeyData.put("localKey", new TableInfo.Column("localKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGradeKeyData.put("isAdminKey", new TableInfo.Column("isAdminKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGradeKeyData.put("keyID", new TableInfo.Column("keyID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGradeKeyData.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lastTime must read back as REAL; declaring it INTEGER here or in the CREATE statement
        // alone fails the comparison.
        _columnsGradeKeyData.put("lastTime", new TableInfo.Column("lastTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGradeKeyData.put("lastUpdateUserId", new TableInfo.Column("lastUpdateUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGradeKeyData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGradeKeyData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGradeKeyData = new TableInfo("GradeKeyData", _columnsGradeKeyData, _foreignKeysGradeKeyData, _indicesGradeKeyData);
        final TableInfo _existingGradeKeyData = TableInfo.read(_db, "GradeKeyData");
        if (! _infoGradeKeyData.equals(_existingGradeKeyData)) {
          return new RoomOpenHelper.ValidationResult(false, "GradeKeyData(com.ut.database.entity.GradeKeyData).\n"
                  + " Expected:\n" + _infoGradeKeyData + "\n"
                  + " Found:\n" + _existingGradeKeyData);
        }
        // Reached only when every one of the twenty tables matched, so the success result carries
        // no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "82ad80acd7490e6b0f8f6a68918b4023", "c06d498ce51b6e67ee98cdfb1a81fb03");
    // Wraps the callback in the helper configuration with the builder's context and file name; the
    // callback ties the file's create, upgrade and open events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database builder, so the concrete helper class depends on how the
    // database was configured; this method only returns what the factory creates.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the twenty tables the tracker watches, with no FTS shadow tables and no views. Observers
   * registered on these table names are notified after writes to them, and a table left off this
   * list would never notify anyone.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no FTS table maps to a content table in this schema.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views, so no view depends on any table.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lockkey","user","UUID","NotificationMessage","lock_group","LockUser","LockUserKey","search_record","LockMessage","LockMessageInfo","ut_key","Record","OfflineRecord","device_key","ApplyMessage","IoTCard","Advertise","BlackListData","HelpLock","GradeKeyData");
  }

  /**
   * Deletes every row from all twenty tables in one transaction, checkpoints the write-ahead log
   * and then compacts the file. room_master_table is left alone, so the identity check still
   * passes on the next open.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries; the
    // deletes and VACUUM below are file-wide work.
    super.assertNotMainThread();
    // Opens or reuses the writable connection from the helper built in createOpenHelper.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All twenty deletes share one transaction: either every table is emptied or, if any delete
      // throws, none are.
      super.beginTransaction();
      // No table declares foreign keys, so the delete order does not matter. DELETE without WHERE
      // leaves the AUTOINCREMENT counters in sqlite_sequence untouched. For example, if Record's
      // largest id ever issued was 40, the next Record row after clearing gets 41, not 1.
      _db.execSQL("DELETE FROM `lockkey`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `UUID`");
      _db.execSQL("DELETE FROM `NotificationMessage`");
      _db.execSQL("DELETE FROM `lock_group`");
      _db.execSQL("DELETE FROM `LockUser`");
      _db.execSQL("DELETE FROM `LockUserKey`");
      _db.execSQL("DELETE FROM `search_record`");
      _db.execSQL("DELETE FROM `LockMessage`");
      _db.execSQL("DELETE FROM `LockMessageInfo`");
      _db.execSQL("DELETE FROM `ut_key`");
      _db.execSQL("DELETE FROM `Record`");
      _db.execSQL("DELETE FROM `OfflineRecord`");
      _db.execSQL("DELETE FROM `device_key`");
      _db.execSQL("DELETE FROM `ApplyMessage`");
      _db.execSQL("DELETE FROM `IoTCard`");
      _db.execSQL("DELETE FROM `Advertise`");
      _db.execSQL("DELETE FROM `BlackListData`");
      _db.execSQL("DELETE FROM `HelpLock`");
      _db.execSQL("DELETE FROM `GradeKeyData`");
      // Marks the transaction for commit. This step is skipped when a delete throws, in which case
      // endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back; either way the checkpoint and VACUUM below still run before any
      // exception from a delete leaves the method.
      super.endTransaction();
      // When the database uses write-ahead logging, a FULL checkpoint copies the logged committed
      // pages back into the main file. The query returns a cursor, which is closed at once because
      // its result row is not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called inside an outer
      // transaction, endTransaction above leaves that transaction open, inTransaction stays true
      // and the compaction is skipped rather than failing.
      if (!_db.inTransaction()) {
        // Rebuilds the file without the pages freed by the deletes, so the file shrinks after
        // clearing.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The first check avoids locking once the DAO exists, and the
   * second, inside the lock, stops two threads that both saw null from building two instances.
   * Every getter locks on this same database object, so concurrent first calls to different
   * getters briefly wait on each other.
   */
  @Override
  public LockKeyDao getLockKeyDao() {
    if (_lockKeyDao != null) {
      return _lockKeyDao;
    } else {
      synchronized(this) {
        if(_lockKeyDao == null) {
          // The DAO is given this database, so it works through the same open helper and
          // invalidation tracker as everything else here.
          _lockKeyDao = new LockKeyDaoImpl(this);
        }
        return _lockKeyDao;
      }
    }
  }

  /**
   * Same lazy pattern: the UserDaoImpl built on the first call is returned on every later call.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same lazy pattern for the UUID DAO, built once under the shared lock.
   */
  @Override
  public UuidDao getUuidDao() {
    if (_uuidDao != null) {
      return _uuidDao;
    } else {
      synchronized(this) {
        if(_uuidDao == null) {
          _uuidDao = new UuidDaoImpl(this);
        }
        return _uuidDao;
      }
    }
  }

  /**
   * Returns an ApplyMessageDao despite the shorter method name, using the same lazy, locked
   * creation.
   */
  @Override
  public ApplyMessageDao getApplyDao() {
    if (_applyMessageDao != null) {
      return _applyMessageDao;
    } else {
      synchronized(this) {
        if(_applyMessageDao == null) {
          _applyMessageDao = new ApplyMessageDaoImpl(this);
        }
        return _applyMessageDao;
      }
    }
  }

  /**
   * Builds LockGroupDaoImpl on the first call and returns the cached instance afterwards.
   */
  @Override
  public LockGroupDao getLockGroupDao() {
    if (_lockGroupDao != null) {
      return _lockGroupDao;
    } else {
      synchronized(this) {
        if(_lockGroupDao == null) {
          _lockGroupDao = new LockGroupDaoImpl(this);
        }
        return _lockGroupDao;
      }
    }
  }

  /**
   * Builds LockUserDaoImpl on the first call and returns the cached instance afterwards.
   */
  @Override
  public LockUserDao getLockUserDao() {
    if (_lockUserDao != null) {
      return _lockUserDao;
    } else {
      synchronized(this) {
        if(_lockUserDao == null) {
          _lockUserDao = new LockUserDaoImpl(this);
        }
        return _lockUserDao;
      }
    }
  }

  /**
   * Builds LockUserKeyDaoImpl on the first call and returns the cached instance afterwards.
   */
  @Override
  public LockUserKeyDao getLockUserKeyDao() {
    if (_lockUserKeyDao != null) {
      return _lockUserKeyDao;
    } else {
      synchronized(this) {
        if(_lockUserKeyDao == null) {
          _lockUserKeyDao = new LockUserKeyDaoImpl(this);
        }
        return _lockUserKeyDao;
      }
    }
  }

  /**
   * Builds LockMessageDaoImpl on the first call and returns the cached instance afterwards.
   */
  @Override
  public LockMessageDao getLockMessageDao() {
    if (_lockMessageDao != null) {
      return _lockMessageDao;
    } else {
      synchronized(this) {
        if(_lockMessageDao == null) {
          _lockMessageDao = new LockMessageDaoImpl(this);
        }
        return _lockMessageDao;
      }
    }
  }

  /**
   * Builds LockMessageInfoDaoImpl on the first call and returns the cached instance afterwards.
   */
  @Override
  public LockMessageInfoDao getLockMessageInfoDao() {
    if (_lockMessageInfoDao != null) {
      return _lockMessageInfoDao;
    } else {
      synchronized(this) {
        if(_lockMessageInfoDao == null) {
          _lockMessageInfoDao = new LockMessageInfoDaoImpl(this);
        }
        return _lockMessageInfoDao;
      }
    }
  }

  /**
   * Builds KeyDaoImpl once; later calls skip the lock because the volatile field is already set.
   */
  @Override
  public KeyDao getKeyDao() {
    if (_keyDao != null) {
      return _keyDao;
    } else {
      synchronized(this) {
        if(_keyDao == null) {
          _keyDao = new KeyDaoImpl(this);
        }
        return _keyDao;
      }
    }
  }

  /**
   * Builds RecordDaoImpl once; later calls skip the lock because the volatile field is already
   * set.
   */
  @Override
  public RecordDao getRecordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }

  /**
   * Builds OfflineRecordDaoImpl once; later calls skip the lock because the volatile field is
   * already set.
   */
  @Override
  public OfflineRecordDao getOfflineRecordDao() {
    if (_offlineRecordDao != null) {
      return _offlineRecordDao;
    } else {
      synchronized(this) {
        if(_offlineRecordDao == null) {
          _offlineRecordDao = new OfflineRecordDaoImpl(this);
        }
        return _offlineRecordDao;
      }
    }
  }

  /**
   * Builds DeviceKeyDaoImpl once; later calls skip the lock because the volatile field is already
   * set.
   */
  @Override
  public DeviceKeyDao getDeviceKeyDao() {
    if (_deviceKeyDao != null) {
      return _deviceKeyDao;
    } else {
      synchronized(this) {
        if(_deviceKeyDao == null) {
          _deviceKeyDao = new DeviceKeyDaoImpl(this);
        }
        return _deviceKeyDao;
      }
    }
  }

  /**
   * Builds IoTCardDaoImpl once, then returns that one instance from every thread.
   */
  @Override
  public IoTCardDao getIoTCardDao() {
    if (_ioTCardDao != null) {
      return _ioTCardDao;
    } else {
      synchronized(this) {
        if(_ioTCardDao == null) {
          _ioTCardDao = new IoTCardDaoImpl(this);
        }
        return _ioTCardDao;
      }
    }
  }

  /**
   * Builds BlackListDaoImpl once, then returns that one instance from every thread.
   */
  @Override
  public BlackListDao getBlackListDao() {
    if (_blackListDao != null) {
      return _blackListDao;
    } else {
      synchronized(this) {
        if(_blackListDao == null) {
          _blackListDao = new BlackListDaoImpl(this);
        }
        return _blackListDao;
      }
    }
  }

  /**
   * Builds HelpLockDaoImpl once, then returns that one instance from every thread.
   */
  @Override
  public HelpLockDao getHelpLockDao() {
    if (_helpLockDao != null) {
      return _helpLockDao;
    } else {
      synchronized(this) {
        if(_helpLockDao == null) {
          _helpLockDao = new HelpLockDaoImpl(this);
        }
        return _helpLockDao;
      }
    }
  }

  /**
   * Builds GradeKeyDaoImpl once, then returns that one instance from every thread; this is the
   * last of the seventeen getters sharing the lock on this database.
   */
  @Override
  public GradeKeyDao getGradeKeyDao() {
    if (_gradeKeyDao != null) {
      return _gradeKeyDao;
    } else {
      synchronized(this) {
        if(_gradeKeyDao == null) {
          _gradeKeyDao = new GradeKeyDaoImpl(this);
        }
        return _gradeKeyDao;
      }
    }
  }
}
