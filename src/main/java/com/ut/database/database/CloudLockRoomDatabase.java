/*
 * Declares the app's Room database: twenty entity classes each get a table in one SQLite file.
 * Room generates a subclass that implements every abstract DAO getter below. The class is never
 * built here; DatabaseManager.init creates the single instance through Room.databaseBuilder, and
 * the repositories take their DAOs from it. MsBeanConverter is registered at database level, so
 * its conversions apply to every entity and DAO listed.
 */
package com.ut.database.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.ut.database.converter.MsBeanConverter;
import com.ut.database.dao.ApplyMessageDao;
import com.ut.database.dao.BlackListDao;
import com.ut.database.dao.DeviceKeyDao;
import com.ut.database.dao.GradeKeyDao;
import com.ut.database.dao.HelpLockDao;
import com.ut.database.dao.IoTCardDao;
import com.ut.database.dao.KeyDao;
import com.ut.database.dao.LockGroupDao;
import com.ut.database.dao.LockKeyDao;
import com.ut.database.dao.LockMessageDao;
import com.ut.database.dao.LockMessageInfoDao;
import com.ut.database.dao.LockUserDao;
import com.ut.database.dao.LockUserKeyDao;
import com.ut.database.dao.OfflineRecordDao;
import com.ut.database.dao.RecordDao;
import com.ut.database.dao.UserDao;
import com.ut.database.dao.UuidDao;
import com.ut.database.entity.Advertise;
import com.ut.database.entity.ApplyMessage;
import com.ut.database.entity.BlackListData;
import com.ut.database.entity.DeviceKey;
import com.ut.database.entity.GradeKeyData;
import com.ut.database.entity.HelpLock;
import com.ut.database.entity.IoTCard;
import com.ut.database.entity.Key;
import com.ut.database.entity.LockGroup;
import com.ut.database.entity.LockKey;
import com.ut.database.entity.LockMessage;
import com.ut.database.entity.LockMessageInfo;
import com.ut.database.entity.LockUser;
import com.ut.database.entity.LockUserKey;
import com.ut.database.entity.NotificationMessage;
import com.ut.database.entity.OfflineRecord;
import com.ut.database.entity.Record;
import com.ut.database.entity.SearchRecord;
import com.ut.database.entity.UUID;
import com.ut.database.entity.User;

/**
 * Any change to an entity's columns needs this version raised. DatabaseManager builds with
 * fallbackToDestructiveMigration and adds no migrations, so a device moving from a stored version
 * such as 70 to 71 drops and recreates every table and loses all stored rows.
 */
@Database(entities = {LockKey.class, User.class, UUID.class, NotificationMessage.class,LockGroup.class, LockUser.class, LockUserKey.class, SearchRecord.class,LockMessage.class, LockMessageInfo.class, Key.class, Record.class, OfflineRecord.class, DeviceKey.class, ApplyMessage.class, IoTCard.class, Advertise.class, BlackListData.class, HelpLock.class, GradeKeyData.class}, version = 71)
@TypeConverters(MsBeanConverter.class)
public abstract class CloudLockRoomDatabase extends RoomDatabase {

    // Each getter is implemented by the Room-generated subclass; the repositories call it once
    // through DatabaseManager and keep the result.
    public abstract LockGroupDao getLockGroupDao();

    public abstract LockKeyDao getLockKeyDao();

    public abstract UserDao getUserDao();

    public abstract RecordDao getRecordDao();

    public abstract LockUserDao getLockUserDao();

    public abstract LockUserKeyDao getLockUserKeyDao();

    public abstract LockMessageDao getLockMessageDao();

    public abstract LockMessageInfoDao getLockMessageInfoDao();

    public abstract UuidDao getUuidDao();

    public abstract OfflineRecordDao getOfflineRecordDao();

    public abstract DeviceKeyDao getDeviceKeyDao();

    // Returns the DAO for ApplyMessage rows even though the getter name is shorter than the DAO
    // type's.
    public abstract ApplyMessageDao getApplyDao();

    public abstract IoTCardDao getIoTCardDao();

    public abstract KeyDao getKeyDao();

    public abstract BlackListDao getBlackListDao();

    public abstract HelpLockDao getHelpLockDao();

    public abstract GradeKeyDao getGradeKeyDao();
}
