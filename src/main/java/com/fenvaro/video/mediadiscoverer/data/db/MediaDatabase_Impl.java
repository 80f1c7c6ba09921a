/*
 * Defines the four-table SQLite schema (folder, video, private, recycle_bin), checks it when a
 * database opens, and hands out one shared DAO object per table. createOpenHelper wires a
 * RoomOpenHelper delegate whose callbacks create, drop, open and validate the tables, then builds
 * the platform helper from the supplied DatabaseConfiguration. onOpen stores the live database,
 * enables foreign keys and starts the invalidation tracker, whose observed tables come from
 * createInvalidationTracker. clearAllTables empties every table in one transaction and then
 * compacts the file. Each DAO accessor lazily creates its instance once and caches it in a
 * volatile field.
 */
package com.fenvaro.video.mediadiscoverer.data.db;

import android.os.Build;

import androidx.room.util.TableInfo;
import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvaro.video.mediadiscoverer.data.db.dao.FolderDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.FolderDao_Impl;
import com.fenvaro.video.mediadiscoverer.data.db.dao.PrivateDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.PrivateDao_Impl;
import com.fenvaro.video.mediadiscoverer.data.db.dao.RecycleBinDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.RecycleBinDao_Impl;
import com.fenvaro.video.mediadiscoverer.data.db.dao.VideoDao;
import com.fenvaro.video.mediadiscoverer.data.db.dao.VideoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the four cached DAO instances; the DAO getters, clearAllTables and the open-helper
 * callbacks all act on this one object, so shared state is the cached DAOs plus the inherited
 * mDatabase and mCallbacks.
 */
public final class MediaDatabase_Impl extends MediaDatabase {
   /**
    * Null until the first folderDao call; volatile so the unlocked fast-path read in folderDao
    * sees a fully constructed FolderDao_Impl published by another thread.
    */
   private volatile FolderDao _folderDao;

   /**
    * Cached by videoDao with the same lazy, double-checked pattern as _folderDao.
    */
   private volatile VideoDao _videoDao;

   /**
    * Cached by privateDao with the same lazy, double-checked pattern as _folderDao.
    */
   private volatile PrivateDao _privateDao;

   /**
    * Cached by recycleBinDao with the same lazy, double-checked pattern as _folderDao.
    */
   private volatile RecycleBinDao _recycleBinDao;

   /**
    * Builds the helper that opens the database file; the file itself is not opened here, only when
    * something first asks the returned helper for a readable or writable database.
    */
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The 4 is the schema version RoomOpenHelper compares against the file's stored version to
      // decide between create, migrate or plain open; the two hash strings passed after the
      // delegate are compared with the value stored in room_master_table.
      RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
         public void createAllTables(SupportSQLiteDatabase _db) {
            // folder_id autoincrements, so ids of deleted folders are not reused; the three TEXT
            // columns are nullable while the INTEGER ones are NOT NULL.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`folder_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_modified` INTEGER NOT NULL, `video_count` INTEGER NOT NULL, `folder_name` TEXT, `folder_path` TEXT, `folder_cover` TEXT)");
            // Rejects a second folder row with the same non-null folder_path; SQLite treats NULLs
            // as distinct in unique indexes, so several rows with a null path are still allowed.
            _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folder_folder_path` ON `folder` (`folder_path`)");
            // The foreign key ties each video to a folder row: deleting a folder deletes its
            // videos and changing a folder_id rewrites theirs, but only while foreign_keys is ON,
            // which onOpen sets for every opened connection.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_ext` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT, FOREIGN KEY(`folder_id`) REFERENCES `folder`(`folder_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // A video_path may appear only once in video; inserting a duplicate path fails or
            // triggers the DAO's conflict strategy.
            _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_video_path` ON `video` (`video_path`)");
            // Non-unique lookup indexes on title, folder id and folder path; index_video_folder_id
            // also keeps the cascade from folder from scanning the whole video table.
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_video_title` ON `video` (`video_title`)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_folder_id` ON `video` (`folder_id`)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_folder_path` ON `video` (`folder_path`)");
            // Same column list as video but with no foreign key and no indexes, so a row here
            // survives deletion of its folder row and duplicate paths are not rejected.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `private` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_ext` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT)");
            // Also mirrors video's columns without constraints, so recycled rows are independent
            // of folder and video rows.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `recycle_bin` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_ext` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT)");
            // Room's bookkeeping table; it is created alongside the data tables so a fresh file
            // carries its identity marker from the start.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Writes the same identity hash string that this delegate expects, under fixed row id
            // 42; INSERT OR REPLACE keeps exactly one such row even if createAllTables runs again.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0276c5a373d2a60e5aa95551ac60a126')");
         }

