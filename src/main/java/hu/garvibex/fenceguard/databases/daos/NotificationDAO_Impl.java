/*
 * Saves, changes, deletes and reads NotificationModel rows in the `notifcation` table through a
 * Room database. Each of the three writes runs one adapter statement inside its own transaction;
 * update and delete find their row by id alone. getNotificationById reads one row on the calling
 * thread, while the two list queries give the invalidation tracker a callable that it runs again
 * after the table changes. Every read maps columns by name, turning SQL NULL into null strings and
 * the stored isSeen integer back into a boolean. Writes made here change the table, which is what
 * refreshes the lists being observed.
 */
package hu.garvibex.fenceguard.databases.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import hu.garvibex.fenceguard.models.NotificationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access object for `notifcation`. The model's hardwareId is kept in the `hwId` column. The
 * two list queries return LiveData that re-runs whenever `notifcation` changes; the others block
 * the caller.
 */
@SuppressWarnings("unchecked")
public final class NotificationDAO_Impl implements NotificationDAO {
    /**
     * Used by all three adapters and every query; the LiveData callables also read through it on
     * each refresh.
     */
    private final RoomDatabase __db;

    /**
     * Each adapter is built once and reused: the insertion one adds a row, while the deletion and
     * update ones match a row by id.
     */
    private final EntityInsertionAdapter<NotificationModel> __insertionAdapterOfNotificationModel;

    private final EntityDeletionOrUpdateAdapter<NotificationModel> __deletionAdapterOfNotificationModel;

    /**
     * SET and WHERE both get value.getId(), so an update never moves a row to another key.
     */
    private final EntityDeletionOrUpdateAdapter<NotificationModel> __updateAdapterOfNotificationModel;

