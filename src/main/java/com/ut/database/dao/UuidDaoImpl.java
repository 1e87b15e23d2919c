/*
 * Reads the most recent row of the uuid table by highest id. The query runs synchronously on the
 * calling thread and returns null when the table is empty.
 */
package com.ut.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ut.database.entity.UUID;

public final class UuidDaoImpl implements UuidDao {
    private final RoomDatabase __db;

    public UuidDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Insertion adapter and delete-all statement are created but not kept
        new EntityInsertionAdapter<UUID>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, which SQLite replaces with a generated
                // key when id is an INTEGER PRIMARY KEY. OR ABORT makes an insert that conflicts
                // with an existing row fail.
                return "INSERT OR ABORT INTO `UUID` (`id`,`uuid`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UUID value) {
                stmt.bindLong(1, value.getId());

                if (value.getUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUuid());

                }
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM uuid";
                return _query;
            }
        };
    }

    @Override
    public UUID getLatestUuid() {
        // Sorting by id in descending order with LIMIT 1 picks only the newest row, for example id
        // 9 out of ids 3, 7 and 9.
        final String _sql = "SELECT * FROM uuid  ORDER BY id desc LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final UUID _result;
            // An empty table has no first row, so the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new UUID();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _result.setUuid(_tmpUuid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the one-shot query to Room's pool after the cursor closes, whether mapping
            // succeeded or threw.
            _statement.release();
        }
    }
}
