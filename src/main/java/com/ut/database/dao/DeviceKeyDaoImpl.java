/*
 * Stores and reads lock key records in the device_key table through Room, keeping one database
 * handle plus reusable insert, delete and delete-by-lock statements built once in the constructor.
 * Each write method (insertKeys, insertKeyList, deleteKeys, deleteKeysByLockId) runs inside its
 * own transaction, so a batch is committed whole or rolled back on the first exception. Reads copy
 * every column of a row onto a DeviceKey through its setters. getKeysByType and findLiveKey return
 * LiveData whose query reruns when device_key changes, while getKeysByLockId queries once on the
 * calling thread. All three lookups filter by lock id, so keys are always looked up within one
 * lock.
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

import com.ut.database.entity.DeviceKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Bound to the single RoomDatabase given to the constructor. The adapters and the shared statement
 * compile their SQL from createQuery when first acquired and reuse it across calls.
 */
public final class DeviceKeyDaoImpl implements DeviceKeyDao {
    /**
     * Every statement, transaction and invalidation tracker used by the methods below goes through
     * this database.
     */
    private final RoomDatabase __db;

    /**
     * Writes all 17 columns with INSERT OR REPLACE and is shared by insertKeys and insertKeyList.
     */
    private final EntityInsertionAdapter<DeviceKey> __insertionAdapterOfDeviceKey;

