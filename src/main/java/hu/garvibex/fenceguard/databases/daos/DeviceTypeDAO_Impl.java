/*
 * Stores and reads DeviceType rows in the `deviceType` table through a Room database. insert binds
 * a model's id, shortName and fullName into one prepared INSERT and runs it inside its own
 * transaction. The two reads run SQL on the calling thread and build a DeviceType from each cursor
 * row, finding columns by name and turning SQL NULL into null strings. Each read takes a query
 * object from a shared pool and hands it back, with the cursor closed, in a finally block.
 */
package hu.garvibex.fenceguard.databases.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import hu.garvibex.fenceguard.models.DeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access object for `deviceType`. The model's shortName is kept in the `type` column, which
 * is the column getDeviceTypeByType searches. Reads block the caller.
 */
@SuppressWarnings("unchecked")
public final class DeviceTypeDAO_Impl implements DeviceTypeDAO {
    /**
     * Shared with the insertion adapter, which runs its statements against the same database.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert; it holds the INSERT SQL and how a
     * DeviceType fills its three placeholders.
     */
    private final EntityInsertionAdapter<DeviceType> __insertionAdapterOfDeviceType;

    public DeviceTypeDAO_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfDeviceType = new EntityInsertionAdapter<DeviceType>(db) {
            @Override
            public String createQuery() {
                // An id of 0 is stored as NULL, so SQLite picks a new key for it. Every row read
                // from models.csv comes with id 0.
                return "INSERT OR ABORT INTO `deviceType` (`id`,`type`,`fullName`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceType value) {
                // Placeholders follow the column list: 1 id, 2 type (from shortName), 3 fullName.
                // An id of 5 that already exists makes OR ABORT throw a constraint error instead
                // of replacing the row.
                stmt.bindLong(1, value.getId());
                // A null shortName or fullName is stored as SQL NULL rather than failing the bind.
                if (value.getShortName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getShortName());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFullName());
                }
            }
        };
    }

    @Override
    public void insert(final DeviceType deviceType) {
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the insert returns normally; on an
        // exception, endTransaction in finally rolls the row back and the exception reaches the
        // caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDeviceType.insert(deviceType);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DeviceType> getAllDeviceType() {
        final String _sql = "SELECT * FROM deviceType";
        // Taken from a shared pool; the finally block gives it back after the cursor closes. The 0
        // is the number of placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so a different column order in the table still maps
            // correctly; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
            // An empty table gives an empty list, never null.
            final List<DeviceType> _result = new ArrayList<DeviceType>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DeviceType _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpShortName;
                if (_cursor.isNull(_cursorIndexOfShortName)) {
                    _tmpShortName = null;
                } else {
                    _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
                }
                final String _tmpFullName;
                if (_cursor.isNull(_cursorIndexOfFullName)) {
                    _tmpFullName = null;
                } else {
                    _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                }
                _item = new DeviceType(_tmpId,_tmpShortName,_tmpFullName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceType getDeviceTypeByType(final String type) {
        // limit 1 keeps only the first row SQLite returns when several rows share a type.
        final String _sql = "SELECT * FROM deviceType WHERE type = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null type is bound as NULL, and `type = NULL` is never true in SQL, so a null argument
        // always gives a null result.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
            final DeviceType _result;
            // No row for this type gives null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpShortName;
                if (_cursor.isNull(_cursorIndexOfShortName)) {
                    _tmpShortName = null;
                } else {
                    _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
                }
                final String _tmpFullName;
                if (_cursor.isNull(_cursorIndexOfFullName)) {
                    _tmpFullName = null;
                } else {
                    _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                }
                _result = new DeviceType(_tmpId,_tmpShortName,_tmpFullName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every column maps straight to int or String, so no type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
