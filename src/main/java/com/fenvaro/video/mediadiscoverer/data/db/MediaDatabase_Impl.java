package com.fenvaro.video.mediadiscoverer.data.db;

import android.os.Build;

import androidx.room.b.g;
import androidx.room.j;
import androidx.room.l;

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
 * Room database implementation holding four tables: folder, video, private and recycle_bin. Each
 * DAO is created lazily and shared, and every SQL statement here must match the entity definitions
 * exactly, or schema validation fails when the database is opened.
 */
public final class MediaDatabase_Impl extends MediaDatabase {
   private volatile FolderDao _folderDao;

   private volatile VideoDao _videoDao;

   private volatile PrivateDao _privateDao;

   private volatile RecycleBinDao _recycleBinDao;

   protected androidx.h.a.c_2 createOpenHelper(androidx.room.a_2 configuration) {
      // The 4 passed here is the schema version. Opening a file with a different version triggers
      // migration, and a migration must leave the tables identical to what onValidateSchema
      // expects.
      l _openCallback = new l(configuration, new l.a_2(4) {
         public void createAllTables(androidx.h.a.b_2 _db) {
            // The column list, types and NOT NULL flags must stay in step with the folder check in
            // onValidateSchema. Any difference makes validation fail with an Expected/Found
            // message.
            _db.c("CREATE TABLE IF NOT EXISTS `folder` (`folder_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_modified` INTEGER NOT NULL, `video_count` INTEGER NOT NULL, `folder_name` TEXT, `folder_path` TEXT, `folder_cover` TEXT)");
            // The unique index on folder_path means inserting a second folder with the same path
            // fails unless the DAO resolves the conflict. Multiple rows with a null path are still
            // allowed, because SQLite treats nulls as distinct in unique indexes.
            _db.c("CREATE UNIQUE INDEX IF NOT EXISTS `index_folder_folder_path` ON `folder` (`folder_path`)");
            // Each video belongs to a folder through folder_id. Deleting a folder deletes its
            // videos, and changing a folder_id carries over to them. This only holds while foreign
            // keys are enabled, which onOpen does.
            _db.c("CREATE TABLE IF NOT EXISTS `video` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_ext` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT, FOREIGN KEY(`folder_id`) REFERENCES `folder`(`folder_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // The unique index on video_path keeps one row per file path. Title, folder_id and
            // folder_path get plain indexes for lookups.
            _db.c("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_video_path` ON `video` (`video_path`)");
            _db.c("CREATE INDEX IF NOT EXISTS `index_video_video_title` ON `video` (`video_title`)");
            _db.c("CREATE INDEX IF NOT EXISTS `index_video_folder_id` ON `video` (`folder_id`)");
            _db.c("CREATE INDEX IF NOT EXISTS `index_video_folder_path` ON `video` (`folder_path`)");
            // The private and recycle_bin tables copy the video columns but have no foreign key
            // and no index. Their rows therefore survive when the folder is deleted, and duplicate
            // paths are allowed.
            _db.c("CREATE TABLE IF NOT EXISTS `private` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_ext` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT)");
            _db.c("CREATE TABLE IF NOT EXISTS `recycle_bin` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_id` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `video_last_watch_time` INTEGER NOT NULL, `video_last_watch_progress` INTEGER NOT NULL, `video_width` INTEGER NOT NULL, `video_height` INTEGER NOT NULL, `audio_track` INTEGER NOT NULL, `video_audio_track_index` INTEGER NOT NULL, `thumbnail_error_count` INTEGER NOT NULL, `video_play_count` INTEGER NOT NULL, `video_title` TEXT, `video_ext` TEXT, `video_thumbnail` TEXT, `video_path` TEXT, `folder_path` TEXT, `video_private_path` TEXT, `video_is_private` INTEGER NOT NULL, `recycle_bin_path` TEXT)");
            _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The identity hash stored here is compared with the first hash passed to the open
            // callback. If they differ, the file is treated as having another schema. Both values
            // must change together with the schema.
            _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0276c5a373d2a60e5aa95551ac60a126')");
         }

         // Dropping the tables discards all stored data. After the drop, every registered callback
         // is told that a destructive migration happened.
         public void dropAllTables(androidx.h.a.b_2 _db) {
            _db.c("DROP TABLE IF EXISTS `folder`");
            _db.c("DROP TABLE IF EXISTS `video`");
            _db.c("DROP TABLE IF EXISTS `private`");
            _db.c("DROP TABLE IF EXISTS `recycle_bin`");
            if (MediaDatabase_Impl.this.mCallbacks != null)
               for (int _i = 0, _size = MediaDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) ((j.b_2)MediaDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
         }

         protected void onCreate(androidx.h.a.b_2 _db) {
            if (MediaDatabase_Impl.this.mCallbacks != null)
               for (int _i = 0, _size = MediaDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) ((j.b_2)MediaDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
         }

         // mDatabase is set before anything else, so that callbacks and the invalidation tracker
         // see the open database. Foreign keys are enabled on every open because SQLite turns them
         // off by default for each connection, and the cascade rules depend on them.
         public void onOpen(androidx.h.a.b_2 _db) {
            MediaDatabase_Impl.this.mDatabase = _db;
            _db.c("PRAGMA foreign_keys = ON");
            MediaDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (MediaDatabase_Impl.this.mCallbacks != null)
               for (int _i = 0, _size = MediaDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) ((j.b_2)MediaDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
         }

         // Runs before migration steps. It takes the place of the usual foreign key check and has
         // no effect on the data.
         public void onPreMigrate(androidx.h.a.b_2 _db) {
            androidx.room.b.c_2.a(_db);
         }

         public void onPostMigrate(androidx.h.a.b_2 _db) {}

         // Compares each table as it exists on disk with the expected columns, foreign keys and
         // indices. The first table that differs stops the check and returns false with both
         // descriptions, and the order is folder, video, private, recycle_bin. Only when all four
         // match does it return true.
         protected l.b_2 onValidateSchema(androidx.h.a.b_2 _db) {
            HashMap<String, g.a_2> _columnsFolder = new HashMap<String, g.a_2>(6);
            // In these column descriptions, the fourth argument is the position in the primary
            // key: 1 marks the single key column, and 0 marks a column outside the key. The
            // boolean is the NOT NULL flag.
            _columnsFolder.put("folder_id", new g.a_2("folder_id", "INTEGER", true, 1, null, 1));
            _columnsFolder.put("date_modified", new g.a_2("date_modified", "INTEGER", true, 0, null, 1));
            _columnsFolder.put("video_count", new g.a_2("video_count", "INTEGER", true, 0, null, 1));
            _columnsFolder.put("folder_name", new g.a_2("folder_name", "TEXT", false, 0, null, 1));
            _columnsFolder.put("folder_path", new g.a_2("folder_path", "TEXT", false, 0, null, 1));
            _columnsFolder.put("folder_cover", new g.a_2("folder_cover", "TEXT", false, 0, null, 1));
            HashSet<g.b_2> _foreignKeysFolder = new HashSet<g.b_2>(0);
            HashSet<g.d> _indicesFolder = new HashSet<g.d>(1);
            _indicesFolder.add(new g.d("index_folder_folder_path", true, Arrays.asList(new String[] {"folder_path"})));
            g _infoFolder = new g("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
            g _existingFolder = g.a(_db, "folder");
            if (!_infoFolder.equals(_existingFolder)) return new l.b_2(false, "folder(com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity).\n Expected:\n" + _infoFolder + "\n Found:\n" + _existingFolder);
            HashMap<String, g.a_2> _columnsVideo = new HashMap<String, g.a_2>(21);
            _columnsVideo.put("video_id", new g.a_2("video_id", "INTEGER", true, 1, null, 1));
            _columnsVideo.put("folder_id", new g.a_2("folder_id", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_size", new g.a_2("video_size", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("date_modified", new g.a_2("date_modified", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_duration", new g.a_2("video_duration", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_last_watch_time", new g.a_2("video_last_watch_time", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_last_watch_progress", new g.a_2("video_last_watch_progress", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_width", new g.a_2("video_width", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_height", new g.a_2("video_height", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("audio_track", new g.a_2("audio_track", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_audio_track_index", new g.a_2("video_audio_track_index", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("thumbnail_error_count", new g.a_2("thumbnail_error_count", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_play_count", new g.a_2("video_play_count", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("video_title", new g.a_2("video_title", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_ext", new g.a_2("video_ext", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_thumbnail", new g.a_2("video_thumbnail", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_path", new g.a_2("video_path", "TEXT", false, 0, null, 1));
            _columnsVideo.put("folder_path", new g.a_2("folder_path", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_private_path", new g.a_2("video_private_path", "TEXT", false, 0, null, 1));
            _columnsVideo.put("video_is_private", new g.a_2("video_is_private", "INTEGER", true, 0, null, 1));
            _columnsVideo.put("recycle_bin_path", new g.a_2("recycle_bin_path", "TEXT", false, 0, null, 1));
            HashSet<g.b_2> _foreignKeysVideo = new HashSet<g.b_2>(1);
            // Must match the FOREIGN KEY clause in the CREATE TABLE for video: the referenced
            // table, the ON DELETE and ON UPDATE actions, and the column pairs.
            _foreignKeysVideo.add(new g.b_2("folder", "CASCADE", "CASCADE", Arrays.asList(new String[] {"folder_id"}), Arrays.asList(new String[] {"folder_id"})));
            HashSet<g.d> _indicesVideo = new HashSet<g.d>(4);
            _indicesVideo.add(new g.d("index_video_video_path", true, Arrays.asList(new String[] {"video_path"})));
            _indicesVideo.add(new g.d("index_video_video_title", false, Arrays.asList(new String[] {"video_title"})));
            _indicesVideo.add(new g.d("index_video_folder_id", false, Arrays.asList(new String[] {"folder_id"})));
            _indicesVideo.add(new g.d("index_video_folder_path", false, Arrays.asList(new String[] {"folder_path"})));
            g _infoVideo = new g("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
            g _existingVideo = g.a(_db, "video");
            if (!_infoVideo.equals(_existingVideo)) return new l.b_2(false, "video(com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity).\n Expected:\n" + _infoVideo + "\n Found:\n" + _existingVideo);
            HashMap<String, g.a_2> _columnsPrivate = new HashMap<String, g.a_2>(21);
            _columnsPrivate.put("video_id", new g.a_2("video_id", "INTEGER", true, 1, null, 1));
            _columnsPrivate.put("folder_id", new g.a_2("folder_id", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_size", new g.a_2("video_size", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("date_modified", new g.a_2("date_modified", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_duration", new g.a_2("video_duration", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_last_watch_time", new g.a_2("video_last_watch_time", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_last_watch_progress", new g.a_2("video_last_watch_progress", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_width", new g.a_2("video_width", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_height", new g.a_2("video_height", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("audio_track", new g.a_2("audio_track", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_audio_track_index", new g.a_2("video_audio_track_index", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("thumbnail_error_count", new g.a_2("thumbnail_error_count", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_play_count", new g.a_2("video_play_count", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("video_title", new g.a_2("video_title", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_ext", new g.a_2("video_ext", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_thumbnail", new g.a_2("video_thumbnail", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_path", new g.a_2("video_path", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("folder_path", new g.a_2("folder_path", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_private_path", new g.a_2("video_private_path", "TEXT", false, 0, null, 1));
            _columnsPrivate.put("video_is_private", new g.a_2("video_is_private", "INTEGER", true, 0, null, 1));
            _columnsPrivate.put("recycle_bin_path", new g.a_2("recycle_bin_path", "TEXT", false, 0, null, 1));
            HashSet<g.b_2> _foreignKeysPrivate = new HashSet<g.b_2>(0);
            HashSet<g.d> _indicesPrivate = new HashSet<g.d>(0);
            g _infoPrivate = new g("private", _columnsPrivate, _foreignKeysPrivate, _indicesPrivate);
            g _existingPrivate = g.a(_db, "private");
            if (!_infoPrivate.equals(_existingPrivate)) return new l.b_2(false, "private(com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity).\n Expected:\n" + _infoPrivate + "\n Found:\n" + _existingPrivate);
            HashMap<String, g.a_2> _columnsRecycleBin = new HashMap<String, g.a_2>(21);
            _columnsRecycleBin.put("video_id", new g.a_2("video_id", "INTEGER", true, 1, null, 1));
            _columnsRecycleBin.put("folder_id", new g.a_2("folder_id", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_size", new g.a_2("video_size", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("date_modified", new g.a_2("date_modified", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_duration", new g.a_2("video_duration", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_last_watch_time", new g.a_2("video_last_watch_time", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_last_watch_progress", new g.a_2("video_last_watch_progress", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_width", new g.a_2("video_width", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_height", new g.a_2("video_height", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("audio_track", new g.a_2("audio_track", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_audio_track_index", new g.a_2("video_audio_track_index", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("thumbnail_error_count", new g.a_2("thumbnail_error_count", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_play_count", new g.a_2("video_play_count", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("video_title", new g.a_2("video_title", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_ext", new g.a_2("video_ext", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_thumbnail", new g.a_2("video_thumbnail", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_path", new g.a_2("video_path", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("folder_path", new g.a_2("folder_path", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_private_path", new g.a_2("video_private_path", "TEXT", false, 0, null, 1));
            _columnsRecycleBin.put("video_is_private", new g.a_2("video_is_private", "INTEGER", true, 0, null, 1));
            _columnsRecycleBin.put("recycle_bin_path", new g.a_2("recycle_bin_path", "TEXT", false, 0, null, 1));
            HashSet<g.b_2> _foreignKeysRecycleBin = new HashSet<g.b_2>(0);
            HashSet<g.d> _indicesRecycleBin = new HashSet<g.d>(0);
            g _infoRecycleBin = new g("recycle_bin", _columnsRecycleBin, _foreignKeysRecycleBin, _indicesRecycleBin);
            g _existingRecycleBin = g.a(_db, "recycle_bin");
            if (!_infoRecycleBin.equals(_existingRecycleBin)) return new l.b_2(false, "recycle_bin(com.fenvaro.video.mediadiscoverer.data.entity.RecycleBinEntity).\n Expected:\n" + _infoRecycleBin + "\n Found:\n" + _existingRecycleBin);
            return new l.b_2(true, null);
         }
      }, "0276c5a373d2a60e5aa95551ac60a126", "9739a03bfe2656e60a0bb729944d611f");
      // Builds the SQLite open helper with the context and database name from the configuration,
      // and attaches the callback above. The factory in the configuration then creates the helper.
      androidx.h.a.c_2.b_2 _sqliteConfig = androidx.h.a.c_2.b_2.a(configuration.b).a(configuration.c).a(_openCallback).a();
      return configuration.a.a(_sqliteConfig);
   }

   /**
    * Every table is listed so that changes to any of them can notify observers. There are no views
    * and no shadow tables.
    */
   protected androidx.room.g createInvalidationTracker() {
      HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      return new androidx.room.g(this, _shadowTablesMap, _viewTables, "folder","video","private","recycle_bin");
   }

   /**
    * Removes all rows but keeps the schema. It must not run on the main thread.
    */
   public void clearAllTables() {
      super.assertNotMainThread();
      androidx.h.a.b_2 _db = super.getOpenHelper().b();
      boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
      try {
         if (!_supportsDeferForeignKeys) _db.c("PRAGMA foreign_keys = FALSE");
         super.beginTransaction();
         if (_supportsDeferForeignKeys) _db.c("PRAGMA defer_foreign_keys = TRUE");
         // Rows are deleted from folder first. With foreign keys on and deferred, the cascade
         // empties video as well. The following DELETE on video still clears any rows that were
         // not reached.
         _db.c("DELETE FROM `folder`");
         _db.c("DELETE FROM `video`");
         _db.c("DELETE FROM `private`");
         _db.c("DELETE FROM `recycle_bin`");
         super.setTransactionSuccessful();
      } finally {
         // The transaction always ends here. If setTransactionSuccessful was never reached, the
         // deletes are rolled back, yet foreign keys are still switched back on.
         super.endTransaction();
         if (!_supportsDeferForeignKeys) _db.c("PRAGMA foreign_keys = TRUE");
         // The checkpoint copies the write-ahead log into the main file so the deleted data leaves
         // the log. VACUUM is then run only when no transaction is open, because VACUUM fails
         // inside one.
         _db.b("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.d()) _db.c("VACUUM");
      }
   }

   /**
    * Double-checked lazy creation. The volatile field lets the fast path skip locking, and the
    * synchronized block ensures only one DAO instance is ever built. The same pattern is used for
    * the other three DAOs.
    */
   public FolderDao folderDao() {
      if (_folderDao != null) return _folderDao;
      synchronized(this) {
         if(_folderDao == null) {
            _folderDao = new FolderDao_Impl(this);
         }
         return _folderDao;
      }
   }

   public VideoDao videoDao() {
      if (_videoDao != null) return _videoDao;
      synchronized(this) {
         if(_videoDao == null) {
            _videoDao = new VideoDao_Impl(this);
         }
         return _videoDao;
      }
   }

   public PrivateDao privateDao() {
      if (_privateDao != null) return _privateDao;
      synchronized(this) {
         if(_privateDao == null) {
            _privateDao = new PrivateDao_Impl(this);
         }
         return _privateDao;
      }
   }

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
