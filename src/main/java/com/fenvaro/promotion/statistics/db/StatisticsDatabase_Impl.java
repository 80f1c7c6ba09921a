/*
 * Builds the Room database behind the statistics module's two tables, start_record and
 * event_record. createOpenHelper wires a RoomOpenHelper delegate that creates, validates and opens
 * the schema at version 1, then hands it to the configured SQLite open-helper factory.
 * createInvalidationTracker lists the same tables so observers learn of writes. The DAO is built
 * once on first request and then shared, and clearAllTables empties both tables in one
 * transaction. Table names, column lists, the identity hash written to room_master_table and the
 * first hash given to RoomOpenHelper all describe one schema, and they only work while they agree.
 */
package com.fenvaro.promotion.statistics.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvaro.promotion.statistics.dao.StatisticsDao;
import com.fenvaro.promotion.statistics.dao.StatisticsDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape room-compiler 2.6.1 gives a database, since the build runs no
 * annotation processor. The CREATE statements and the checks in onValidateSchema describe the same
 * two tables and must change together, with the identity hash.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDatabase_Impl extends StatisticsDatabase {
    // Cached DAO, volatile so that a thread skipping the lock in statisticsDao sees a fully built
    // object once another thread has set it.
    private volatile StatisticsDao _statisticsDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 1 given to the delegate is the schema version, which RoomOpenHelper compares with
        // the file's stored version to choose between create, upgrade and plain open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Column types and NOT NULL flags here must match the TableInfo entries in
                // onValidateSchema, which compares them against what SQLite reports for the file.
                db.execSQL("CREATE TABLE IF NOT EXISTS `start_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `event` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                // room_master_table holds the identity hash, and on open Room compares the stored
                // value with the first hash passed to RoomOpenHelper, so that argument and the
                // literal inserted below must stay equal.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A single fixed row id makes INSERT OR REPLACE overwrite the one row instead of
                // adding another.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d2e9b41c6a05f38e1b4d7c92a6f0e53')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only the two data tables are dropped; room_master_table stays and is rewritten
                // when createAllTables rebuilds the schema after a destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `start_record`");
                db.execSQL("DROP TABLE IF EXISTS `event_record`");
                // Callbacks hear of the destructive migration only after the drop, so they see the
                // emptied schema.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // Runs after createAllTables on a new file, so app callbacks can seed rows into
                // tables that already exist.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set before the app's onOpen
                // callbacks, so a callback that queries or writes already goes through a tracked
                // database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Called before migrations run; it removes any FTS sync triggers the file has.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Expected shape of start_record: each Column gives name, type affinity, NOT NULL
                // and position in the primary key, which is 1 for id and 0 for columns outside it.
                final HashMap<String, TableInfo.Column> _columnsStartRecord = new HashMap<String, TableInfo.Column>(3);
                _columnsStartRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStartRecord.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStartRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoStartRecord = new TableInfo("start_record", _columnsStartRecord, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read asks SQLite for the table's real columns, foreign keys and
                // indices, and equality fails on any difference, such as a nullable uuid or a
                // missing table.
                final TableInfo _existingStartRecord = TableInfo.read(db, "start_record");
                if (!_infoStartRecord.equals(_existingStartRecord)) {
                    // Validation stops at the first failing table, and the message prints both
                    // shapes so the difference can be read off directly.
                    return new RoomOpenHelper.ValidationResult(false, "start_record(com.fenvaro.promotion.statistics.entity.StartRecord).\n"
                            + " Expected:\n" + _infoStartRecord + "\n"
                            + " Found:\n" + _existingStartRecord);
                }
                final HashMap<String, TableInfo.Column> _columnsEventRecord = new HashMap<String, TableInfo.Column>(4);
                _columnsEventRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventRecord.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventRecord.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoEventRecord = new TableInfo("event_record", _columnsEventRecord, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingEventRecord = TableInfo.read(db, "event_record");
                if (!_infoEventRecord.equals(_existingEventRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_record(com.fenvaro.promotion.statistics.entity.EventRecord).\n"
                            + " Expected:\n" + _infoEventRecord + "\n"
                            + " Found:\n" + _existingEventRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7d2e9b41c6a05f38e1b4d7c92a6f0e53", "c3a8f15e2b7d940e6f1a3c5b8d0e7f24");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views; the table
        // list must name every table observers may watch and match the CREATE statements.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "start_record", "event_record");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so readers never see one table emptied and the
            // other not.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `start_record`");
            _db.execSQL("DELETE FROM `event_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint moves the deletes into the main file so that the VACUUM
            // after it can shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction; when this call is nested in an outer one,
            // endTransaction leaves that transaction open and the vacuum is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Keyed by DAO class; Room checks that every converter class listed for it was supplied
        // through the builder.
        _typeConvertersMap.put(StatisticsDao.class, StatisticsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public StatisticsDao statisticsDao() {
        // Double-checked locking: the unlocked read serves the common case, and the re-check under
        // the lock keeps two first callers from building two DAOs.
        if (_statisticsDao != null) {
            return _statisticsDao;
        }
        synchronized (this) {
            if (_statisticsDao == null) {
                _statisticsDao = new StatisticsDao_Impl(this);
            }
            return _statisticsDao;
        }
    }
}
