/*
 * Maps DeviceModel objects to rows of device_table in a Room database and back again. The
 * constructor builds three statement adapters, for insert, delete and update, and each one binds a
 * model's fields to numbered placeholders. The write methods run an adapter inside a transaction,
 * which commits only when the adapter returns without throwing. The read methods run SELECT
 * queries and rebuild each row, field by field, into a DeviceModel; the output and input lists
 * pass through the two converter fields as strings. getAllDevice returns an observable LiveData
 * that queries again when the table changes, while the other reads block the caller and return a
 * single result.
 */
package hu.garvibex.fenceguard.databases.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import hu.garvibex.fenceguard.databases.converters.InputListConverter;
import hu.garvibex.fenceguard.databases.converters.OutputArrayConverters;
import hu.garvibex.fenceguard.models.DeviceModel;
import hu.garvibex.fenceguard.models.InputModel;
import hu.garvibex.fenceguard.models.OutputModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the DeviceDAO contract against one RoomDatabase. Every method reads or writes only
 * device_table, and all of them share the adapters and converters created in the constructor, so a
 * change to the column mapping has to be made in the writers and in every reader alike.
 */
@SuppressWarnings("unchecked")
public final class DeviceDAO_Impl implements DeviceDAO {
    /**
     * The database that every statement here runs against. It also supplies the transaction calls
     * used by the writers and the invalidation tracker used by getAllDevice.
     */
    private final RoomDatabase __db;

    /**
     * Reuses one INSERT statement across calls; its bind method fills the twelve placeholders from
     * a model, in column order.
     */
    private final EntityInsertionAdapter<DeviceModel> __insertionAdapterOfDeviceModel;

    /**
     * Deletes by primary key only; handle returns how many rows the statement removed.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceModel> __deletionAdapterOfDeviceModel;

    /**
     * Rewrites every column of the row whose id equals the model's id.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceModel> __updateAdapterOfDeviceModel;

    /**
     * Turns the output list into the string stored in device_output_list, and that string back
     * into a list. The insert and update binds use it, and so does every read.
     */
    private final OutputArrayConverters outputArrayConverters = new OutputArrayConverters();

    /**
     * Does the same for the input list and the device_input_list column, in both directions.
     */
    private final InputListConverter inputListConverter = new InputListConverter();

