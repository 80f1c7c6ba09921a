/*
 * Maps VideoEntity objects to rows of the `video` table and back, over one RoomDatabase that every
 * method shares. Writes go through three kinds of helpers built once in the constructor. Entity
 * adapters handle whole-row insert, delete and update. Shared prepared statements handle id-only
 * delete and title/path update. Fixed-SQL reads build each entity from a SELECT * cursor whose
 * columns must all be present. Reads that take a caller-supplied SupportSQLiteQuery go through a
 * tolerant converter that skips missing columns, and two of them return LiveData that re-runs the
 * query whenever the `video` table is reported changed.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method begins with assertNotSuspendingTransaction, and each multi-step write runs inside
 * its own begin/end transaction.
 */
public final class VideoDao_Impl implements VideoDao {
  /**
   * Database handle shared by all adapters, statements and queries; it also supplies the
   * invalidation tracker behind the LiveData methods.
   */
  private final RoomDatabase __db;

  /**
   * Deletes by primary key only, so every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<VideoEntity> __deletionAdapterOfVideoEntity;

  /**
   * Upserts full rows; one instance is reused for the single, varargs and list insert overloads.
   */
  private final EntityInsertionAdapter<VideoEntity> __insertionAdapterOfVideoEntity;

  /**
   * Rewrites all 21 columns of the row matched by the entity's id, used by both update overloads
   * that take entities.
   */
  private final EntityDeletionOrUpdateAdapter<VideoEntity> __updateAdapterOfVideoEntity;

