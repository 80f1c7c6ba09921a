/*
 * Implements a Room database at schema version 1 with a single table, device. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, opens and validates that table, and Room
 * calls those hooks as the file is opened or migrated. Callbacks in mCallbacks hear of create,
 * open and destructive migration. The invalidation tracker watches device, clearAllTables empties
 * it off the main thread, and deviceDao hands every caller one shared DeviceDao_Impl that is built
 * on first use.
 */
package com.fenvaro.ui.cast.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.DeviceDao;
import dao.DeviceDao_Impl;

public final class DatabaseInfo_Impl extends DatabaseInfo {
    /**
     * Being volatile, any thread that sees this non-null also sees the fully built DAO.
     */
    private volatile DeviceDao deviceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 is the schema version; the two hex strings after the delegate are the identity
        // hash and legacy hash that RoomOpenHelper checks against the hash stored in
        // room_master_table.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // identifierString is nullable under a unique index, so no two rows share a
                // non-null value, while SQLite still lets several rows hold NULL there.
                // AUTOINCREMENT assigns id.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceName` TEXT, `serialNumber` TEXT, `identifierString` TEXT, `connectDate` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_identifierString` ON `device` (`identifierString`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the same identity hash that is passed to the RoomOpenHelper
                // constructor; if the two differ, Room rejects the file on open.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eda69ae8a9e76f9781c68a5cc864f7c4')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs during a destructive migration: device is dropped, then each callback gets
                // onDestructiveMigration with the same database.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `device`");
                if (DatabaseInfo_Impl.this.mCallbacks != null) {
                    int size = DatabaseInfo_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DatabaseInfo_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (DatabaseInfo_Impl.this.mCallbacks != null) {
                    int size = DatabaseInfo_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DatabaseInfo_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before the tracker starts and before callbacks run, so both
                // work on the open database.
                DatabaseInfo_Impl.this.mDatabase = supportSQLiteDatabase;
                DatabaseInfo_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (DatabaseInfo_Impl.this.mCallbacks != null) {
                    int size = DatabaseInfo_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DatabaseInfo_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(5);
                // Arguments are name, SQL type, not-null flag, primary-key position (1 for id, 0
                // otherwise), default value and a source flag; they must mirror the CREATE TABLE
                // text.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
                hashMap.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, 1));
                hashMap.put("identifierString", new TableInfo.Column("identifierString", "TEXT", false, 0, null, 1));
                hashMap.put("connectDate", new TableInfo.Column("connectDate", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("index_device_identifierString", true, Arrays.asList("identifierString"), Arrays.asList("ASC")));
                TableInfo tableInfo = new TableInfo("device", hashMap, hashSet, hashSet2);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "device");
                // On any difference from the on-disk layout, returns false with both descriptions,
                // which RoomOpenHelper turns into an error instead of using the file.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "device(com.fenvaro.ui.cast.data.entity.DeviceEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "eda69ae8a9e76f9781c68a5cc864f7c4", "7fc8454967cef15bff4c2d7d4365c261");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
                .name(databaseConfiguration.name)
                .callback(roomOpenHelper)
                .build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; observers are notified only when device changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "device");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows it.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `device`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it still happens when the delete throws; the cursor is closed at
            // once because only the checkpoint's side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so a call nested in an outer transaction
            // skips compaction.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    // Lazily creates the DAO once, using double-checked locking on the volatile field.
    @Override
    public DeviceDao deviceDao() {
        DeviceDao deviceDao;
        if (this.deviceDao != null) {
            return this.deviceDao;
        }
        // Threads that pass the first check together contend here; only the first builds the DAO
        // and the rest find it set.
        synchronized (this) {
            if (this.deviceDao == null) {
                this.deviceDao = new DeviceDao_Impl(this);
            }
            deviceDao = this.deviceDao;
        }
        return deviceDao;
    }

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Room checks this against the converters given to its builder; DeviceDao_Impl lists those
        // its queries need.
        hashMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // There are no auto-migration specs and no auto migrations, so a version change needs
        // builder-supplied migrations or a destructive fallback.
        return new HashSet();
    }

    @Override
    public List getAutoMigrations(Map map) {
        return Arrays.asList(new Migration[0]);
    }
}