    /**
     * Only stores the database and builds the three adapters; no SQL runs while the object is
     * constructed.
     */
    public DeviceDAO_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfDeviceModel = new EntityInsertionAdapter<DeviceModel>(db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 12 follow the column list in order, so bind below must use the
                // same numbering. nullif(?, 0) stores an id of 0 as NULL instead of 0, while an id
                // of 5 is stored as 5. With OR REPLACE, a new row that clashes with an existing
                // one on a unique or primary key, such as the same id, removes the old row and
                // takes its place. That means addDevice also overwrites.
                return "INSERT OR REPLACE INTO `device_table` (`id`,`device_hardwareId`,`device_raw_password`,`device_user_name`,`device_name`,`device_image_rotation_angel`,`device_is_pending`,`device_status`,`device_animation_last_ts`,`device_output_count`,`device_output_list`,`device_input_list`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceModel value) {
                // Id is a primitive and is always bound. The nullif in the query decides whether
                // an id of 0 becomes NULL.
                stmt.bindLong(1, value.getId());
                // Each nullable field binds NULL when it is absent, because bindString and
                // bindLong take only non-null values.
                if (value.getHardwareId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getHardwareId());
                }
                if (value.getRawPassword() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRawPassword());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUserName());
                }
                if (value.getDeviceName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDeviceName());
                }
                // The rotation is an Integer; it is unboxed and widened to long for bindLong.
                if (value.getDeviceImageRotationAngel() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getDeviceImageRotationAngel());
                }
                // Pending is a primitive boolean, so column 7 is never NULL: true is stored as 1
                // and false as 0.
                final int _tmp = value.isPending() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                // isArmed is a Boolean with three states and is stored in device_status. TRUE
                // becomes 1, FALSE becomes 0, and null stays NULL, so an absent value survives the
                // round trip instead of turning into false.
                final Integer _tmp_1;
                if (value.isArmed() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.isArmed() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                // The value from getLastStartedTimeStamp is stored in the device_animation_last_ts
                // column.
                if (value.getLastStartedTimeStamp() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getLastStartedTimeStamp());
                }
                if (value.getOutputCount() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getOutputCount());
                }
                // The whole output list is stored in one string column. If the converter returns
                // null, the column becomes NULL.
                final String _tmp_2 = outputArrayConverters.fromArrayList(value.getOutputList());
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_2);
                }
                // The input list is handled the same way in column 12, through its own converter.
                final String _tmp_3 = inputListConverter.fromArrayList(value.getInputList());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
            }
        };
        this.__deletionAdapterOfDeviceModel = new EntityDeletionOrUpdateAdapter<DeviceModel>(db) {
            @Override
            public String createQuery() {
                // Only id is bound, so the other fields of the model passed in play no part in
                // choosing which row is removed.
                return "DELETE FROM `device_table` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceModel value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfDeviceModel = new EntityDeletionOrUpdateAdapter<DeviceModel>(db) {
            @Override
            public String createQuery() {
                // There are thirteen placeholders. Placeholders 1 to 12 set the columns in the
                // same order as the insert, and 13 is the id in the WHERE clause. OR REPLACE lets
                // the update go ahead when the new values clash with another row on a unique
                // constraint, by deleting that other row.
                return "UPDATE OR REPLACE `device_table` SET `id` = ?,`device_hardwareId` = ?,`device_raw_password` = ?,`device_user_name` = ?,`device_name` = ?,`device_image_rotation_angel` = ?,`device_is_pending` = ?,`device_status` = ?,`device_animation_last_ts` = ?,`device_output_count` = ?,`device_output_list` = ?,`device_input_list` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceModel value) {
                // Column id is set to the model's id, and placeholder 13 matches on that same id,
                // so the key never changes. A model with id 3 rewrites row 3 and no other row.
                stmt.bindLong(1, value.getId());
                if (value.getHardwareId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getHardwareId());
                }
                if (value.getRawPassword() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRawPassword());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUserName());
                }
                if (value.getDeviceName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDeviceName());
                }
                if (value.getDeviceImageRotationAngel() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getDeviceImageRotationAngel());
                }
                // These conversions match the insert binding, so both writes store the same form.
                // A change to one mapping must be made in both bindings and in every read below.
                final int _tmp = value.isPending() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final Integer _tmp_1;
                if (value.isArmed() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.isArmed() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                if (value.getLastStartedTimeStamp() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getLastStartedTimeStamp());
                }
                if (value.getOutputCount() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getOutputCount());
                }
                final String _tmp_2 = outputArrayConverters.fromArrayList(value.getOutputList());
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_2);
                }
                final String _tmp_3 = inputListConverter.fromArrayList(value.getInputList());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
                // Placeholder 13 is the id in the WHERE clause. If no row has this id, nothing is
                // updated and no row is created.
                stmt.bindLong(13, value.getId());
            }
        };
    }

    /**
     * Blocking insert, or replace, of one device. assertNotSuspendingTransaction makes Room throw
     * if this thread is already inside a coroutine transaction. If the insert throws,
     * setTransactionSuccessful is skipped, so endTransaction rolls back and the table is left as
     * it was.
     */
    @Override
    public void addDevice(final DeviceModel deviceModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The method returns nothing, so the caller does not get back the row id the database
            // chose for an id of 0.
            __insertionAdapterOfDeviceModel.insert(deviceModel);
            // Marks the transaction as successful, so that endTransaction in the finally block
            // commits. Without this line, every insert would be rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Blocking delete by the model's id. It returns the number of rows removed; for example,
     * deleting a model with id 7 from a table that holds ids 1 and 2 returns 0 and still commits.
     */
    @Override
    public int deleteDevice(final DeviceModel deviceModel) {
        // Starts at 0 and gets the count from handle; with a single model it equals that count.
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            _total +=__deletionAdapterOfDeviceModel.handle(deviceModel);
            __db.setTransactionSuccessful();
            // The return value is computed before the finally block runs. endTransaction still
            // executes afterwards, and it commits because success was already marked.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Suspending update. CoroutinesRoom.execute, with true for inTransaction, runs the callable in
     * Room's transaction context, and the Object it returns is the coroutine result. Kotlin
     * callers see a suspend function returning Unit. The row count from handle is discarded, so
     * the caller cannot tell whether any row matched the id.
     */
    @Override
    public Object updateDevice(final DeviceModel deviceModel,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Opens Room's own transaction inside that context, so setTransactionSuccessful
                // and endTransaction pair up as in the blocking writes, and an exception from
                // handle rolls the update back.
                __db.beginTransaction();
                try {
                    __updateAdapterOfDeviceModel.handle(deviceModel);
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin no-value result that the suspending signature
                    // expects.
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns a LiveData that runs the SELECT on a background thread when it is observed, and
     * again whenever a write through this database invalidates device_table. The list is built
     * fresh each time, and an empty table gives an empty list, not null.
     */
    @Override
    public LiveData<List<DeviceModel>> getAllDevice() {
        final String _sql = "SELECT * FROM device_table";
        // The statement is acquired once, with no arguments, and every run of the callable reuses
        // it, so it is not released after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array tells the invalidation tracker which table to watch; false means the
        // query does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"device_table"}, false, new Callable<List<DeviceModel>>() {
            @Override
            public List<DeviceModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name rather than by position, so the order in which
                    // SELECT * returns them does not matter. A missing or renamed column throws
                    // IllegalArgumentException here, before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_hardwareId");
                    final int _cursorIndexOfRawPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "device_raw_password");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_user_name");
                    final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
                    final int _cursorIndexOfDeviceImageRotationAngel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_image_rotation_angel");
                    final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "device_is_pending");
                    final int _cursorIndexOfIsArmed = CursorUtil.getColumnIndexOrThrow(_cursor, "device_status");
                    final int _cursorIndexOfLastStartedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_animation_last_ts");
                    final int _cursorIndexOfOutputCount = CursorUtil.getColumnIndexOrThrow(_cursor, "device_output_count");
                    final int _cursorIndexOfOutputList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_output_list");
                    final int _cursorIndexOfInputList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_input_list");
                    // The list is sized to the row count, so it does not have to grow while it is
                    // filled.
                    final List<DeviceModel> _result = new ArrayList<DeviceModel>(_cursor.getCount());
                    // The cursor starts before the first row, so each pass of the loop reads
                    // exactly one row, and an empty cursor skips the loop altogether.
                    while(_cursor.moveToNext()) {
                        final DeviceModel _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpHardwareId;
                        // Each nullable column is checked with isNull first, so that an SQL NULL
                        // becomes a Java null rather than whatever the typed getter would return.
                        if (_cursor.isNull(_cursorIndexOfHardwareId)) {
                            _tmpHardwareId = null;
                        } else {
                            _tmpHardwareId = _cursor.getString(_cursorIndexOfHardwareId);
                        }
                        final String _tmpRawPassword;
                        if (_cursor.isNull(_cursorIndexOfRawPassword)) {
                            _tmpRawPassword = null;
                        } else {
                            _tmpRawPassword = _cursor.getString(_cursorIndexOfRawPassword);
                        }
                        final String _tmpUserName;
                        if (_cursor.isNull(_cursorIndexOfUserName)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        }
                        final String _tmpDeviceName;
                        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                            _tmpDeviceName = null;
                        } else {
                            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                        }
                        final Integer _tmpDeviceImageRotationAngel;
                        if (_cursor.isNull(_cursorIndexOfDeviceImageRotationAngel)) {
                            _tmpDeviceImageRotationAngel = null;
                        } else {
                            _tmpDeviceImageRotationAngel = _cursor.getInt(_cursorIndexOfDeviceImageRotationAngel);
                        }
                        final boolean _tmpPending;
                        final int _tmp;
                        // Pending is rebuilt as a primitive, and any nonzero value reads as true:
                        // 1 gives true and 0 gives false.
                        _tmp = _cursor.getInt(_cursorIndexOfPending);
                        _tmpPending = _tmp != 0;
                        final Boolean _tmpIsArmed;
                        final Integer _tmp_1;
                        // device_status turns back into a Boolean with the same three states the
                        // writers use: NULL gives null, 0 gives false, and 1 (or any other nonzero
                        // value) gives true.
                        if (_cursor.isNull(_cursorIndexOfIsArmed)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsArmed);
                        }
                        final Integer _tmp_2 = _tmp_1;
                        if (_tmp_2 == null) {
                            _tmpIsArmed = null;
                        } else {
                            _tmpIsArmed = _tmp_2 != 0;
                        }
                        // device_animation_last_ts is read as a long into the model's last-started
                        // timestamp, and NULL is kept as null.
                        final Long _tmpLastStartedTimeStamp;
                        if (_cursor.isNull(_cursorIndexOfLastStartedTimeStamp)) {
                            _tmpLastStartedTimeStamp = null;
                        } else {
                            _tmpLastStartedTimeStamp = _cursor.getLong(_cursorIndexOfLastStartedTimeStamp);
                        }
                        final Integer _tmpOutputCount;
                        if (_cursor.isNull(_cursorIndexOfOutputCount)) {
                            _tmpOutputCount = null;
                        } else {
                            _tmpOutputCount = _cursor.getInt(_cursorIndexOfOutputCount);
                        }
                        final ArrayList<OutputModel> _tmpOutputList;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfOutputList)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfOutputList);
                        }
                        // The converter receives null when the column is NULL, and whatever it
                        // returns for null is what the model holds as its output list.
                        _tmpOutputList = outputArrayConverters.fromString(_tmp_3);
                        final ArrayList<InputModel> _tmpInputList;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfInputList)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfInputList);
                        }
                        // The input list is rebuilt the same way, from device_input_list.
                        _tmpInputList = inputListConverter.fromString(_tmp_4);
                        // The arguments must follow the order of DeviceModel's constructor; the
                        // twelve values match the twelve columns that the writers bind.
                        _item = new DeviceModel(_tmpId,_tmpHardwareId,_tmpRawPassword,_tmpUserName,_tmpDeviceName,_tmpDeviceImageRotationAngel,_tmpPending,_tmpIsArmed,_tmpLastStartedTimeStamp,_tmpOutputCount,_tmpOutputList,_tmpInputList);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, even if a conversion throws. The
                    // statement stays acquired for the next run.
                    _cursor.close();
                }
            }

            // The shared statement is given back only when the garbage collector finalizes this
            // callable, because the LiveData may run the query again at any point before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Uses the same query and row mapping as getAllDevice, but runs once on the calling thread and
     * returns a plain list that does not follow later changes. An empty table gives an empty list.
     */
    @Override
    public List<DeviceModel> getAllDeviceSimple() {
        final String _sql = "SELECT * FROM device_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if called inside a suspending transaction, as the blocking writes do.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_hardwareId");
            final int _cursorIndexOfRawPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "device_raw_password");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_user_name");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            final int _cursorIndexOfDeviceImageRotationAngel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_image_rotation_angel");
            final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "device_is_pending");
            final int _cursorIndexOfIsArmed = CursorUtil.getColumnIndexOrThrow(_cursor, "device_status");
            final int _cursorIndexOfLastStartedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_animation_last_ts");
            final int _cursorIndexOfOutputCount = CursorUtil.getColumnIndexOrThrow(_cursor, "device_output_count");
            final int _cursorIndexOfOutputList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_output_list");
            final int _cursorIndexOfInputList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_input_list");
            // The list capacity is the row count, so zero rows give an empty list with no further
            // allocation.
            final List<DeviceModel> _result = new ArrayList<DeviceModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DeviceModel _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpHardwareId;
                if (_cursor.isNull(_cursorIndexOfHardwareId)) {
                    _tmpHardwareId = null;
                } else {
                    _tmpHardwareId = _cursor.getString(_cursorIndexOfHardwareId);
                }
                final String _tmpRawPassword;
                if (_cursor.isNull(_cursorIndexOfRawPassword)) {
                    _tmpRawPassword = null;
                } else {
                    _tmpRawPassword = _cursor.getString(_cursorIndexOfRawPassword);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                final Integer _tmpDeviceImageRotationAngel;
                if (_cursor.isNull(_cursorIndexOfDeviceImageRotationAngel)) {
                    _tmpDeviceImageRotationAngel = null;
                } else {
                    _tmpDeviceImageRotationAngel = _cursor.getInt(_cursorIndexOfDeviceImageRotationAngel);
                }
                final boolean _tmpPending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPending);
                _tmpPending = _tmp != 0;
                final Boolean _tmpIsArmed;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsArmed)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsArmed);
                }
                final Integer _tmp_2 = _tmp_1;
                if (_tmp_2 == null) {
                    _tmpIsArmed = null;
                } else {
                    _tmpIsArmed = _tmp_2 != 0;
                }
                final Long _tmpLastStartedTimeStamp;
                if (_cursor.isNull(_cursorIndexOfLastStartedTimeStamp)) {
                    _tmpLastStartedTimeStamp = null;
                } else {
                    _tmpLastStartedTimeStamp = _cursor.getLong(_cursorIndexOfLastStartedTimeStamp);
                }
                final Integer _tmpOutputCount;
                if (_cursor.isNull(_cursorIndexOfOutputCount)) {
                    _tmpOutputCount = null;
                } else {
                    _tmpOutputCount = _cursor.getInt(_cursorIndexOfOutputCount);
                }
                final ArrayList<OutputModel> _tmpOutputList;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfOutputList)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfOutputList);
                }
                _tmpOutputList = outputArrayConverters.fromString(_tmp_3);
                final ArrayList<InputModel> _tmpInputList;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfInputList)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfInputList);
                }
                _tmpInputList = inputListConverter.fromString(_tmp_4);
                // Builds one new DeviceModel for each row, with both lists rebuilt from their
                // stored strings on every call.
                _item = new DeviceModel(_tmpId,_tmpHardwareId,_tmpRawPassword,_tmpUserName,_tmpDeviceName,_tmpDeviceImageRotationAngel,_tmpPending,_tmpIsArmed,_tmpLastStartedTimeStamp,_tmpOutputCount,_tmpOutputList,_tmpInputList);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor first, then releases the statement. The statement serves only this
            // call, and both steps run whether the mapping succeeded or threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking lookup by primary key. It returns the mapped row, or null when no row has that id.
     */
    @Override
    public DeviceModel getDevice(final int id) {
        final String _sql = "SELECT * FROM device_table WHERE id = ?";
        // The 1 is the number of placeholders the acquired statement must hold.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding starts at placeholder 1, because SQLite numbers placeholders from 1.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_hardwareId");
            final int _cursorIndexOfRawPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "device_raw_password");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_user_name");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            final int _cursorIndexOfDeviceImageRotationAngel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_image_rotation_angel");
            final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "device_is_pending");
            final int _cursorIndexOfIsArmed = CursorUtil.getColumnIndexOrThrow(_cursor, "device_status");
            final int _cursorIndexOfLastStartedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_animation_last_ts");
            final int _cursorIndexOfOutputCount = CursorUtil.getColumnIndexOrThrow(_cursor, "device_output_count");
            final int _cursorIndexOfOutputList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_output_list");
            final int _cursorIndexOfInputList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_input_list");
            final DeviceModel _result;
            // Only the first row is read. moveToFirst returns false on an empty cursor; for
            // example, id 42 with no such row makes the method return null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpHardwareId;
                if (_cursor.isNull(_cursorIndexOfHardwareId)) {
                    _tmpHardwareId = null;
                } else {
                    _tmpHardwareId = _cursor.getString(_cursorIndexOfHardwareId);
                }
                final String _tmpRawPassword;
                if (_cursor.isNull(_cursorIndexOfRawPassword)) {
                    _tmpRawPassword = null;
                } else {
                    _tmpRawPassword = _cursor.getString(_cursorIndexOfRawPassword);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                final Integer _tmpDeviceImageRotationAngel;
                if (_cursor.isNull(_cursorIndexOfDeviceImageRotationAngel)) {
                    _tmpDeviceImageRotationAngel = null;
                } else {
                    _tmpDeviceImageRotationAngel = _cursor.getInt(_cursorIndexOfDeviceImageRotationAngel);
                }
                final boolean _tmpPending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPending);
                _tmpPending = _tmp != 0;
                final Boolean _tmpIsArmed;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsArmed)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsArmed);
                }
                // A NULL status stays null rather than becoming false, which matches how the
                // writers store a null isArmed.
                if (_tmp_1 == null) {
                    _tmpIsArmed = null;
                } else {
                    _tmpIsArmed = _tmp_1 != 0;
                }
                final Long _tmpLastStartedTimeStamp;
                if (_cursor.isNull(_cursorIndexOfLastStartedTimeStamp)) {
                    _tmpLastStartedTimeStamp = null;
                } else {
                    _tmpLastStartedTimeStamp = _cursor.getLong(_cursorIndexOfLastStartedTimeStamp);
                }
                final Integer _tmpOutputCount;
                if (_cursor.isNull(_cursorIndexOfOutputCount)) {
                    _tmpOutputCount = null;
                } else {
                    _tmpOutputCount = _cursor.getInt(_cursorIndexOfOutputCount);
                }
                final ArrayList<OutputModel> _tmpOutputList;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfOutputList)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfOutputList);
                }
                // The output and input lists are rebuilt through the same converter instances that
                // the writers use.
                _tmpOutputList = outputArrayConverters.fromString(_tmp_2);
                final ArrayList<InputModel> _tmpInputList;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfInputList)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfInputList);
                }
                _tmpInputList = inputListConverter.fromString(_tmp_3);
                _result = new DeviceModel(_tmpId,_tmpHardwareId,_tmpRawPassword,_tmpUserName,_tmpDeviceName,_tmpDeviceImageRotationAngel,_tmpPending,_tmpIsArmed,_tmpLastStartedTimeStamp,_tmpOutputCount,_tmpOutputList,_tmpInputList);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and statement are freed here whether the row was found, missing, or
            // failed to convert.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking lookup by hardware id. It returns the first matching row mapped to a DeviceModel,
     * or null when nothing matches.
     */
    @Override
    public DeviceModel getDeviceByHwId(final String hwId) {
        final String _sql = "SELECT * FROM device_table WHERE device_hardwareId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null hwId is bound as NULL. In SQL, device_hardwareId = NULL is never true, so such a
        // call finds no row and returns null, even when some rows have a NULL hardware id.
        if (hwId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hwId);
        }
        // Checked after binding and before the query runs, so a call from inside a suspending
        // transaction fails before touching the cursor.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_hardwareId");
            final int _cursorIndexOfRawPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "device_raw_password");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_user_name");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
            final int _cursorIndexOfDeviceImageRotationAngel = CursorUtil.getColumnIndexOrThrow(_cursor, "device_image_rotation_angel");
            final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "device_is_pending");
            final int _cursorIndexOfIsArmed = CursorUtil.getColumnIndexOrThrow(_cursor, "device_status");
            final int _cursorIndexOfLastStartedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "device_animation_last_ts");
            final int _cursorIndexOfOutputCount = CursorUtil.getColumnIndexOrThrow(_cursor, "device_output_count");
            final int _cursorIndexOfOutputList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_output_list");
            final int _cursorIndexOfInputList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_input_list");
            final DeviceModel _result;
            // If several rows share the hardware id, only the row the cursor yields first is
            // returned. The query has no ORDER BY, so SQLite decides which row that is.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpHardwareId;
                if (_cursor.isNull(_cursorIndexOfHardwareId)) {
                    _tmpHardwareId = null;
                } else {
                    _tmpHardwareId = _cursor.getString(_cursorIndexOfHardwareId);
                }
                final String _tmpRawPassword;
                if (_cursor.isNull(_cursorIndexOfRawPassword)) {
                    _tmpRawPassword = null;
                } else {
                    _tmpRawPassword = _cursor.getString(_cursorIndexOfRawPassword);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final String _tmpDeviceName;
                if (_cursor.isNull(_cursorIndexOfDeviceName)) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
                }
                final Integer _tmpDeviceImageRotationAngel;
                if (_cursor.isNull(_cursorIndexOfDeviceImageRotationAngel)) {
                    _tmpDeviceImageRotationAngel = null;
                } else {
                    _tmpDeviceImageRotationAngel = _cursor.getInt(_cursorIndexOfDeviceImageRotationAngel);
                }
                final boolean _tmpPending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPending);
                _tmpPending = _tmp != 0;
                final Boolean _tmpIsArmed;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsArmed)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsArmed);
                }
                if (_tmp_1 == null) {
                    _tmpIsArmed = null;
                } else {
                    _tmpIsArmed = _tmp_1 != 0;
                }
                final Long _tmpLastStartedTimeStamp;
                if (_cursor.isNull(_cursorIndexOfLastStartedTimeStamp)) {
                    _tmpLastStartedTimeStamp = null;
                } else {
                    _tmpLastStartedTimeStamp = _cursor.getLong(_cursorIndexOfLastStartedTimeStamp);
                }
                final Integer _tmpOutputCount;
                if (_cursor.isNull(_cursorIndexOfOutputCount)) {
                    _tmpOutputCount = null;
                } else {
                    _tmpOutputCount = _cursor.getInt(_cursorIndexOfOutputCount);
                }
                final ArrayList<OutputModel> _tmpOutputList;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfOutputList)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfOutputList);
                }
                _tmpOutputList = outputArrayConverters.fromString(_tmp_2);
                final ArrayList<InputModel> _tmpInputList;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfInputList)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfInputList);
                }
                _tmpInputList = inputListConverter.fromString(_tmp_3);
                _result = new DeviceModel(_tmpId,_tmpHardwareId,_tmpRawPassword,_tmpUserName,_tmpDeviceName,_tmpDeviceImageRotationAngel,_tmpPending,_tmpIsArmed,_tmpLastStartedTimeStamp,_tmpOutputCount,_tmpOutputList,_tmpInputList);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The statement is released after each call, because it is bound to this one hwId.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports no converters that must be supplied from outside; the two converters used here are
     * created as fields of this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
