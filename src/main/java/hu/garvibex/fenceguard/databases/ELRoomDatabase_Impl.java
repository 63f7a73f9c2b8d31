/*
 * Backs ELRoomDatabase with an SQLite open helper, an invalidation tracker and three DAOs that are
 * built lazily. On a new file createAllTables builds the tables. On each open the identity hash
 * stored in room_master_table is compared with this schema's. After a migration, onValidateSchema
 * compares each table column by column. The invalidation tracker watches the same three tables, so
 * observing queries run again after writes to them, and each DAO, once built, is shared by every
 * caller.
 */
package hu.garvibex.fenceguard.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import hu.garvibex.fenceguard.databases.daos.DeviceDAO;
import hu.garvibex.fenceguard.databases.daos.DeviceDAO_Impl;
import hu.garvibex.fenceguard.databases.daos.DeviceTypeDAO;
import hu.garvibex.fenceguard.databases.daos.DeviceTypeDAO_Impl;
import hu.garvibex.fenceguard.databases.daos.NotificationDAO;
import hu.garvibex.fenceguard.databases.daos.NotificationDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class Room.databaseBuilder looks up for ELRoomDatabase. It holds the schema of version 4:
 * `device_table`, `deviceType` and `notifcation`. An older version on disk has no migration, so
 * the builder's destructive fallback drops these tables and creates them again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ELRoomDatabase_Impl extends ELRoomDatabase {
    // Built on the first call to deviceDAO and then reused; volatile so that a thread reading it
    // outside the lock sees a fully constructed instance.
    private volatile DeviceDAO _deviceDAO;

    // Built lazily by deviceTypeDao under the same lock and visibility rule as _deviceDAO.
    private volatile DeviceTypeDAO _deviceTypeDAO;

    // Built lazily by notificationDAO under the same lock and visibility rule as _deviceDAO.
    private volatile NotificationDAO _notificationDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version. The two strings after the delegate are this schema's identity
        // hash and a legacy hash, which RoomOpenHelper checks against room_master_table to choose
        // between creating, migrating or just opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `device_table` has the columns DeviceDAO_Impl reads and writes. The two list
                // columns hold the converters' JSON text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `device_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_hardwareId` TEXT NOT NULL, `device_raw_password` TEXT NOT NULL, `device_user_name` TEXT NOT NULL, `device_name` TEXT NOT NULL, `device_image_rotation_angel` INTEGER, `device_is_pending` INTEGER NOT NULL, `device_status` INTEGER, `device_animation_last_ts` INTEGER, `device_output_count` INTEGER, `device_output_list` TEXT NOT NULL, `device_input_list` TEXT NOT NULL)");
                // Both text columns are NOT NULL, so an insert with a null type or fullName is
                // rejected by SQLite.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `deviceType` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `fullName` TEXT NOT NULL)");
                // timestamp is a TEXT column, so sorting or comparing by it compares strings, not
                // points in time.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notifcation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hwId` TEXT NOT NULL, `message` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `type` TEXT NOT NULL, `isSeen` INTEGER NOT NULL)");
                // Room keeps the schema's identity hash in row 42 of this table; INSERT OR REPLACE
                // overwrites that row, so a later open recognises this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '560957bf19353451e639b2ba1ce2993f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the three entity tables are dropped; room_master_table stays and its row is
                // rewritten when createAllTables runs again.
                _db.execSQL("DROP TABLE IF EXISTS `device_table`");
                _db.execSQL("DROP TABLE IF EXISTS `deviceType`");
                _db.execSQL("DROP TABLE IF EXISTS `notifcation`");
                // Callbacks added on the builder hear of the destructive migration once the tables
                // are gone; mCallbacks may be null when none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs the builder's onCreate callbacks, in the order they were added, after the
                // fresh tables exist.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Runs on every open, after creation or migration: it keeps the database on the
                // instance, starts invalidation tracking and then notifies the callbacks in order.
                mDatabase = _db;
                // Installs the triggers the LiveData queries are invalidated through.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Describes device_table as the entity expects it: each column's name, SQLite type
                // affinity, NOT NULL flag and primary-key position (1 for id, 0 for the rest). The
                // map is sized for the twelve columns.
                final HashMap<String, TableInfo.Column> _columnsDeviceTable = new HashMap<String, TableInfo.Column>(12);
                _columnsDeviceTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_hardwareId", new TableInfo.Column("device_hardwareId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_raw_password", new TableInfo.Column("device_raw_password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_user_name", new TableInfo.Column("device_user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // false here marks a nullable column; this one and device_status,
                // device_animation_last_ts and device_output_count lack NOT NULL in
                // createAllTables too.
                _columnsDeviceTable.put("device_image_rotation_angel", new TableInfo.Column("device_image_rotation_angel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_is_pending", new TableInfo.Column("device_is_pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_status", new TableInfo.Column("device_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_animation_last_ts", new TableInfo.Column("device_animation_last_ts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_output_count", new TableInfo.Column("device_output_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_output_list", new TableInfo.Column("device_output_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceTable.put("device_input_list", new TableInfo.Column("device_input_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so a table on disk that has any of them
                // fails the comparison below.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceTable = new TableInfo("device_table", _columnsDeviceTable, _foreignKeysDeviceTable, _indicesDeviceTable);
                // TableInfo.read inspects the table that is really on disk; a missing table yields
                // no columns and therefore fails equals.
                final TableInfo _existingDeviceTable = TableInfo.read(_db, "device_table");
                // The first mismatch ends validation. The message names the table and its entity
                // and prints the expected and found forms, and Room throws it as an
                // IllegalStateException.
                if (! _infoDeviceTable.equals(_existingDeviceTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_table(hu.garvibex.fenceguard.models.DeviceModel).\n"
                            + " Expected:\n" + _infoDeviceTable + "\n"
                            + " Found:\n" + _existingDeviceTable);
                }
                // Same check for deviceType: three columns, only id as the primary key, all NOT
                // NULL.
                final HashMap<String, TableInfo.Column> _columnsDeviceType = new HashMap<String, TableInfo.Column>(3);
                _columnsDeviceType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceType.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceType.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceType = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceType = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceType = new TableInfo("deviceType", _columnsDeviceType, _foreignKeysDeviceType, _indicesDeviceType);
                final TableInfo _existingDeviceType = TableInfo.read(_db, "deviceType");
                if (! _infoDeviceType.equals(_existingDeviceType)) {
                    return new RoomOpenHelper.ValidationResult(false, "deviceType(hu.garvibex.fenceguard.models.DeviceType).\n"
                            + " Expected:\n" + _infoDeviceType + "\n"
                            + " Found:\n" + _existingDeviceType);
                }
                // Same check for the notification table: six columns, all NOT NULL, id as the
                // primary key.
                final HashMap<String, TableInfo.Column> _columnsNotifcation = new HashMap<String, TableInfo.Column>(6);
                _columnsNotifcation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifcation.put("hwId", new TableInfo.Column("hwId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifcation.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifcation.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifcation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNotifcation.put("isSeen", new TableInfo.Column("isSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotifcation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotifcation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotifcation = new TableInfo("notifcation", _columnsNotifcation, _foreignKeysNotifcation, _indicesNotifcation);
                final TableInfo _existingNotifcation = TableInfo.read(_db, "notifcation");
                if (! _infoNotifcation.equals(_existingNotifcation)) {
                    return new RoomOpenHelper.ValidationResult(false, "notifcation(hu.garvibex.fenceguard.models.NotificationModel).\n"
                            + " Expected:\n" + _infoNotifcation + "\n"
                            + " Found:\n" + _existingNotifcation);
                }
                // Reached only when all three tables match their expected form.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "560957bf19353451e639b2ba1ce2993f", "0d048f5808ff7dad00acf94685d632fb");
        // The helper uses the builder's database name; a null name, as an in-memory builder gives,
        // keeps the database in memory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder (by default the framework SQLite helper); the file
        // itself is opened only when a database is first requested.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so the tracker watches just the three entity tables,
        // named exactly as in the CREATE statements.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_table","deviceType","notifcation");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes and the VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so if one statement throws, no table is
            // emptied.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `device_table`");
            _db.execSQL("DELETE FROM `deviceType`");
            _db.execSQL("DELETE FROM `notifcation`");
            super.setTransactionSuccessful();
        } finally {
            // These steps run in finally, even after a failed delete. A full WAL checkpoint writes
            // the changes into the main file, then VACUUM shrinks it. VACUUM cannot run inside a
            // transaction, so it is skipped when the caller still holds an outer one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes its implementation needs, so Room
        // can check that the builder supplied them.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DeviceDAO.class, DeviceDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(DeviceTypeDAO.class, DeviceTypeDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(NotificationDAO.class, NotificationDAO_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public DeviceDAO deviceDAO() {
        // Double-checked locking: the unlocked read is the fast path once the DAO exists, and the
        // repeated null check inside the lock makes two racing threads build only one instance.
        if (_deviceDAO != null) {
            return _deviceDAO;
        } else {
            synchronized(this) {
                if(_deviceDAO == null) {
                    _deviceDAO = new DeviceDAO_Impl(this);
                }
                return _deviceDAO;
            }
        }
    }

    @Override
    public DeviceTypeDAO deviceTypeDao() {
        // Same double-checked creation as deviceDAO, for the device type DAO.
        if (_deviceTypeDAO != null) {
            return _deviceTypeDAO;
        } else {
            synchronized(this) {
                if(_deviceTypeDAO == null) {
                    _deviceTypeDAO = new DeviceTypeDAO_Impl(this);
                }
                return _deviceTypeDAO;
            }
        }
    }

    @Override
    public NotificationDAO notificationDAO() {
        // Same double-checked creation as deviceDAO, for the notification DAO.
        if (_notificationDAO != null) {
            return _notificationDAO;
        } else {
            synchronized(this) {
                if(_notificationDAO == null) {
                    _notificationDAO = new NotificationDAO_Impl(this);
                }
                return _notificationDAO;
            }
        }
    }
}
