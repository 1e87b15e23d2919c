/*
 * Holds the one CloudLockRoomDatabase for the process and passes its DAOs, transactions and table
 * clearing through to callers. The holder class creates the instance lazily, but the database
 * field stays null until init runs. So init with a Context must come before any getter,
 * clearAllTables or runInTransaction, or those calls throw NullPointerException. Repositories such
 * as DeviceKeyRepository read their DAO from here in their constructors, so the same ordering
 * binds them.
 */
package com.ut.database.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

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
import com.ut.database.repository.IoTCardRepository;
import com.ut.database.repository.UserRepository;

public class DatabaseManager {
    /**
     * The JVM initialises this nested class on the first getInstance call, giving one lazily
     * created instance without explicit locking.
     */
    private static class InstanceHolder {
        protected static DatabaseManager instance = new DatabaseManager();
    }

    private CloudLockRoomDatabase database;

    /**
     * Opening hook passed to the builder; it adds nothing beyond the base onOpen.
     */
    private static RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
        }
    };

    public static DatabaseManager getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * Room deletes the rows of every entity table in one transaction and refuses this call on the
     * main thread.
     */
    public void clearAllTables() {
        database.clearAllTables();
    }
    public ApplyMessageDao getApplyDao() {
        return database.getApplyDao();
    }

    public BlackListDao getBlackListDao() {
        return database.getBlackListDao();
    }

    public DeviceKeyDao getDeviceKeyDao() {
        return database.getDeviceKeyDao();
    }

    public GradeKeyDao getGradeKeyDao() {
        return database.getGradeKeyDao();
    }

    public HelpLockDao getHelpLockDao() {
        return database.getHelpLockDao();
    }

    public IoTCardDao getIoTCardDao() {
        return database.getIoTCardDao();
    }

    public KeyDao getKeyDao() {
        return database.getKeyDao();
    }

    public LockGroupDao getLockGroupDao() {
        return database.getLockGroupDao();
    }

    public LockKeyDao getLockKeyDao() {
        return database.getLockKeyDao();
    }

    public LockMessageDao getLockMessageDao() {
        return database.getLockMessageDao();
    }

    public LockMessageInfoDao getLockMessageInfoDao() {
        return database.getLockMessageInfoDao();
    }

    public LockUserDao getLockUserDao() {
        return database.getLockUserDao();
    }

    public LockUserKeyDao getLockUserKeyDao() {
        return database.getLockUserKeyDao();
    }

    public OfflineRecordDao getOfflineRecordDao() {
        return database.getOfflineRecordDao();
    }

    public UuidDao getUuidDao() {
        return database.getUuidDao();
    }

    public UserDao getUserDao(){
        return database.getUserDao();
    }

    public RecordDao getRecordDao(){
        return database.getRecordDao();
    }

    /**
     * These return the repositories' own singletons and never touch the database field.
     */
    public UserRepository getUserRepository() {
        return UserRepository.getInstance();
    }

    public IoTCardRepository getIoTCardRepository() {
        return IoTCardRepository.getInstance();
    }

    /**
     * The application context is used so the database does not hold on to an activity passed in.
     * With no migrations added, Room drops and rebuilds all tables whenever the stored version
     * differs from the declared one.
     */
    public void init(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(),
                CloudLockRoomDatabase.class, "cloudLock_database.db")
                //room migration
                .fallbackToDestructiveMigration()
                .addCallback(callback)
                .build();
    }

    /**
     * DAO calls made inside body commit together; if body throws, they all roll back and the
     * exception propagates.
     */
    public void runInTransaction(Runnable body){
        database.runInTransaction(body);
    }
}
