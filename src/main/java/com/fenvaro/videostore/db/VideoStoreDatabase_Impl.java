/*
 * Supplies the concrete database behind VideoStoreDatabase. It builds the SQLite open helper,
 * whose callback creates, drops, opens and checks the three tables. It also registers those tables
 * with the invalidation tracker and lazily creates one instance of each DAO. Every DAO gets this
 * same object, so they all share its connection, transactions and change tracking. The CREATE
 * statements, the column checks in onValidateSchema and the identity hash written at creation must
 * describe the same schema.
 */
package com.fenvaro.videostore.db;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.playlist2.PlayListDao;
import app.playlist2.PlayListDaoImpl;

/**
 * Written by hand in the shape room-compiler 2.6.1 gives a database, since the build runs no
 * annotation processor. The CREATE statements and the checks in onValidateSchema describe the same
 * three tables and must change together, with the identity hash.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoStoreDatabase_Impl extends VideoStoreDatabase {
    // Each DAO field is volatile and is filled once by its getter, under a lock on this object.
    private volatile VideoDao _videoDao;

    private volatile PlayListDao _playListDao;

    private volatile VideoPlayListDao _videoPlayListDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // RoomOpenHelper runs createAllTables on a new file, dropAllTables and then
        // createAllTables on a destructive fallback, and onValidateSchema after creation or
        // migration. The 1 is the SQLite user version the helper opens with; raising it without a
        // Migration makes the destructive fallback wipe every table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // No foreign keys or indexes are declared, so a link row can outlive the video or
                // playlist it names, and removing such links is up to callers, for example through
                // deleteVideoLinks. The nullable and NOT NULL columns here must match the flags
                // checked in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`video_id` INTEGER NOT NULL, `uri` TEXT, `path` TEXT, `display_name` TEXT, `title` TEXT, `extension` TEXT, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `mime_type` TEXT, `date_taken` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `folder_name` TEXT, `folder_path` TEXT, `recent_added` INTEGER NOT NULL, `last_playback_time` INTEGER NOT NULL, `last_watch_time` INTEGER NOT NULL, `thumbnail` TEXT, `is_private_video` INTEGER, PRIMARY KEY(`video_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`pId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `iconPath` TEXT, `videoCount` INTEGER NOT NULL, `videoSize` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)");
                // AUTOINCREMENT never reuses the lId of a deleted row, so each id handed out
                // through nullif(?, 0) is new.
                db.execSQL("CREATE TABLE IF NOT EXISTS `videoPlayList` (`lId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vId` INTEGER NOT NULL, `pId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)");
                // On each open, Room reads row 42 of this table and compares the stored identity
                // hash with the one passed to RoomOpenHelper.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash given to RoomOpenHelper below; otherwise
                // every open fails Room's integrity check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4c1f0e6b9d24f7e8c3b5a1d6e2f9c70')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Used by the destructive fallback. All three tables are dropped before
                // createAllTables rebuilds them, and then registered callbacks are told about the
                // destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `video`");
                db.execSQL("DROP TABLE IF EXISTS `playlist`");
                db.execSQL("DROP TABLE IF EXISTS `videoPlayList`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // mCallbacks holds the callbacks added on the builder; getInstance adds none, and
                // the list may be null.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Stores the open connection and starts invalidation tracking on it before any
                // user callback runs. This way LiveData queries such as rawQueryVideos see changes
                // from the first write onward.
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
                // Removes FTS sync triggers before a migration; none of the three tables here is
                // an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Each column is given by name, type affinity, not-null flag and its 1-based
                // position in the primary key, where 0 means not part of the key; video_id alone
                // is the key.
                final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(20);
                _columnsVideo.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("date_taken", new TableInfo.Column("date_taken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("recent_added", new TableInfo.Column("recent_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("last_playback_time", new TableInfo.Column("last_playback_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("last_watch_time", new TableInfo.Column("last_watch_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("is_private_video", new TableInfo.Column("is_private_video", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Expects no foreign keys and no indexes, so an index added by hand to the table
                // on disk also fails this equality check.
                final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read describes the table as it exists on disk, for comparison with the
                // expected description.
                final TableInfo _existingVideo = TableInfo.read(db, "video");
                if (!_infoVideo.equals(_existingVideo)) {
                    // A false result makes Room throw on open with this expected-versus-found
                    // text; the first table that differs ends the check.
                    return new RoomOpenHelper.ValidationResult(false, "video(com.fenvaro.videostore.po.Video).\n"
                            + " Expected:\n" + _infoVideo + "\n"
                            + " Found:\n" + _existingVideo);
                }
                // title is the only non-null TEXT column, matching the NOT NULL in its CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(6);
                _columnsPlaylist.put("pId", new TableInfo.Column("pId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("iconPath", new TableInfo.Column("iconPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("videoCount", new TableInfo.Column("videoCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("videoSize", new TableInfo.Column("videoSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPlaylist = new TableInfo("playlist", _columnsPlaylist, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPlaylist = TableInfo.read(db, "playlist");
                if (!_infoPlaylist.equals(_existingPlaylist)) {
                    return new RoomOpenHelper.ValidationResult(false, "playlist(com.fenvaro.videostore.po.PlayList).\n"
                            + " Expected:\n" + _infoPlaylist + "\n"
                            + " Found:\n" + _existingPlaylist);
                }
                // All four link columns are non-null integers, and lId alone is the key.
                final HashMap<String, TableInfo.Column> _columnsVideoPlayList = new HashMap<String, TableInfo.Column>(4);
                _columnsVideoPlayList.put("lId", new TableInfo.Column("lId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoPlayList.put("vId", new TableInfo.Column("vId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoPlayList.put("pId", new TableInfo.Column("pId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoPlayList.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoVideoPlayList = new TableInfo("videoPlayList", _columnsVideoPlayList, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingVideoPlayList = TableInfo.read(db, "videoPlayList");
                if (!_infoVideoPlayList.equals(_existingVideoPlayList)) {
                    return new RoomOpenHelper.ValidationResult(false, "videoPlayList(com.fenvaro.videostore.po.VideoPlayList).\n"
                            + " Expected:\n" + _infoVideoPlayList + "\n"
                            + " Found:\n" + _existingVideoPlayList);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a4c1f0e6b9d24f7e8c3b5a1d6e2f9c70", "5e0b7d3c91a84f26b0c4d8e1f7a2b963");
        // The configured factory opens the named file with the callback above; creation, opening
        // and checking then run when the helper first opens the database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty and only the three real
        // tables are watched.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video", "playlist", "videoPlayList");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed on the builder, since
        // emptying every table can take a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes commit together; the tables stay in place empty, unlike in
            // dropAllTables.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `video`");
            _db.execSQL("DELETE FROM `playlist`");
            _db.execSQL("DELETE FROM `videoPlayList`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves pending pages into the main
            // file. VACUUM then shrinks the file, but SQLite does not allow it inside a
            // transaction, so it is skipped while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room compares each DAO's required converter classes with the converters given to the
        // builder; VideoPlayListDao_Impl requires none.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PlayListDao.class, PlayListDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(VideoPlayListDao.class, VideoPlayListDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migrations, so a schema change needs an explicit Migration or falls
        // back to dropping the tables.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public VideoDao videoDao() {
        // Fast path without the lock once the DAO exists. The second null check inside the lock
        // keeps two racing threads from each building a DAO.
        if (_videoDao != null) {
            return _videoDao;
        }
        synchronized (this) {
            if (_videoDao == null) {
                _videoDao = new VideoDao_Impl(this);
            }
            return _videoDao;
        }
    }

    @Override
    public PlayListDao playListDao() {
        if (_playListDao != null) {
            return _playListDao;
        }
        synchronized (this) {
            if (_playListDao == null) {
                // PlayListDao and its implementation come from another package but receive this
                // same database, so they share its transactions and change tracking.
                _playListDao = new PlayListDaoImpl(this);
            }
            return _playListDao;
        }
    }

    @Override
    public VideoPlayListDao videoPlayListDao() {
        if (_videoPlayListDao != null) {
            return _videoPlayListDao;
        }
        synchronized (this) {
            if (_videoPlayListDao == null) {
                _videoPlayListDao = new VideoPlayListDao_Impl(this);
            }
            return _videoPlayListDao;
        }
    }
}
