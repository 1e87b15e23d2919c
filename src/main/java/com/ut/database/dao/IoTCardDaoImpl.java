/*
 * Implements IoTCardDao on Room's runtime classes. Writes go through one upsert adapter and three
 * reusable shared statements, each run inside its own transaction on the RoomDatabase passed to
 * the constructor. The two read methods run the same first-row query and map the row into an
 * IoTCard. Each observes the iotcard table through the database's invalidation tracker, so a
 * committed insert, delete or update makes the query run again and delivers the current card to
 * observers.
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

import com.ut.database.entity.IoTCard;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

/**
 * Room-style DAO over the `IoTCard` table; every statement targets `iotcard`. SQLite table names
 * ignore case, so `IoTCard` and `iotcard` name the same table.
 */
public final class IoTCardDaoImpl implements IoTCardDao {
    /**
     * Database that every statement runs against; it also supplies the transactions and the
     * invalidation tracker that the observable reads depend on.
     */
    private final RoomDatabase __db;

    /**
     * Upsert adapter: binds all sixteen columns of an IoTCard, and a row that clashes on a unique
     * constraint is replaced instead of failing the insert.
     */
    private final EntityInsertionAdapter<IoTCard> __insertionAdapterOfIotcard;

    /**
     * Each shared statement is taken with acquire and handed back with release, so one compiled
     * statement is reused across calls instead of being rebuilt each time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfUpdateType;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStatus;

    public IoTCardDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIotcard = new EntityInsertionAdapter<IoTCard>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the parameter positions used in bind: position 1 is
                // logicalCardNo and position 16 is electric. Adding or reordering a column means
                // changing this string and bind together.
                return "INSERT OR REPLACE INTO `IoTCard` (`logicalCardNo`,`adminPwd`,`cardName`,`createTime`,`communicationVersion`,`appType`,`blueKey`,`cardVersion`,`rfid`,`encryptKey`,`encryptType`,`bleMac`,`hasSync`,`type`,`syncTime`,`electric`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, IoTCard value) {
                // Each reference-typed value is checked and written with bindNull when absent, so
                // it is stored as SQL NULL instead of being passed to bindString.
                if (value.getLogicalCardNo() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLogicalCardNo());
                }
                if (value.getAdminPwd() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAdminPwd());
                }
                if (value.getCardName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCardName());
                }
                // Numeric getters are bound directly with no null check, so these columns are
                // always written as integers by this adapter.
                stmt.bindLong(4, value.getCreateTime());
                if (value.getCommunicationVersion() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCommunicationVersion());
                }
                stmt.bindLong(6, value.getAppType());
                if (value.getBlueKey() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBlueKey());
                }
                if (value.getCardVersion() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCardVersion());
                }
                if (value.getRfid() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRfid());
                }
                if (value.getEncryptKey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEncryptKey());
                }
                if (value.getEncryptType() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getEncryptType());
                }
                if (value.getBleMac() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getBleMac());
                }
                // hasSync and type, bound at positions 13 and 14, are the same columns that
                // updateSyncStatus and updateType later overwrite across the whole table.
                stmt.bindLong(13, value.getHasSync());
                stmt.bindLong(14, value.getType());
                stmt.bindLong(15, value.getSyncTime());
                stmt.bindLong(16, value.getElectric());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, every row in the table is removed.
                final String _query = "DELETE FROM iotcard";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, one call sets type on every row. The first-row reads
                // therefore see the new value whichever row they return.
                final String _query = "update iotcard set type = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSyncStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Like the type update, this overwrites hasSync on every row at once.
                final String _query = "update iotcard set hasSync = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final IoTCard iotcard) {
        // Room's guard that fails fast if this blocking call is made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls
            // the insert back.
            __insertionAdapterOfIotcard.insert(iotcard);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in the finally
        // block after it ends, so it returns to the shared slot even when execution throws.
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
    public void updateType(final int type) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateType.acquire();
        // Index 1 is the only placeholder. For example, updateType(2) runs "update iotcard set
        // type = 2", and every row ends up with type 2.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateType.release(_stmt);
        }
    }

    @Override
    public void updateSyncStatus(final int status) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStatus.acquire();
        int _argIndex = 1;
        // For example, updateSyncStatus(1) sets hasSync to 1 on every row. Observers of the
        // first-row reads are then notified once the transaction commits.
        _stmt.bindLong(_argIndex, status);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSyncStatus.release(_stmt);
        }
    }

    @Override
    public LiveData<IoTCard> getFirstCard() {
        // There is no ORDER BY, so the row returned is whichever one SQLite yields first.
        final String _sql = "select * from iotcard LIMIT 1";
        // The query is acquired once with zero arguments and captured by the callable, which
        // reuses it on every re-run for as long as the LiveData lives.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Registers interest in the iotcard table and passes false for running the callable inside
        // a transaction. The callable runs while the LiveData is observed and again after each
        // change to that table.
        return __db.getInvalidationTracker().createLiveData(new String[]{"iotcard"}, false, new Callable<IoTCard>() {
            @Override
            public IoTCard call() throws Exception {
                // The false argument reads the cursor in place instead of copying it, and the null
                // argument means there is no cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter. A missing column throws instead of mapping the wrong data.
                    final int _cursorIndexOfLogicalCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "logicalCardNo");
                    final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
                    final int _cursorIndexOfCardName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardName");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
                    final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
                    final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
                    final int _cursorIndexOfCardVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cardVersion");
                    final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
                    final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
                    final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
                    final int _cursorIndexOfBleMac = CursorUtil.getColumnIndexOrThrow(_cursor, "bleMac");
                    final int _cursorIndexOfHasSync = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSync");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
                    final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
                    final IoTCard _result;
                    // An empty table makes moveToFirst return false. The result is then null, and
                    // the LiveData delivers null to its observers.
                    if(_cursor.moveToFirst()) {
                        _result = new IoTCard();
                        _result.setLogicalCardNo(_cursor.getString(_cursorIndexOfLogicalCardNo));
                        _result.setAdminPwd(_cursor.getString(_cursorIndexOfAdminPwd));
                        _result.setCardName(_cursor.getString(_cursorIndexOfCardName));
                        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                        _result.setCommunicationVersion(_cursor.getString(_cursorIndexOfCommunicationVersion));
                        _result.setAppType(_cursor.getInt(_cursorIndexOfAppType));
                        _result.setBlueKey(_cursor.getString(_cursorIndexOfBlueKey));
                        _result.setCardVersion(_cursor.getString(_cursorIndexOfCardVersion));
                        _result.setRfid(_cursor.getString(_cursorIndexOfRfid));
                        _result.setEncryptKey(_cursor.getString(_cursorIndexOfEncryptKey));
                        _result.setEncryptType(_cursor.getString(_cursorIndexOfEncryptType));
                        _result.setBleMac(_cursor.getString(_cursorIndexOfBleMac));
                        _result.setHasSync(_cursor.getInt(_cursorIndexOfHasSync));
                        _result.setType(_cursor.getInt(_cursorIndexOfType));
                        _result.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
                        _result.setElectric(_cursor.getInt(_cursorIndexOfElectric));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor on each run, including runs where a
                    // getter throws.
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
    public Flowable<IoTCard> getFirstCardFlowable() {
        final String _sql = "SELECT * FROM iotcard LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom wraps each query result in a Maybe, and a Flowable cannot carry null, so an empty
        // table produces no emission at all.
        return RxRoom.createFlowable(__db, false, new String[]{"iotcard"}, new Callable<IoTCard>() {
            @Override
            public IoTCard call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLogicalCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "logicalCardNo");
                    final int _cursorIndexOfAdminPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "adminPwd");
                    final int _cursorIndexOfCardName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardName");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfCommunicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationVersion");
                    final int _cursorIndexOfAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "appType");
                    final int _cursorIndexOfBlueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "blueKey");
                    final int _cursorIndexOfCardVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cardVersion");
                    final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
                    final int _cursorIndexOfEncryptKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKey");
                    final int _cursorIndexOfEncryptType = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptType");
                    final int _cursorIndexOfBleMac = CursorUtil.getColumnIndexOrThrow(_cursor, "bleMac");
                    final int _cursorIndexOfHasSync = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSync");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
                    final int _cursorIndexOfElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "electric");
                    final IoTCard _result;
                    // A null result here means the table was empty; RxRoom drops it instead of
                    // passing it downstream.
                    if(_cursor.moveToFirst()) {
                        _result = new IoTCard();
                        _result.setLogicalCardNo(_cursor.getString(_cursorIndexOfLogicalCardNo));
                        _result.setAdminPwd(_cursor.getString(_cursorIndexOfAdminPwd));
                        _result.setCardName(_cursor.getString(_cursorIndexOfCardName));
                        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                        _result.setCommunicationVersion(_cursor.getString(_cursorIndexOfCommunicationVersion));
                        _result.setAppType(_cursor.getInt(_cursorIndexOfAppType));
                        _result.setBlueKey(_cursor.getString(_cursorIndexOfBlueKey));
                        _result.setCardVersion(_cursor.getString(_cursorIndexOfCardVersion));
                        _result.setRfid(_cursor.getString(_cursorIndexOfRfid));
                        _result.setEncryptKey(_cursor.getString(_cursorIndexOfEncryptKey));
                        _result.setEncryptType(_cursor.getString(_cursorIndexOfEncryptType));
                        _result.setBleMac(_cursor.getString(_cursorIndexOfBleMac));
                        _result.setHasSync(_cursor.getInt(_cursorIndexOfHasSync));
                        _result.setType(_cursor.getInt(_cursorIndexOfType));
                        _result.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
                        _result.setElectric(_cursor.getInt(_cursorIndexOfElectric));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released on collection for the same reason as in getFirstCard: the Flowable
                // keeps re-running the same query.
                _statement.release();
            }
        });
    }
}