    public NotificationDAO_Impl(RoomDatabase db) {
        // Constructing only sets up the adapters; no SQL runs until a method is called.
        this.__db = db;
        this.__insertionAdapterOfNotificationModel = new EntityInsertionAdapter<NotificationModel>(db) {
            @Override
            public String createQuery() {
                // An id of 0 is stored as NULL, so a new notification gets a new key.
                return "INSERT OR ABORT INTO `notifcation` (`id`,`hwId`,`message`,`timestamp`,`type`,`isSeen`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationModel value) {
                // Order matches the column list: 1 id, 2 hwId (from hardwareId), 3 message, 4
                // timestamp, 5 type, 6 isSeen.
                stmt.bindLong(1, value.getId());
                // Each nullable string becomes SQL NULL. The timestamp is stored as the text it is
                // given, so its format is whatever the caller supplied.
                if (value.getHardwareId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getHardwareId());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessage());
                }
                if (value.getTimestamp() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTimestamp());
                }
                if (value.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getType());
                }
                // isSeen is stored as 1 or 0; reads turn any non-zero value back into true.
                final int _tmp = value.isSeen() ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        // Matches on id only; a model whose id is in no row deletes nothing and raises no error.
        this.__deletionAdapterOfNotificationModel = new EntityDeletionOrUpdateAdapter<NotificationModel>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notifcation` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationModel value) {
                // Only the id is bound, so the other fields of the passed model may differ from
                // the stored row.
                stmt.bindLong(1, value.getId());
            }
        };
        // OR ABORT makes a constraint conflict throw and leaves the row as it was.
        this.__updateAdapterOfNotificationModel = new EntityDeletionOrUpdateAdapter<NotificationModel>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notifcation` SET `id` = ?,`hwId` = ?,`message` = ?,`timestamp` = ?,`type` = ?,`isSeen` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationModel value) {
                // Positions 1 to 6 are bound exactly as in the insert.
                stmt.bindLong(1, value.getId());
                if (value.getHardwareId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getHardwareId());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessage());
                }
                if (value.getTimestamp() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTimestamp());
                }
                if (value.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getType());
                }
                final int _tmp = value.isSeen() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // Position 7 is the WHERE key.
                stmt.bindLong(7, value.getId());
            }
        };
    }

    @Override
    public void addNotification(final NotificationModel notificationModel) {
        __db.assertNotSuspendingTransaction();
        // Each write has its own transaction: setTransactionSuccessful runs only after the adapter
        // returns, and endTransaction in finally commits, or rolls back after an exception.
        __db.beginTransaction();
        try {
            // Constraint conflicts, such as an existing non-zero id, throw through here and the
            // row is not added.
            __insertionAdapterOfNotificationModel.insert(notificationModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final NotificationModel notificationModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle reports how many rows it removed; that count is dropped, so a missing row
            // passes silently.
            __deletionAdapterOfNotificationModel.handle(notificationModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateNotification(final NotificationModel notificationModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // As with delete, no row with this id means nothing changes and no error is raised.
            __updateAdapterOfNotificationModel.handle(notificationModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<NotificationModel>> getAllNotification() {
        final String _sql = "select * from notifcation";
        // One statement per returned LiveData; the 0 is its placeholder count. Each call of this
        // method makes a separate LiveData with its own query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table name list decides which changes trigger a re-run, and false means the callable
        // runs outside a transaction. The callable runs on Room's query executor, not on the
        // caller's thread, so no thread check is made here.
        return __db.getInvalidationTracker().createLiveData(new String[]{"notifcation"}, false, new Callable<List<NotificationModel>>() {
            @Override
            public List<NotificationModel> call() throws Exception {
                // Each run opens a fresh cursor and closes it in finally, while the statement
                // stays open for the next run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "hwId");
                    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
                    // Sized to the row count; with no rows, observers get an empty list, not null.
                    final List<NotificationModel> _result = new ArrayList<NotificationModel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final NotificationModel _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpHardwareId;
                        if (_cursor.isNull(_cursorIndexOfHardwareId)) {
                            _tmpHardwareId = null;
                        } else {
                            _tmpHardwareId = _cursor.getString(_cursorIndexOfHardwareId);
                        }
                        final String _tmpMessage;
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        }
                        final String _tmpTimestamp;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = null;
                        } else {
                            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final boolean _tmpIsSeen;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                        // Any non-zero integer in isSeen reads as seen; for example, both 1 and 2
                        // give true.
                        _tmpIsSeen = _tmp != 0;
                        // Rows are added in cursor order; the query has no ORDER BY, so SQLite
                        // chooses that order.
                        _item = new NotificationModel(_tmpId,_tmpHardwareId,_tmpMessage,_tmpTimestamp,_tmpType,_tmpIsSeen);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is re-used for every refresh, so it is released only with the
            // callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<NotificationModel>> getAllNotificationByDevice(final String hwId) {
        final String _sql = "select * from notifcation where hwId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // hwId is bound once here, so every refresh filters by this value; watching another device
        // needs another call and another LiveData.
        int _argIndex = 1;
        if (hwId == null) {
            // A null hwId binds NULL, and `hwId = NULL` is never true, so that LiveData always
            // holds an empty list.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hwId);
        }
        // Any insert, update or delete on `notifcation` re-runs the query while it is observed.
        return __db.getInvalidationTracker().createLiveData(new String[]{"notifcation"}, false, new Callable<List<NotificationModel>>() {
            @Override
            public List<NotificationModel> call() throws Exception {
                // Runs the same column mapping as getAllNotification, but only over this device's
                // rows.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "hwId");
                    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
                    final List<NotificationModel> _result = new ArrayList<NotificationModel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final NotificationModel _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpHardwareId;
                        if (_cursor.isNull(_cursorIndexOfHardwareId)) {
                            _tmpHardwareId = null;
                        } else {
                            _tmpHardwareId = _cursor.getString(_cursorIndexOfHardwareId);
                        }
                        final String _tmpMessage;
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        }
                        final String _tmpTimestamp;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = null;
                        } else {
                            _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final boolean _tmpIsSeen;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                        _tmpIsSeen = _tmp != 0;
                        // The model gets all six values through its constructor in column order:
                        // id, hardwareId, message, timestamp, type, isSeen.
                        _item = new NotificationModel(_tmpId,_tmpHardwareId,_tmpMessage,_tmpTimestamp,_tmpType,_tmpIsSeen);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releasing here, not after each run, keeps the bound hwId for later refreshes.
                _statement.release();
            }
        });
    }

    @Override
    public NotificationModel getNotificationById(final int id) {
        final String _sql = "select * from notifcation where id = ? limit 1";
        // Unlike the LiveData queries, this statement is released in finally right after one read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Room's check against calling this from within a suspending transaction; the query itself
        // then runs on the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so SELECT * maps correctly in any column
            // order; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "hwId");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
            final NotificationModel _result;
            // No row with this id gives null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpHardwareId;
                if (_cursor.isNull(_cursorIndexOfHardwareId)) {
                    _tmpHardwareId = null;
                } else {
                    _tmpHardwareId = _cursor.getString(_cursorIndexOfHardwareId);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpTimestamp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final boolean _tmpIsSeen;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
                _tmpIsSeen = _tmp != 0;
                _result = new NotificationModel(_tmpId,_tmpHardwareId,_tmpMessage,_tmpTimestamp,_tmpType,_tmpIsSeen);
            } else {
                _result = null;
            }
            // The caller gets a new object on each call; changing it does not touch the table
            // until it is passed to updateNotification.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every column maps straight to int, String or a 0/1 boolean, so no type
     * converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