  /**
   * Shared statement that changes only title and path; it must be released after each use so it
   * can be acquired again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Shared statement that deletes one row by id; it is acquired and released like the update
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * The constructor only builds the helpers; their SQL strings come from createQuery when each
   * helper first needs a statement.
   */
  public VideoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The order of the column list in this SQL must match the bind indexes 1–21 below; swapping
    // one without the other writes values into the wrong columns.
    this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an entity that has not yet been given a key is
        // inserted without an explicit video_id. INSERT OR REPLACE makes a clash on a unique key
        // replace the existing row instead of failing, so inserting an entity that is already
        // stored overwrites it.
        return "INSERT OR REPLACE INTO `video` (`video_id`,`folder_id`,`video_size`,`date_modified`,`video_duration`,`video_last_watch_time`,`video_last_watch_progress`,`video_width`,`video_height`,`audio_track`,`video_audio_track_index`,`thumbnail_error_count`,`video_play_count`,`video_title`,`video_ext`,`video_thumbnail`,`video_path`,`folder_path`,`video_private_path`,`video_is_private`,`recycle_bin_path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final VideoEntity value) {
        // Placeholder 1 is the nullif argument; a positive id such as 42 passes through nullif
        // unchanged and targets that exact key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFolderId());
        stmt.bindLong(3, value.getSize());
        stmt.bindLong(4, value.getDateModified());
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getLastWatchTime());
        stmt.bindLong(7, value.getLastWatchProgress());
        stmt.bindLong(8, value.getWidth());
        stmt.bindLong(9, value.getHeight());
        stmt.bindLong(10, value.getAudioTrack());
        stmt.bindLong(11, value.getAudioTrackIndex());
        stmt.bindLong(12, value.getThumbnailErrorCount());
        stmt.bindLong(13, value.getPlayCount());
        // Each nullable String is bound explicitly as NULL, because binding a null string through
        // bindString is not accepted by SQLite statements.
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getExt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExt());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getThumbnail());
        }
        if (value.getPath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPath());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFolderPath());
        }
        if (value.getPrivatePath() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPrivatePath());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0 and read back as
        // non-zero meaning true.
        _tmp = value.isPrivate() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        if (value.getRecycleBinPath() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRecycleBinPath());
        }
      }
    };
    // Only the id is bound, so a stale entity object still deletes the current row that has the
    // same key.
    this.__deletionAdapterOfVideoEntity = new EntityDeletionOrUpdateAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        // An entity whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `video` WHERE `video_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final VideoEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Uses the same bind layout as the insertion adapter for placeholders 1–21, plus the id again
    // for the WHERE clause.
    this.__updateAdapterOfVideoEntity = new EntityDeletionOrUpdateAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, and the surrounding
        // transaction is then rolled back. Because video_id is set to the value it is matched on,
        // this update never moves a row to a new key.
        return "UPDATE OR ABORT `video` SET `video_id` = ?,`folder_id` = ?,`video_size` = ?,`date_modified` = ?,`video_duration` = ?,`video_last_watch_time` = ?,`video_last_watch_progress` = ?,`video_width` = ?,`video_height` = ?,`audio_track` = ?,`video_audio_track_index` = ?,`thumbnail_error_count` = ?,`video_play_count` = ?,`video_title` = ?,`video_ext` = ?,`video_thumbnail` = ?,`video_path` = ?,`folder_path` = ?,`video_private_path` = ?,`video_is_private` = ?,`recycle_bin_path` = ? WHERE `video_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final VideoEntity value) {
        // Indexes 1–21 follow the SET list order exactly; the 22nd placeholder belongs to the
        // WHERE clause.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFolderId());
        stmt.bindLong(3, value.getSize());
        stmt.bindLong(4, value.getDateModified());
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getLastWatchTime());
        stmt.bindLong(7, value.getLastWatchProgress());
        stmt.bindLong(8, value.getWidth());
        stmt.bindLong(9, value.getHeight());
        stmt.bindLong(10, value.getAudioTrack());
        stmt.bindLong(11, value.getAudioTrackIndex());
        stmt.bindLong(12, value.getThumbnailErrorCount());
        stmt.bindLong(13, value.getPlayCount());
        if (value.getTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitle());
        }
        if (value.getExt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExt());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getThumbnail());
        }
        if (value.getPath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPath());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFolderPath());
        }
        if (value.getPrivatePath() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPrivatePath());
        }
        final int _tmp;
        _tmp = value.isPrivate() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        if (value.getRecycleBinPath() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRecycleBinPath());
        }
        // Binding the same id used in placeholder 1 keeps the primary key unchanged; an id with no
        // row updates nothing silently.
        stmt.bindLong(22, value.getId());
      }
    };
    // Written as raw SQL with unquoted names, so it changes only the two columns and leaves the
    // others alone.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is title, path, id, which update(long, String, String) binds as 1, 2, 3.
        final String _query = "UPDATE video SET video_title = ?, video_path = ? WHERE video_id = ?";
        return _query;
      }
    };
    // Same effect as the deletion adapter, but it is keyed by a bare id and needs no entity
    // object.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video WHERE video_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, so if one row throws, none of the rows are kept.
   * The returned array holds one row id per input element, in input order.
   */
  @Override
  public long[] insert(final List<VideoEntity> list) {
    // Room's guard against a blocking call made from inside a suspending (coroutine) transaction;
    // it throws instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    // Opening a transaction here makes a batch of N inserts one atomic commit instead of N
    // separate ones.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its shared INSERT statement once per entity and collects
      // each resulting row id.
      final long[] _result = __insertionAdapterOfVideoEntity.insertAndReturnIdsArray(list);
      // Skipping this call, for example because an exception escapes the adapter, makes
      // endTransaction roll back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // This always runs, so the transaction is closed on both success and failure; it commits
      // only if it was marked successful.
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of the list insert; calling it with no arguments returns an empty array.
   */
  @Override
  public long[] insert(final VideoEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfVideoEntity.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id of the single inserted or replaced row; for an entity with id 0 this is the
   * key the database assigned.
   */
  @Override
  public long insert(final VideoEntity video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The caller is expected to copy the returned id back onto the entity if it needs it, since
      // this method does not set it.
      final long _result = __insertionAdapterOfVideoEntity.insertAndReturnId(video);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every given entity by id in one transaction; ids with no matching row are skipped
   * without error.
   */
  @Override
  public void delete(final VideoEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the shared DELETE once per entity, all inside the open transaction.
      __deletionAdapterOfVideoEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Collection form of the varargs delete, with the same all-or-nothing transaction.
   */
  @Override
  public void delete(final Collection<VideoEntity> collection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoEntity.handleMultiple(collection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Full-row update for each list element in one transaction; a failure on any element rolls back
   * all of them.
   */
  @Override
  public void update(final List<VideoEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are updated in list order; if the list holds two entities with the same id, the later
      // one wins.
      __updateAdapterOfVideoEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form of the list update, with the same transaction and ordering.
   */
  @Override
  public void update(final VideoEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideoEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes only title and path for one id and leaves watch progress, counts and every other
   * column as they are.
   */
  @Override
  public void update(final long id, final String title, final String path) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement when it is free and a fresh one when it is
    // already in use, so this method can also run concurrently.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // A null title stores SQL NULL in the column rather than leaving the old title in place.
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    // The statement is bound before the transaction opens; only the execution itself is inside the
    // transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release is placed after endTransaction in the finally block, so the statement is
      // returned even when execution throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Deletes one row by key; an id that matches nothing leaves the table unchanged.
   */
  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, bind, execute and release order as update(long, String, String).
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns the row with this id, or null if there is none.
   */
  @Override
  public VideoEntity getVideoById(final long id) {
    // SELECT * is required here, because the column lookups below throw if any of the 21 columns
    // is missing from the result.
    final String _sql = "SELECT * FROM video WHERE video_id = ?";
    // Takes a pooled query object sized for one argument; it must be released in finally so that
    // it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the read without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before rows are read, so they do not depend
      // on the physical column order of the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "video_size");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final int _cursorIndexOfLastWatchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_last_watch_time");
      final int _cursorIndexOfLastWatchProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "video_last_watch_progress");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "video_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "video_height");
      final int _cursorIndexOfAudioTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_track");
      final int _cursorIndexOfAudioTrackIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "video_audio_track_index");
      final int _cursorIndexOfThumbnailErrorCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_error_count");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_play_count");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "video_ext");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_private_path");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_is_private");
      final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycle_bin_path");
      final VideoEntity _result;
      // Only the first row is read; at most one row is expected for a key lookup.
      if (_cursor.moveToFirst()) {
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        // The constructor takes nine values (size, date, duration, width, height, title,
        // thumbnail, path, folder path); the remaining columns are applied through setters
        // afterwards.
        _result = new VideoEntity(_tmpSize,_tmpDateModified,_tmpDuration,_tmpWidth,_tmpHeight,_tmpTitle,_tmpThumbnail,_tmpPath,_tmpFolderPath);
        final long _tmpId;
        // The id and the other non-constructor fields are set after construction, so an entity
        // built this way carries the stored key and can be passed straight to update or delete.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpFolderId;
        _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
        _result.setFolderId(_tmpFolderId);
        final long _tmpLastWatchTime;
        _tmpLastWatchTime = _cursor.getLong(_cursorIndexOfLastWatchTime);
        _result.setLastWatchTime(_tmpLastWatchTime);
        final int _tmpLastWatchProgress;
        _tmpLastWatchProgress = _cursor.getInt(_cursorIndexOfLastWatchProgress);
        _result.setLastWatchProgress(_tmpLastWatchProgress);
        final int _tmpAudioTrack;
        _tmpAudioTrack = _cursor.getInt(_cursorIndexOfAudioTrack);
        _result.setAudioTrack(_tmpAudioTrack);
        final int _tmpAudioTrackIndex;
        _tmpAudioTrackIndex = _cursor.getInt(_cursorIndexOfAudioTrackIndex);
        _result.setAudioTrackIndex(_tmpAudioTrackIndex);
        final int _tmpThumbnailErrorCount;
        _tmpThumbnailErrorCount = _cursor.getInt(_cursorIndexOfThumbnailErrorCount);
        _result.setThumbnailErrorCount(_tmpThumbnailErrorCount);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _result.setPlayCount(_tmpPlayCount);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        _result.setExt(_tmpExt);
        final String _tmpPrivatePath;
        _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
        _result.setPrivatePath(_tmpPrivatePath);
        final boolean _tmpIsPrivate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        // Any non-zero value counts as private; for example, a stored 1 reads as true and a stored
        // 0 reads as false.
        _tmpIsPrivate = _tmp != 0;
        _result.setPrivate(_tmpIsPrivate);
        final String _tmpRecycleBinPath;
        _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
        _result.setRecycleBinPath(_tmpRecycleBinPath);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result
        // for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both steps run even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by the exact path string passed in as id; returns null when nothing matches.
   */
  @Override
  public VideoEntity getVideoByPath(final String id) {
    final String _sql = "SELECT * FROM video WHERE video_path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL, and in SQL `video_path = NULL` never matches, so a null argument
    // always returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "video_size");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final int _cursorIndexOfLastWatchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_last_watch_time");
      final int _cursorIndexOfLastWatchProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "video_last_watch_progress");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "video_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "video_height");
      final int _cursorIndexOfAudioTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_track");
      final int _cursorIndexOfAudioTrackIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "video_audio_track_index");
      final int _cursorIndexOfThumbnailErrorCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_error_count");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_play_count");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "video_ext");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_private_path");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_is_private");
      final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycle_bin_path");
      final VideoEntity _result;
      // If several rows share the same path, only the first one the cursor returns is used, and
      // which one that is depends on the row order SQLite produces.
      if (_cursor.moveToFirst()) {
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _result = new VideoEntity(_tmpSize,_tmpDateModified,_tmpDuration,_tmpWidth,_tmpHeight,_tmpTitle,_tmpThumbnail,_tmpPath,_tmpFolderPath);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpFolderId;
        _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
        _result.setFolderId(_tmpFolderId);
        final long _tmpLastWatchTime;
        _tmpLastWatchTime = _cursor.getLong(_cursorIndexOfLastWatchTime);
        _result.setLastWatchTime(_tmpLastWatchTime);
        final int _tmpLastWatchProgress;
        _tmpLastWatchProgress = _cursor.getInt(_cursorIndexOfLastWatchProgress);
        _result.setLastWatchProgress(_tmpLastWatchProgress);
        final int _tmpAudioTrack;
        _tmpAudioTrack = _cursor.getInt(_cursorIndexOfAudioTrack);
        _result.setAudioTrack(_tmpAudioTrack);
        final int _tmpAudioTrackIndex;
        _tmpAudioTrackIndex = _cursor.getInt(_cursorIndexOfAudioTrackIndex);
        _result.setAudioTrackIndex(_tmpAudioTrackIndex);
        final int _tmpThumbnailErrorCount;
        _tmpThumbnailErrorCount = _cursor.getInt(_cursorIndexOfThumbnailErrorCount);
        _result.setThumbnailErrorCount(_tmpThumbnailErrorCount);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _result.setPlayCount(_tmpPlayCount);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        _result.setExt(_tmpExt);
        final String _tmpPrivatePath;
        _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
        _result.setPrivatePath(_tmpPrivatePath);
        final boolean _tmpIsPrivate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmpIsPrivate = _tmp != 0;
        _result.setPrivate(_tmpIsPrivate);
        final String _tmpRecycleBinPath;
        _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
        _result.setRecycleBinPath(_tmpRecycleBinPath);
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
   * Returns every row with this folder id, or an empty list, never null, when the folder has none.
   */
  @Override
  public List<VideoEntity> getVideoByFolderId(final long id) {
    final String _sql = "SELECT * FROM video WHERE folder_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "video_size");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final int _cursorIndexOfLastWatchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_last_watch_time");
      final int _cursorIndexOfLastWatchProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "video_last_watch_progress");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "video_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "video_height");
      final int _cursorIndexOfAudioTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_track");
      final int _cursorIndexOfAudioTrackIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "video_audio_track_index");
      final int _cursorIndexOfThumbnailErrorCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_error_count");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_play_count");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "video_ext");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_private_path");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_is_private");
      final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycle_bin_path");
      // The list is pre-sized to the row count, so adding rows does not grow it; zero rows give an
      // empty list.
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so this loop visits every row exactly once.
      while (_cursor.moveToNext()) {
        final VideoEntity _item;
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        // Each row is mapped in the same order as in getVideoById: constructor values first, then
        // setters.
        _item = new VideoEntity(_tmpSize,_tmpDateModified,_tmpDuration,_tmpWidth,_tmpHeight,_tmpTitle,_tmpThumbnail,_tmpPath,_tmpFolderPath);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpFolderId;
        _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final long _tmpLastWatchTime;
        _tmpLastWatchTime = _cursor.getLong(_cursorIndexOfLastWatchTime);
        _item.setLastWatchTime(_tmpLastWatchTime);
        final int _tmpLastWatchProgress;
        _tmpLastWatchProgress = _cursor.getInt(_cursorIndexOfLastWatchProgress);
        _item.setLastWatchProgress(_tmpLastWatchProgress);
        final int _tmpAudioTrack;
        _tmpAudioTrack = _cursor.getInt(_cursorIndexOfAudioTrack);
        _item.setAudioTrack(_tmpAudioTrack);
        final int _tmpAudioTrackIndex;
        _tmpAudioTrackIndex = _cursor.getInt(_cursorIndexOfAudioTrackIndex);
        _item.setAudioTrackIndex(_tmpAudioTrackIndex);
        final int _tmpThumbnailErrorCount;
        _tmpThumbnailErrorCount = _cursor.getInt(_cursorIndexOfThumbnailErrorCount);
        _item.setThumbnailErrorCount(_tmpThumbnailErrorCount);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _item.setPlayCount(_tmpPlayCount);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        _item.setExt(_tmpExt);
        final String _tmpPrivatePath;
        _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
        _item.setPrivatePath(_tmpPrivatePath);
        final boolean _tmpIsPrivate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmpIsPrivate = _tmp != 0;
        _item.setPrivate(_tmpIsPrivate);
        final String _tmpRecycleBinPath;
        _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
        _item.setRecycleBinPath(_tmpRecycleBinPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the whole table in one pass, with every row turned into an entity in memory.
   */
  @Override
  public List<VideoEntity> getAllVideos() {
    final String _sql = "SELECT * FROM video";
    // Zero arguments are declared because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "video_size");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final int _cursorIndexOfLastWatchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_last_watch_time");
      final int _cursorIndexOfLastWatchProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "video_last_watch_progress");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "video_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "video_height");
      final int _cursorIndexOfAudioTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_track");
      final int _cursorIndexOfAudioTrackIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "video_audio_track_index");
      final int _cursorIndexOfThumbnailErrorCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_error_count");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_play_count");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "video_ext");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_private_path");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "video_is_private");
      final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycle_bin_path");
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoEntity _item;
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _item = new VideoEntity(_tmpSize,_tmpDateModified,_tmpDuration,_tmpWidth,_tmpHeight,_tmpTitle,_tmpThumbnail,_tmpPath,_tmpFolderPath);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpFolderId;
        _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
        _item.setFolderId(_tmpFolderId);
        final long _tmpLastWatchTime;
        _tmpLastWatchTime = _cursor.getLong(_cursorIndexOfLastWatchTime);
        _item.setLastWatchTime(_tmpLastWatchTime);
        final int _tmpLastWatchProgress;
        _tmpLastWatchProgress = _cursor.getInt(_cursorIndexOfLastWatchProgress);
        _item.setLastWatchProgress(_tmpLastWatchProgress);
        final int _tmpAudioTrack;
        _tmpAudioTrack = _cursor.getInt(_cursorIndexOfAudioTrack);
        _item.setAudioTrack(_tmpAudioTrack);
        final int _tmpAudioTrackIndex;
        _tmpAudioTrackIndex = _cursor.getInt(_cursorIndexOfAudioTrackIndex);
        _item.setAudioTrackIndex(_tmpAudioTrackIndex);
        final int _tmpThumbnailErrorCount;
        _tmpThumbnailErrorCount = _cursor.getInt(_cursorIndexOfThumbnailErrorCount);
        _item.setThumbnailErrorCount(_tmpThumbnailErrorCount);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _item.setPlayCount(_tmpPlayCount);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        _item.setExt(_tmpExt);
        final String _tmpPrivatePath;
        _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
        _item.setPrivatePath(_tmpPrivatePath);
        final boolean _tmpIsPrivate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        _tmpIsPrivate = _tmp != 0;
        _item.setPrivate(_tmpIsPrivate);
        final String _tmpRecycleBinPath;
        _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
        _item.setRecycleBinPath(_tmpRecycleBinPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query and returns the first column of the first result row as a long, or 0
   * when there are no rows. For example, "SELECT COUNT(*) FROM video" with 7 rows returns 7.
   */
  @Override
  public long update(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query runs through the read path and no transaction is opened, so any grouping of writes
    // is up to the SQL the caller supplies.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is read by position, so the value wanted must be the first column the query
        // selects.
        _result = _cursor.getLong(0);
      } else {
        // An empty result gives 0, which callers cannot tell apart from a real 0 in the first
        // column.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns LiveData whose value is the mapped result of the caller's query, recomputed whenever
   * the `video` table is reported changed.
   */
  @Override
  public LiveData<List<VideoEntity>> queryVideo(final SupportSQLiteQuery query) {
    // Only the `video` table is tracked, so a query that also reads other tables is not refreshed
    // when only those tables change. The false argument runs the callable outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"video"}, false, new Callable<List<VideoEntity>>() {
      @Override
      public List<VideoEntity> call() throws Exception {
        // call runs each time the LiveData needs fresh data, so the same query object is executed
        // again on each change.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Rows go through the tolerant converter because a raw query may select only some
            // columns.
            final VideoEntity _item = __entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityVideoEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Runs any caller-built query and maps each row with the tolerant converter; the name does not
   * restrict it to folder filtering.
   */
  @Override
  public List<VideoEntity> getVideoByFolderId(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // An empty result yields an empty list, not null.
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoEntity _item = __entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityVideoEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Runs the given query rather than a fixed full-table select, so filtering and ordering come
   * from the caller.
   */
  @Override
  public List<VideoEntity> getAllVideos(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoEntity _item = __entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityVideoEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same observation pattern as queryVideo: a new list is produced each time the `video` table is
   * reported changed while the LiveData is observed.
   */
  @Override
  public LiveData<List<VideoEntity>> getAllVideosObserver(final SupportSQLiteQuery query) {
    // The callable holds a reference to the query object and executes it again on every refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"video"}, false, new Callable<List<VideoEntity>>() {
      @Override
      public List<VideoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VideoEntity _item = __entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityVideoEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Columns absent from a raw query's result keep their default values
  private VideoEntity __entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityVideoEntity(final Cursor _cursor) {
    // getColumnIndex returns -1 for a missing column instead of throwing, which is what lets
    // partial projections pass through here.
    final int _cursorIndexOfId = _cursor.getColumnIndex("video_id");
    final int _cursorIndexOfFolderId = _cursor.getColumnIndex("folder_id");
    final int _cursorIndexOfSize = _cursor.getColumnIndex("video_size");
    final int _cursorIndexOfDateModified = _cursor.getColumnIndex("date_modified");
    final int _cursorIndexOfDuration = _cursor.getColumnIndex("video_duration");
    final int _cursorIndexOfLastWatchTime = _cursor.getColumnIndex("video_last_watch_time");
    final int _cursorIndexOfLastWatchProgress = _cursor.getColumnIndex("video_last_watch_progress");
    final int _cursorIndexOfWidth = _cursor.getColumnIndex("video_width");
    final int _cursorIndexOfHeight = _cursor.getColumnIndex("video_height");
    final int _cursorIndexOfAudioTrack = _cursor.getColumnIndex("audio_track");
    final int _cursorIndexOfAudioTrackIndex = _cursor.getColumnIndex("video_audio_track_index");
    final int _cursorIndexOfThumbnailErrorCount = _cursor.getColumnIndex("thumbnail_error_count");
    final int _cursorIndexOfPlayCount = _cursor.getColumnIndex("video_play_count");
    final int _cursorIndexOfTitle = _cursor.getColumnIndex("video_title");
    final int _cursorIndexOfExt = _cursor.getColumnIndex("video_ext");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("video_thumbnail");
    final int _cursorIndexOfPath = _cursor.getColumnIndex("video_path");
    final int _cursorIndexOfFolderPath = _cursor.getColumnIndex("folder_path");
    final int _cursorIndexOfPrivatePath = _cursor.getColumnIndex("video_private_path");
    final int _cursorIndexOfIsPrivate = _cursor.getColumnIndex("video_is_private");
    final int _cursorIndexOfRecycleBinPath = _cursor.getColumnIndex("recycle_bin_path");
    final long _tmpSize;
    // Missing constructor columns are given 0 or null explicitly, because the constructor needs a
    // value for every parameter. For example, "SELECT video_id, video_title FROM video" gives size
    // 0 and path null.
    if (_cursorIndexOfSize == -1) {
      _tmpSize = 0;
    } else {
      _tmpSize = _cursor.getLong(_cursorIndexOfSize);
    }
    final long _tmpDateModified;
    if (_cursorIndexOfDateModified == -1) {
      _tmpDateModified = 0;
    } else {
      _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
    }
    final long _tmpDuration;
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration = 0;
    } else {
      _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
    }
    final int _tmpWidth;
    if (_cursorIndexOfWidth == -1) {
      _tmpWidth = 0;
    } else {
      _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
    }
    final int _tmpHeight;
    if (_cursorIndexOfHeight == -1) {
      _tmpHeight = 0;
    } else {
      _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
    }
    // A String that is present but holds SQL NULL also reads as null, so a null title can mean
    // either a missing column or a stored NULL.
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpThumbnail;
    if (_cursorIndexOfThumbnail == -1) {
      _tmpThumbnail = null;
    } else {
      _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
    }
    final String _tmpPath;
    if (_cursorIndexOfPath == -1) {
      _tmpPath = null;
    } else {
      _tmpPath = _cursor.getString(_cursorIndexOfPath);
    }
    final String _tmpFolderPath;
    if (_cursorIndexOfFolderPath == -1) {
      _tmpFolderPath = null;
    } else {
      _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
    }
    // Built from the nine constructor values, whether each was read from the cursor or defaulted
    // just above.
    final VideoEntity _result = new VideoEntity(_tmpSize,_tmpDateModified,_tmpDuration,_tmpWidth,_tmpHeight,_tmpTitle,_tmpThumbnail,_tmpPath,_tmpFolderPath);
    // Each setter runs only when its column exists; a skipped setter leaves whatever value the
    // constructor gave that field.
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = _cursor.getLong(_cursorIndexOfId);
      // Without video_id in the projection the id is not set, and passing such an entity to update
      // or delete would target whatever key the constructor left.
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfFolderId != -1) {
      final long _tmpFolderId;
      _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
      _result.setFolderId(_tmpFolderId);
    }
    if (_cursorIndexOfLastWatchTime != -1) {
      final long _tmpLastWatchTime;
      _tmpLastWatchTime = _cursor.getLong(_cursorIndexOfLastWatchTime);
      _result.setLastWatchTime(_tmpLastWatchTime);
    }
    if (_cursorIndexOfLastWatchProgress != -1) {
      final int _tmpLastWatchProgress;
      _tmpLastWatchProgress = _cursor.getInt(_cursorIndexOfLastWatchProgress);
      _result.setLastWatchProgress(_tmpLastWatchProgress);
    }
    if (_cursorIndexOfAudioTrack != -1) {
      final int _tmpAudioTrack;
      _tmpAudioTrack = _cursor.getInt(_cursorIndexOfAudioTrack);
      _result.setAudioTrack(_tmpAudioTrack);
    }
    if (_cursorIndexOfAudioTrackIndex != -1) {
      final int _tmpAudioTrackIndex;
      _tmpAudioTrackIndex = _cursor.getInt(_cursorIndexOfAudioTrackIndex);
      _result.setAudioTrackIndex(_tmpAudioTrackIndex);
    }
    if (_cursorIndexOfThumbnailErrorCount != -1) {
      final int _tmpThumbnailErrorCount;
      _tmpThumbnailErrorCount = _cursor.getInt(_cursorIndexOfThumbnailErrorCount);
      _result.setThumbnailErrorCount(_tmpThumbnailErrorCount);
    }
    if (_cursorIndexOfPlayCount != -1) {
      final int _tmpPlayCount;
      _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
      _result.setPlayCount(_tmpPlayCount);
    }
    if (_cursorIndexOfExt != -1) {
      final String _tmpExt;
      _tmpExt = _cursor.getString(_cursorIndexOfExt);
      _result.setExt(_tmpExt);
    }
    if (_cursorIndexOfPrivatePath != -1) {
      final String _tmpPrivatePath;
      _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
      _result.setPrivatePath(_tmpPrivatePath);
    }
    if (_cursorIndexOfIsPrivate != -1) {
      final boolean _tmpIsPrivate;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
      _tmpIsPrivate = _tmp != 0;
      // The same non-zero test as the fixed-SQL reads, so both read paths agree on the stored
      // flag.
      _result.setPrivate(_tmpIsPrivate);
    }
    if (_cursorIndexOfRecycleBinPath != -1) {
      final String _tmpRecycleBinPath;
      _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
      _result.setRecycleBinPath(_tmpRecycleBinPath);
    }
    // The cursor is not advanced or closed here; the calling loop owns it.
    return _result;
  }
}