         // Called by RoomOpenHelper for a destructive migration: drops all four data tables, after
         // which createAllTables rebuilds them empty.
         public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `folder`");
            _db.execSQL("DROP TABLE IF EXISTS `video`");
            _db.execSQL("DROP TABLE IF EXISTS `private`");
            _db.execSQL("DROP TABLE IF EXISTS `recycle_bin`");
            // mCallbacks may be null when no callbacks were registered, so the notification loop
            // is skipped in that case; each registered callback then learns the old data is gone.
            if (MediaDatabase_Impl.this.mCallbacks != null)
               for (int _i = 0, _size = MediaDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) ((RoomDatabase.Callback)MediaDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
         }

         // Runs after createAllTables on a brand-new file only; it forwards to every registered
         // callback and does no schema work itself.
         public void onCreate(SupportSQLiteDatabase _db) {
            if (MediaDatabase_Impl.this.mCallbacks != null)
               for (int _i = 0, _size = MediaDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) ((RoomDatabase.Callback)MediaDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
         }

         // The order matters: mDatabase must be set before the tracker or any callback touches the
         // database, and foreign keys must be on before callbacks run queries that rely on the
         // cascade.
         public void onOpen(SupportSQLiteDatabase _db) {
            MediaDatabase_Impl.this.mDatabase = _db;
            _db.execSQL("PRAGMA foreign_keys = ON");
            // Lets the invalidation tracker set up its change-tracking on this connection so
            // observers of folder, video, private and recycle_bin are notified of writes.
            MediaDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (MediaDatabase_Impl.this.mCallbacks != null)
               for (int _i = 0, _size = MediaDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) ((RoomDatabase.Callback)MediaDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
         }

         // Runs before any migration step and removes FTS synchronisation triggers so migrations
         // can alter tables freely.
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            DBUtil.dropFtsSyncTriggers(_db);
         }

         // No work is needed after a migration; validation happens separately in onValidateSchema.
         public void onPostMigrate(SupportSQLiteDatabase _db) {}

         // Builds the expected shape of each table, reads the actual shape with TableInfo.read,
         // and returns a failure for the first table that differs, checking folder, video,
         // private, recycle_bin in that order; a false result makes RoomOpenHelper reject the
         // opened database.
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(6);
            _columnsFolder.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 1, null, 1));
            _columnsFolder.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
            _columnsFolder.put("video_count", new TableInfo.Column("video_count", "INTEGER", true, 0, null, 1));
            // false marks the TEXT columns as nullable, matching their declaration without NOT
            // NULL.
            _columnsFolder.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0, null, 1));
            _columnsFolder.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
            _columnsFolder.put("folder_cover", new TableInfo.Column("folder_cover", "TEXT", false, 0, null, 1));
            // An empty set means equality demands that the on-disk folder table has no foreign
            // keys at all.
            HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(1);
            // Expected unique index on folder_path, matching the CREATE UNIQUE INDEX in
            // createAllTables; a missing or non-unique index on disk fails validation.
            _indicesFolder.add(new TableInfo.Index("index_folder_folder_path", true, Arrays.asList(new String[] {"folder_path"})));
            TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
            // Reads columns, foreign keys and indexes of the live folder table so they can be
            // compared as a whole.
            TableInfo _existingFolder = TableInfo.read(_db, "folder");
            // On mismatch the message names the table and entity and prints both shapes, e.g. an
            // on-disk folder table missing folder_cover shows six expected columns against five
            // found.
            if (!_infoFolder.equals(_existingFolder)) return new RoomOpenHelper.ValidationResult(false, "folder(com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity).\n Expected:\n" + _infoFolder + "\n Found:\n" + _existingFolder);
            // Initial capacity 21 equals the number of columns declared for video.
            HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(21);
            _columnsVideo.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, 1));
            _columnsVideo.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_last_watch_time", new TableInfo.Column("video_last_watch_time", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_last_watch_progress", new TableInfo.Column("video_last_watch_progress", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_width", new TableInfo.Column("video_width", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_height", new TableInfo.Column("video_height", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("audio_track", new TableInfo.Column("audio_track", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_audio_track_index", new TableInfo.Column("video_audio_track_index", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("thumbnail_error_count", new TableInfo.Column("thumbnail_error_count", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_play_count", new TableInfo.Column("video_play_count", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_ext", new TableInfo.Column("video_ext", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, 1));
            _columnsVideo.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_private_path", new TableInfo.Column("video_private_path", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_is_private", new TableInfo.Column("video_is_private", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("recycle_bin_path", new TableInfo.Column("recycle_bin_path", "TEXT", false, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(1);
            // Expects one foreign key to folder with CASCADE on both delete and update, mapping
            // folder_id to folder_id, exactly as declared in the CREATE TABLE for video.
            _foreignKeysVideo.add(new TableInfo.ForeignKey("folder", "CASCADE", "CASCADE", Arrays.asList(new String[] {"folder_id"}), Arrays.asList(new String[] {"folder_id"})));
            // Four expected indexes, of which only index_video_video_path is unique; all four must
            // exist on disk with matching uniqueness and columns.
            HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(4);
            _indicesVideo.add(new TableInfo.Index("index_video_video_path", true, Arrays.asList(new String[] {"video_path"})));
            _indicesVideo.add(new TableInfo.Index("index_video_video_title", false, Arrays.asList(new String[] {"video_title"})));
            _indicesVideo.add(new TableInfo.Index("index_video_folder_id", false, Arrays.asList(new String[] {"folder_id"})));
            _indicesVideo.add(new TableInfo.Index("index_video_folder_path", false, Arrays.asList(new String[] {"folder_path"})));
            TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
            TableInfo _existingVideo = TableInfo.read(_db, "video");
            if (!_infoVideo.equals(_existingVideo)) return new RoomOpenHelper.ValidationResult(false, "video(com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity).\n Expected:\n" + _infoVideo + "\n Found:\n" + _existingVideo);
            HashMap<String, TableInfo.Column> _columnsPrivate = new HashMap<String, TableInfo.Column>(21);
            _columnsPrivate.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, 1));
            _columnsPrivate.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_last_watch_time", new TableInfo.Column("video_last_watch_time", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_last_watch_progress", new TableInfo.Column("video_last_watch_progress", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_width", new TableInfo.Column("video_width", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_height", new TableInfo.Column("video_height", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("audio_track", new TableInfo.Column("audio_track", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_audio_track_index", new TableInfo.Column("video_audio_track_index", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("thumbnail_error_count", new TableInfo.Column("thumbnail_error_count", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_play_count", new TableInfo.Column("video_play_count", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_ext", new TableInfo.Column("video_ext", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_private_path", new TableInfo.Column("video_private_path", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_is_private", new TableInfo.Column("video_is_private", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("recycle_bin_path", new TableInfo.Column("recycle_bin_path", "TEXT", false, 0, null, 1));
            // private is expected to have no foreign keys and no indexes; adding either to the
            // table without updating these sets makes validation fail.
            HashSet<TableInfo.ForeignKey> _foreignKeysPrivate = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> _indicesPrivate = new HashSet<TableInfo.Index>(0);
            TableInfo _infoPrivate = new TableInfo("private", _columnsPrivate, _foreignKeysPrivate, _indicesPrivate);
            TableInfo _existingPrivate = TableInfo.read(_db, "private");
            if (!_infoPrivate.equals(_existingPrivate)) return new RoomOpenHelper.ValidationResult(false, "private(com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity).\n Expected:\n" + _infoPrivate + "\n Found:\n" + _existingPrivate);
            HashMap<String, TableInfo.Column> _columnsRecycleBin = new HashMap<String, TableInfo.Column>(21);
            _columnsRecycleBin.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, 1));
            _columnsRecycleBin.put("folder_id", new TableInfo.Column("folder_id", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_last_watch_time", new TableInfo.Column("video_last_watch_time", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_last_watch_progress", new TableInfo.Column("video_last_watch_progress", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_width", new TableInfo.Column("video_width", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_height", new TableInfo.Column("video_height", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("audio_track", new TableInfo.Column("audio_track", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_audio_track_index", new TableInfo.Column("video_audio_track_index", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("thumbnail_error_count", new TableInfo.Column("thumbnail_error_count", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_play_count", new TableInfo.Column("video_play_count", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_ext", new TableInfo.Column("video_ext", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_thumbnail", new TableInfo.Column("video_thumbnail", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_private_path", new TableInfo.Column("video_private_path", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_is_private", new TableInfo.Column("video_is_private", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("recycle_bin_path", new TableInfo.Column("recycle_bin_path", "TEXT", false, 0, null, 1));
            // recycle_bin, like private, is expected to have no foreign keys or indexes.
            HashSet<TableInfo.ForeignKey> _foreignKeysRecycleBin = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> _indicesRecycleBin = new HashSet<TableInfo.Index>(0);
            TableInfo _infoRecycleBin = new TableInfo("recycle_bin", _columnsRecycleBin, _foreignKeysRecycleBin, _indicesRecycleBin);
            TableInfo _existingRecycleBin = TableInfo.read(_db, "recycle_bin");
            if (!_infoRecycleBin.equals(_existingRecycleBin)) return new RoomOpenHelper.ValidationResult(false, "recycle_bin(com.fenvaro.video.mediadiscoverer.data.entity.RecycleBinEntity).\n Expected:\n" + _infoRecycleBin + "\n Found:\n" + _existingRecycleBin);
            // Reached only when all four tables matched their expected shape.
            return new RoomOpenHelper.ValidationResult(true, null);
         }
      }, "0276c5a373d2a60e5aa95551ac60a126", "9739a03bfe2656e60a0bb729944d611f");
      // Passes the database name and the callback above to the platform helper; a null
      // configuration.name gives an in-memory database.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
      // The factory chosen in the configuration builds the concrete helper, so the storage backend
      // is decided by the caller, not here.
      return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   /**
    * The tracker watches exactly the four data tables; there are no FTS shadow tables or views to
    * map, hence the empty maps.
    */
   protected InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "folder","video","private","recycle_bin");
   }

   /**
    * Empties all four tables in one transaction, then checkpoints and compacts the file; throws if
    * called on the main thread unless the configuration allows it.
    */
   public void clearAllTables() {
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      // defer_foreign_keys needs API 21 or later; older devices fall back to turning foreign keys
      // off around the deletes.
      boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
      try {
         if (!_supportsDeferForeignKeys) _db.execSQL("PRAGMA foreign_keys = FALSE");
         super.beginTransaction();
         // Postpones foreign key checks to commit time, when every table is already empty, so the
         // delete order cannot cause a constraint failure.
         if (_supportsDeferForeignKeys) _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
         // With foreign keys on, this delete also cascades to video rows; the next statement then
         // clears any rows left there.
         _db.execSQL("DELETE FROM `folder`");
         _db.execSQL("DELETE FROM `video`");
         _db.execSQL("DELETE FROM `private`");
         _db.execSQL("DELETE FROM `recycle_bin`");
         // Without this call endTransaction would roll back and every table would keep its rows.
         super.setTransactionSuccessful();
      } finally {
         // Runs even if a delete throws, so the transaction is always closed and, on old devices,
         // foreign keys are always switched back on.
         super.endTransaction();
         if (!_supportsDeferForeignKeys) _db.execSQL("PRAGMA foreign_keys = TRUE");
         // Copies the write-ahead log fully into the main file; the returned cursor is closed at
         // once since only the side effect is needed.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM fails inside a transaction, so it is skipped when the caller still holds an
         // outer transaction around this call.
         if (!_db.inTransaction()) _db.execSQL("VACUUM");
      }
   }

   /**
    * Returns the one shared FolderDao_Impl, creating it on first call with double-checked locking
    * on this database object.
    */
   public FolderDao folderDao() {
      // Fast path without locking once the instance exists; safe to read because the field is
      // volatile.
      if (_folderDao != null) return _folderDao;
      synchronized(this) {
         // Checked again under the lock so two threads racing past the first check still create
         // only one instance.
         if(_folderDao == null) {
            _folderDao = new FolderDao_Impl(this);
         }
         return _folderDao;
      }
   }

   /**
    * Same lazy, double-checked creation as folderDao, for VideoDao_Impl.
    */
   public VideoDao videoDao() {
      if (_videoDao != null) return _videoDao;
      synchronized(this) {
         if(_videoDao == null) {
            _videoDao = new VideoDao_Impl(this);
         }
         return _videoDao;
      }
   }

   /**
    * Same lazy, double-checked creation as folderDao, for PrivateDao_Impl.
    */
   public PrivateDao privateDao() {
      if (_privateDao != null) return _privateDao;
      synchronized(this) {
         if(_privateDao == null) {
            _privateDao = new PrivateDao_Impl(this);
         }
         return _privateDao;
      }
   }

   /**
    * Same lazy, double-checked creation as folderDao, for RecycleBinDao_Impl.
    */
   public RecycleBinDao recycleBinDao() {
      if (_recycleBinDao != null) return _recycleBinDao;
      synchronized(this) {
         if(_recycleBinDao == null) {
            _recycleBinDao = new RecycleBinDao_Impl(this);
         }
         return _recycleBinDao;
      }
   }
}