    /**
     * Deletes rows matched by the pair (keyID, lockID) taken from each DeviceKey; the other fields
     * of the passed objects play no part.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceKey> __deletionAdapterOfDeviceKey;

    /**
     * Removes every key of one lock in a single statement; it is acquired and released around each
     * deleteKeysByLockId call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByLockId;

    public DeviceKeyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceKey = new EntityInsertionAdapter<DeviceKey>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that clashes with a uniqueness
                // constraint, such as the primary key, before inserting. Re-inserting a key
                // therefore overwrites it instead of failing. The placeholder order here must
                // match the bind indices below.
                return "INSERT OR REPLACE INTO `device_key` (`deviceId`,`keyID`,`name`,`keyType`,`keyCfg`,`keyInId`,`isAuthKey`,`keyStatus`,`keyAuthType`,`authId`,`openLockCnt`,`timeICtl`,`timeStart`,`timeEnd`,`openLockCntUsed`,`lockID`,`isAdmin`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceKey value) {
                // Indices are 1-based and follow the column list above, from 1 for deviceId to 17
                // for isAdmin. Adding or reordering a column means changing both the query and
                // every index here.
                stmt.bindLong(1, value.getDeviceId());

                stmt.bindLong(2, value.getKeyID());

                // name and timeICtl are the only object-typed columns; a null value is bound as
                // SQL NULL instead of being passed to bindString.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());

                }
                stmt.bindLong(4, value.getKeyType());

                stmt.bindLong(5, value.getKeyCfg());

                stmt.bindLong(6, value.getKeyInId());

                stmt.bindLong(7, value.getIsAuthKey());

                stmt.bindLong(8, value.getKeyStatus());

                stmt.bindLong(9, value.getKeyAuthType());

                stmt.bindLong(10, value.getAuthId());

                stmt.bindLong(11, value.getOpenLockCnt());

                if (value.getTimeICtl() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTimeICtl());

                }
                stmt.bindLong(13, value.getTimeStart());

                stmt.bindLong(14, value.getTimeEnd());

                stmt.bindLong(15, value.getOpenLockCntUsed());

                stmt.bindLong(16, value.getLockID());

                stmt.bindLong(17, value.getIsAdmin());

            }
        };
        this.__deletionAdapterOfDeviceKey = new EntityDeletionOrUpdateAdapter<DeviceKey>(__db) {
            @Override
            public String createQuery() {
                // Only keyID and lockID pick the row, so a key with the same keyID under another
                // lock is left alone.
                return "DELETE FROM `device_key` WHERE `keyID` = ? AND `lockID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceKey value) {
                // Bound in the order of the two placeholders, keyID first and lockID second.
                stmt.bindLong(1, value.getKeyID());

                stmt.bindLong(2, value.getLockID());

            }
        };
        // Delete-all statement is created but not kept
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM device_key";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByLockId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite compares column names case-insensitively, so lockId here matches the
                // lockID column.
                final String _query = "DELETE FROM device_key where lockId = ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteKeys(final DeviceKey... keys) {
        // Room throws here if the caller is already inside a suspending transaction, before a
        // blocking transaction is opened on this thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per element, and a key with no matching row
            // changes nothing. If any delete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back the whole batch.
            __deletionAdapterOfDeviceKey.handleMultiple(keys);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertKeyList(List<DeviceKey> keys) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each list element is bound and executed in turn. Because of OR REPLACE, when two
            // elements clash on a unique key the later one is the one stored. An empty list
            // commits an empty transaction.
            __insertionAdapterOfDeviceKey.insert(keys);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<DeviceKey>> getKeysByType(final long lockId, final int keyType) {
        // == is SQLite equality. keyType is bound to placeholder 1 and lockId to placeholder 2,
        // the reverse of the parameter order.
        final String _sql = "select * from device_key where keyType = ? And lockId ==? ORDER BY keyID ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, keyType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, lockId);
        // The callable reruns whenever the invalidation tracker reports a write to device_key
        // while the LiveData is observed, so any insert or delete in this class triggers a fresh
        // list. The false argument means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"device_key"}, false, new Callable<List<DeviceKey>>() {
            @Override
            public List<DeviceKey> call() throws Exception {
                // The same bound statement is reused on every rerun, so only the cursor is closed
                // here and the statement is kept.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run. getColumnIndexOrThrow
                    // throws if the result lacks a column, for example after a schema change
                    // without a matching entity change.
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyType");
                    final int _cursorIndexOfKeyCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "keyCfg");
                    final int _cursorIndexOfKeyInId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInId");
                    final int _cursorIndexOfIsAuthKey = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthKey");
                    final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
                    final int _cursorIndexOfKeyAuthType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyAuthType");
                    final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "authId");
                    final int _cursorIndexOfOpenLockCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockCnt");
                    final int _cursorIndexOfTimeICtl = CursorUtil.getColumnIndexOrThrow(_cursor, "timeICtl");
                    final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
                    final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
                    final int _cursorIndexOfOpenLockCntUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockCntUsed");
                    final int _cursorIndexOfLockID = CursorUtil.getColumnIndexOrThrow(_cursor, "lockID");
                    final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
                    // The list is sized to the row count. With no matching rows the loop is
                    // skipped, and an empty list, not null, is emitted.
                    final List<DeviceKey> _result = new ArrayList<DeviceKey>(_cursor.getCount());
                    // Rows arrive sorted by keyID ascending. For lock 7 with type-2 keys 5 and 2,
                    // the list holds key 2 and then key 5.
                    while(_cursor.moveToNext()) {
                        final DeviceKey _item;
                        _item = new DeviceKey();
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        _item.setDeviceId(_tmpDeviceId);
                        final int _tmpKeyID;
                        _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
                        _item.setKeyID(_tmpKeyID);
                        final String _tmpName;
                        // A NULL name comes back as null, matching how bind stored a null name.
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final int _tmpKeyType;
                        _tmpKeyType = _cursor.getInt(_cursorIndexOfKeyType);
                        _item.setKeyType(_tmpKeyType);
                        final int _tmpKeyCfg;
                        _tmpKeyCfg = _cursor.getInt(_cursorIndexOfKeyCfg);
                        _item.setKeyCfg(_tmpKeyCfg);
                        final int _tmpKeyInId;
                        _tmpKeyInId = _cursor.getInt(_cursorIndexOfKeyInId);
                        _item.setKeyInId(_tmpKeyInId);
                        final int _tmpIsAuthKey;
                        _tmpIsAuthKey = _cursor.getInt(_cursorIndexOfIsAuthKey);
                        _item.setIsAuthKey(_tmpIsAuthKey);
                        final int _tmpKeyStatus;
                        _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
                        _item.setKeyStatus(_tmpKeyStatus);
                        final int _tmpKeyAuthType;
                        _tmpKeyAuthType = _cursor.getInt(_cursorIndexOfKeyAuthType);
                        _item.setKeyAuthType(_tmpKeyAuthType);
                        final int _tmpAuthId;
                        _tmpAuthId = _cursor.getInt(_cursorIndexOfAuthId);
                        _item.setAuthId(_tmpAuthId);
                        final int _tmpOpenLockCnt;
                        _tmpOpenLockCnt = _cursor.getInt(_cursorIndexOfOpenLockCnt);
                        _item.setOpenLockCnt(_tmpOpenLockCnt);
                        final String _tmpTimeICtl;
                        _tmpTimeICtl = _cursor.getString(_cursorIndexOfTimeICtl);
                        _item.setTimeICtl(_tmpTimeICtl);
                        final long _tmpTimeStart;
                        _tmpTimeStart = _cursor.getLong(_cursorIndexOfTimeStart);
                        _item.setTimeStart(_tmpTimeStart);
                        final long _tmpTimeEnd;
                        _tmpTimeEnd = _cursor.getLong(_cursorIndexOfTimeEnd);
                        _item.setTimeEnd(_tmpTimeEnd);
                        final int _tmpOpenLockCntUsed;
                        _tmpOpenLockCntUsed = _cursor.getInt(_cursorIndexOfOpenLockCntUsed);
                        _item.setOpenLockCntUsed(_tmpOpenLockCntUsed);
                        final long _tmpLockID;
                        _tmpLockID = _cursor.getLong(_cursorIndexOfLockID);
                        _item.setLockID(_tmpLockID);
                        final int _tmpIsAdmin;
                        _tmpIsAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
                        _item.setIsAdmin(_tmpIsAdmin);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor on every run, including a run that
                    // throws while mapping.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when this callable is garbage-collected,
                // because every rerun of the LiveData needs the statement still bound.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<DeviceKey> findLiveKey(final long keyId, final long lockId) {
        // There is no ORDER BY, so if several rows matched, only the first row SQLite returned
        // would be used.
        final String _sql = "SELECT * FROM device_key where keyID = ? and lockID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // keyId goes to placeholder 1 and lockId to placeholder 2, in the same order as the
        // parameters.
        _statement.bindLong(_argIndex, keyId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, lockId);
        // Invalidation is per table, so observers get a new DeviceKey, or null, after every write
        // to device_key, including writes that touch other keys or locks.
        return __db.getInvalidationTracker().createLiveData(new String[]{"device_key"}, false, new Callable<DeviceKey>() {
            @Override
            public DeviceKey call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyType");
                    final int _cursorIndexOfKeyCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "keyCfg");
                    final int _cursorIndexOfKeyInId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInId");
                    final int _cursorIndexOfIsAuthKey = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthKey");
                    final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
                    final int _cursorIndexOfKeyAuthType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyAuthType");
                    final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "authId");
                    final int _cursorIndexOfOpenLockCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockCnt");
                    final int _cursorIndexOfTimeICtl = CursorUtil.getColumnIndexOrThrow(_cursor, "timeICtl");
                    final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
                    final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
                    final int _cursorIndexOfOpenLockCntUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockCntUsed");
                    final int _cursorIndexOfLockID = CursorUtil.getColumnIndexOrThrow(_cursor, "lockID");
                    final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
                    final DeviceKey _result;
                    // moveToFirst is false on an empty result, so a missing key is emitted as null
                    // instead of throwing.
                    if(_cursor.moveToFirst()) {
                        _result = new DeviceKey();
                        final long _tmpDeviceId;
                        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                        _result.setDeviceId(_tmpDeviceId);
                        final int _tmpKeyID;
                        _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
                        _result.setKeyID(_tmpKeyID);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final int _tmpKeyType;
                        _tmpKeyType = _cursor.getInt(_cursorIndexOfKeyType);
                        _result.setKeyType(_tmpKeyType);
                        final int _tmpKeyCfg;
                        _tmpKeyCfg = _cursor.getInt(_cursorIndexOfKeyCfg);
                        _result.setKeyCfg(_tmpKeyCfg);
                        final int _tmpKeyInId;
                        _tmpKeyInId = _cursor.getInt(_cursorIndexOfKeyInId);
                        _result.setKeyInId(_tmpKeyInId);
                        final int _tmpIsAuthKey;
                        _tmpIsAuthKey = _cursor.getInt(_cursorIndexOfIsAuthKey);
                        _result.setIsAuthKey(_tmpIsAuthKey);
                        final int _tmpKeyStatus;
                        _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
                        _result.setKeyStatus(_tmpKeyStatus);
                        final int _tmpKeyAuthType;
                        _tmpKeyAuthType = _cursor.getInt(_cursorIndexOfKeyAuthType);
                        _result.setKeyAuthType(_tmpKeyAuthType);
                        final int _tmpAuthId;
                        _tmpAuthId = _cursor.getInt(_cursorIndexOfAuthId);
                        _result.setAuthId(_tmpAuthId);
                        final int _tmpOpenLockCnt;
                        _tmpOpenLockCnt = _cursor.getInt(_cursorIndexOfOpenLockCnt);
                        _result.setOpenLockCnt(_tmpOpenLockCnt);
                        final String _tmpTimeICtl;
                        _tmpTimeICtl = _cursor.getString(_cursorIndexOfTimeICtl);
                        _result.setTimeICtl(_tmpTimeICtl);
                        final long _tmpTimeStart;
                        _tmpTimeStart = _cursor.getLong(_cursorIndexOfTimeStart);
                        _result.setTimeStart(_tmpTimeStart);
                        final long _tmpTimeEnd;
                        _tmpTimeEnd = _cursor.getLong(_cursorIndexOfTimeEnd);
                        _result.setTimeEnd(_tmpTimeEnd);
                        final int _tmpOpenLockCntUsed;
                        _tmpOpenLockCntUsed = _cursor.getInt(_cursorIndexOfOpenLockCntUsed);
                        _result.setOpenLockCntUsed(_tmpOpenLockCntUsed);
                        final long _tmpLockID;
                        _tmpLockID = _cursor.getLong(_cursorIndexOfLockID);
                        _result.setLockID(_tmpLockID);
                        final int _tmpIsAdmin;
                        _tmpIsAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
                        _result.setIsAdmin(_tmpIsAdmin);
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
                _statement.release();
            }
        });
    }

    @Override
    public void deleteKeysByLockId(final long lockId) {
        __db.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement when no other caller holds it, and a new
        // statement otherwise. It must be released in the finally below so it can be reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLockId.acquire();
        int _argIndex = 1;
        // Binding is done before the transaction begins; placeholder 1 is the lock id.
        _stmt.bindLong(_argIndex, lockId);
        __db.beginTransaction();
        try {
            // Removes all keys of the lock. A lock with no keys deletes zero rows and the
            // transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, so the statement is returned even when the delete
            // throws.
            __preparedStmtOfDeleteByLockId.release(_stmt);
        }
    }

    @Override
    public void insertKeys(final DeviceKey... keys) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Uses the same adapter and replace behaviour as insertKeyList but takes varargs. A
            // call with no arguments commits an empty transaction.
            __insertionAdapterOfDeviceKey.insert(keys);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DeviceKey> getKeysByLockId(final long lockId) {
        // Unlike getKeysByType, this runs once on the calling thread and returns a plain list. The
        // list is ordered by keyID ascending and is empty when the lock has no keys.
        final String _sql = "select * from device_key where  lockId ==? ORDER BY keyID ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lockId);
        // The same check as in the write methods, made before the query runs.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfKeyID = CursorUtil.getColumnIndexOrThrow(_cursor, "keyID");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyType");
            final int _cursorIndexOfKeyCfg = CursorUtil.getColumnIndexOrThrow(_cursor, "keyCfg");
            final int _cursorIndexOfKeyInId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInId");
            final int _cursorIndexOfIsAuthKey = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthKey");
            final int _cursorIndexOfKeyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "keyStatus");
            final int _cursorIndexOfKeyAuthType = CursorUtil.getColumnIndexOrThrow(_cursor, "keyAuthType");
            final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "authId");
            final int _cursorIndexOfOpenLockCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockCnt");
            final int _cursorIndexOfTimeICtl = CursorUtil.getColumnIndexOrThrow(_cursor, "timeICtl");
            final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStart");
            final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeEnd");
            final int _cursorIndexOfOpenLockCntUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "openLockCntUsed");
            final int _cursorIndexOfLockID = CursorUtil.getColumnIndexOrThrow(_cursor, "lockID");
            final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
            final List<DeviceKey> _result = new ArrayList<DeviceKey>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DeviceKey _item;
                _item = new DeviceKey();
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final int _tmpKeyID;
                _tmpKeyID = _cursor.getInt(_cursorIndexOfKeyID);
                _item.setKeyID(_tmpKeyID);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final int _tmpKeyType;
                _tmpKeyType = _cursor.getInt(_cursorIndexOfKeyType);
                _item.setKeyType(_tmpKeyType);
                final int _tmpKeyCfg;
                _tmpKeyCfg = _cursor.getInt(_cursorIndexOfKeyCfg);
                _item.setKeyCfg(_tmpKeyCfg);
                final int _tmpKeyInId;
                _tmpKeyInId = _cursor.getInt(_cursorIndexOfKeyInId);
                _item.setKeyInId(_tmpKeyInId);
                final int _tmpIsAuthKey;
                _tmpIsAuthKey = _cursor.getInt(_cursorIndexOfIsAuthKey);
                _item.setIsAuthKey(_tmpIsAuthKey);
                final int _tmpKeyStatus;
                _tmpKeyStatus = _cursor.getInt(_cursorIndexOfKeyStatus);
                _item.setKeyStatus(_tmpKeyStatus);
                final int _tmpKeyAuthType;
                _tmpKeyAuthType = _cursor.getInt(_cursorIndexOfKeyAuthType);
                _item.setKeyAuthType(_tmpKeyAuthType);
                final int _tmpAuthId;
                _tmpAuthId = _cursor.getInt(_cursorIndexOfAuthId);
                _item.setAuthId(_tmpAuthId);
                final int _tmpOpenLockCnt;
                _tmpOpenLockCnt = _cursor.getInt(_cursorIndexOfOpenLockCnt);
                _item.setOpenLockCnt(_tmpOpenLockCnt);
                final String _tmpTimeICtl;
                _tmpTimeICtl = _cursor.getString(_cursorIndexOfTimeICtl);
                _item.setTimeICtl(_tmpTimeICtl);
                final long _tmpTimeStart;
                _tmpTimeStart = _cursor.getLong(_cursorIndexOfTimeStart);
                _item.setTimeStart(_tmpTimeStart);
                final long _tmpTimeEnd;
                _tmpTimeEnd = _cursor.getLong(_cursorIndexOfTimeEnd);
                _item.setTimeEnd(_tmpTimeEnd);
                final int _tmpOpenLockCntUsed;
                _tmpOpenLockCntUsed = _cursor.getInt(_cursorIndexOfOpenLockCntUsed);
                _item.setOpenLockCntUsed(_tmpOpenLockCntUsed);
                final long _tmpLockID;
                _tmpLockID = _cursor.getLong(_cursorIndexOfLockID);
                _item.setLockID(_tmpLockID);
                final int _tmpIsAdmin;
                _tmpIsAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
                _item.setIsAdmin(_tmpIsAdmin);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // This query is used once, so it goes back to Room's pool together with the cursor,
            // whether mapping finished or threw.
            _statement.release();
        }
    }
}
