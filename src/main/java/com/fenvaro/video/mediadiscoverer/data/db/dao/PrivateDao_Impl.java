/*
 * Implements PrivateDao on a Room database over the `private` table. The constructor builds one
 * statement adapter per kind of write, and each write method runs its adapter inside a transaction
 * that commits only if no row throws. Inserts use INSERT OR REPLACE and updates UPDATE OR ABORT,
 * both binding the 21 entity fields in the same column order, while entity deletes and
 * delete(long) match on video_id alone. getVideoByPath maps one row into a new entity, and
 * getPrivateVideosObserver wraps a caller's query in LiveData that re-runs when the table changes,
 * mapping rows through a converter that skips unselected columns.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivateDao_Impl implements PrivateDao {
    // Database that every statement runs against; its transaction calls bracket each write method
    // and its invalidation tracker drives the LiveData query.
    private final RoomDatabase __db;

    // INSERT OR REPLACE adapter shared by all three insert overloads.
    private final EntityInsertionAdapter<PrivateVideoEntity> __insertionAdapterOfPrivateVideoEntity;

    // Delete adapter keyed only on each entity's video_id, shared by both entity delete overloads.
    private final EntityDeletionOrUpdateAdapter<PrivateVideoEntity> __deletionAdapterOfPrivateVideoEntity;

    // Update adapter that rewrites every column of the row whose video_id equals the entity's id;
    // used by update.
    private final EntityDeletionOrUpdateAdapter<PrivateVideoEntity> __updateAdapterOfPrivateVideoEntity;

    // Shared DELETE-by-id statement for delete(long), borrowed and returned on each call.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    // Builds the adapters once; each holds only its SQL text and how to bind an entity to its
    // placeholders, and all of them run against the given database.
    public PrivateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPrivateVideoEntity = new EntityInsertionAdapter<PrivateVideoEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes with an existing one on a key or unique
                // column replace it instead of failing. nullif(?, 0) turns an id of 0 into NULL,
                // so an entity whose id was never set does not write the literal key 0 but leaves
                // the key to SQLite's handling of NULL in that column.
                return "INSERT OR REPLACE INTO `private` (`video_id`,`folder_id`,`video_size`,`date_modified`,`video_duration`,`video_last_watch_time`,`video_last_watch_progress`,`video_width`,`video_height`,`audio_track`,`video_audio_track_index`,`thumbnail_error_count`,`video_play_count`,`video_title`,`video_ext`,`video_thumbnail`,`video_path`,`folder_path`,`video_private_path`,`video_is_private`,`recycle_bin_path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PrivateVideoEntity value) {
                // Placeholders are bound by position, so each index must match its column's place
                // in the INSERT list above; for example index 17 is video_path and 19 is
                // video_private_path, and swapping them would store the two paths in each other's
                // columns.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getFolderId());
                statement.bindLong(3, value.getSize());
                statement.bindLong(4, value.getDateModified());
                statement.bindLong(5, value.getDuration());
                statement.bindLong(6, value.getLastWatchTime());
                statement.bindLong(7, value.getLastWatchProgress());
                statement.bindLong(8, value.getWidth());
                statement.bindLong(9, value.getHeight());
                statement.bindLong(10, value.getAudioTrack());
                statement.bindLong(11, value.getAudioTrackIndex());
                statement.bindLong(12, value.getThumbnailErrorCount());
                statement.bindLong(13, value.getPlayCount());
                // Text fields bind SQL NULL when the getter returns null instead of passing null
                // to bindString; the same pattern repeats for each string column.
                if (value.getTitle() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTitle());
                }
                if (value.getExt() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getExt());
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getThumbnail());
                }
                if (value.getPath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getPath());
                }
                if (value.getFolderPath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getFolderPath());
                }
                if (value.getPrivatePath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getPrivatePath());
                }
                final int _tmp;
                // The boolean is stored as an integer, true as 1 and false as 0; the read paths
                // turn any nonzero value back into true.
                _tmp = value.isPrivate() ? 1 : 0;
                statement.bindLong(20, _tmp);
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getRecycleBinPath());
                }
            }
        };
        this.__deletionAdapterOfPrivateVideoEntity = new EntityDeletionOrUpdateAdapter<PrivateVideoEntity>(__db) {
            @Override
            public String createQuery() {
                // Only the id is used, so the other fields of a passed entity may be stale; an
                // entity whose id matches no row deletes nothing.
                return "DELETE FROM `private` WHERE `video_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PrivateVideoEntity value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfPrivateVideoEntity = new EntityDeletionOrUpdateAdapter<PrivateVideoEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT means a constraint violation stops this statement with an error;
                // because update runs it inside a transaction, that error also rolls back the
                // entities already updated in the same call.
                return "UPDATE OR ABORT `private` SET `video_id` = ?,`folder_id` = ?,`video_size` = ?,`date_modified` = ?,`video_duration` = ?,`video_last_watch_time` = ?,`video_last_watch_progress` = ?,`video_width` = ?,`video_height` = ?,`audio_track` = ?,`video_audio_track_index` = ?,`thumbnail_error_count` = ?,`video_play_count` = ?,`video_title` = ?,`video_ext` = ?,`video_thumbnail` = ?,`video_path` = ?,`folder_path` = ?,`video_private_path` = ?,`video_is_private` = ?,`recycle_bin_path` = ? WHERE `video_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PrivateVideoEntity value) {
                // Binds the same 21 values in the same order as the insert adapter, so a change to
                // one binding list has to be repeated in the other and in both column lists.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getFolderId());
                statement.bindLong(3, value.getSize());
                statement.bindLong(4, value.getDateModified());
                statement.bindLong(5, value.getDuration());
                statement.bindLong(6, value.getLastWatchTime());
                statement.bindLong(7, value.getLastWatchProgress());
                statement.bindLong(8, value.getWidth());
                statement.bindLong(9, value.getHeight());
                statement.bindLong(10, value.getAudioTrack());
                statement.bindLong(11, value.getAudioTrackIndex());
                statement.bindLong(12, value.getThumbnailErrorCount());
                statement.bindLong(13, value.getPlayCount());
                if (value.getTitle() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTitle());
                }
                if (value.getExt() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getExt());
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getThumbnail());
                }
                if (value.getPath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getPath());
                }
                if (value.getFolderPath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getFolderPath());
                }
                if (value.getPrivatePath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getPrivatePath());
                }
                final int _tmp;
                _tmp = value.isPrivate() ? 1 : 0;
                statement.bindLong(20, _tmp);
                if (value.getRecycleBinPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getRecycleBinPath());
                }
                // The 22nd placeholder is the WHERE key; since the SET also writes the same id to
                // video_id, the row keeps its key.
                statement.bindLong(22, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same effect as the entity delete adapter, but keyed by a raw id so callers need
                // no entity instance.
                final String _query = "DELETE FROM private WHERE video_id = ?";
                return _query;
            }
        };
    }

    // Returns the row id of each inserted entity in input order. The whole list goes through one
    // transaction, so an exception on any row also undoes the rows inserted before it.
    @Override
    public long[] insert(List<PrivateVideoEntity> entities) {
        // Room's guard against this blocking call running inside a suspending transaction; it runs
        // before any transaction is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfPrivateVideoEntity.insertAndReturnIdsArray(entities);
            // Reached only if the insert returned without throwing, so the endTransaction in
            // finally commits here and rolls back in every other case.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Same as the list overload, for callers holding an array or separate arguments.
    @Override
    public long[] insert(PrivateVideoEntity... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfPrivateVideoEntity.insertAndReturnIdsArray(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the row id reported for this single insert, under the same transaction rules as the
    // batch forms.
    @Override
    public long insert(PrivateVideoEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfPrivateVideoEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // handleMultiple runs the id-keyed DELETE once per entity, all inside one transaction that
    // commits only if none of them throws.
    @Override
    public void delete(PrivateVideoEntity... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfPrivateVideoEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Same as the varargs form, for callers holding a collection.
    @Override
    public void delete(Collection<PrivateVideoEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfPrivateVideoEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Writes each entity over the row with its id inside one transaction; an entity with no
    // matching row changes nothing, and a constraint failure on any entity rolls back the whole
    // batch.
    @Override
    public void update(PrivateVideoEntity... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfPrivateVideoEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes the row whose video_id equals id; an unknown id deletes nothing and raises no error.
    @Override
    public void delete(long id) {
        __db.assertNotSuspendingTransaction();
        // The statement is borrowed from the shared pool and bound before the transaction opens;
        // it has to be handed back after use, which the finally block does even when execute
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.execute();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returned only after the transaction has ended, so the next borrower gets it back
            // only once this call is fully done.
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    // Looks up by video_private_path, not video_path, and returns a new entity built from the
    // first matching row, or null when none matches.
    @Override
    public PrivateVideoEntity getVideoByPath(String path) {
        final String _sql = "SELECT * FROM private WHERE video_private_path = ?";
        // Takes a pooled query object sized for one argument; it is handed back by release in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path binds NULL, and `video_private_path = NULL` is never true in SQL, so a null
        // argument always yields a null result.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        __db.assertNotSuspendingTransaction();
        // Runs outside any transaction and with no cancellation signal; the cursor must be closed,
        // which the finally block does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * returns every column of the table, so a missing name here means the table
            // and entity disagree, and the lookup throws rather than returning a half-filled
            // entity.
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
            final PrivateVideoEntity _result;
            // Only the first row is read; if several rows share the private path, the one returned
            // is whichever the query yields first, and an empty result leads to null.
            if (_cursor.moveToFirst()) {
                _result = new PrivateVideoEntity();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpFolderId;
                _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
                _result.setFolderId(_tmpFolderId);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _result.setDateModified(_tmpDateModified);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final long _tmpLastWatchTime;
                _tmpLastWatchTime = _cursor.getLong(_cursorIndexOfLastWatchTime);
                _result.setLastWatchTime(_tmpLastWatchTime);
                final int _tmpLastWatchProgress;
                _tmpLastWatchProgress = _cursor.getInt(_cursorIndexOfLastWatchProgress);
                _result.setLastWatchProgress(_tmpLastWatchProgress);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _result.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _result.setHeight(_tmpHeight);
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
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpExt;
                _tmpExt = _cursor.getString(_cursorIndexOfExt);
                _result.setExt(_tmpExt);
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _result.setThumbnail(_tmpThumbnail);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _result.setPath(_tmpPath);
                final String _tmpFolderPath;
                _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
                _result.setFolderPath(_tmpFolderPath);
                final String _tmpPrivatePath;
                _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                _result.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpIsPrivate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
                // Any nonzero stored value reads as true, matching the 1 or 0 the adapters write.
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
            // Closing the cursor and releasing the pooled query run even if mapping throws, so
            // neither stays open.
            _cursor.close();
            _statement.release();
        }
    }

    // The caller supplies the SQL. The returned LiveData re-runs it when Room's invalidation
    // tracker reports a write to `private`; writes to other tables trigger no refresh, even if the
    // caller's query joins them.
    @Override
    public LiveData<List<PrivateVideoEntity>> getPrivateVideosObserver(final SupportSQLiteQuery query) {
        // The table list names only `private`, and false means each re-run is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"private"}, false, new Callable<List<PrivateVideoEntity>>() {
            @Override
            public List<PrivateVideoEntity> call() throws Exception {
                // Runs on each refresh, opening a fresh cursor and closing it before returning the
                // list.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    // Pre-sized from the row count so adding the rows does not grow the list; an
                    // empty result gives an empty list, not null.
                    final List<PrivateVideoEntity> _result = new ArrayList<PrivateVideoEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Rows go through the tolerant converter because the caller's query may
                        // select any subset of columns, which the strict lookup in getVideoByPath
                        // would reject.
                        _result.add(__entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityPrivateVideoEntity(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Maps the cursor's current row without moving the cursor. A column the query did not select
    // has index -1 and its field keeps whatever the no-arg constructor set; for SELECT video_id,
    // video_title FROM private only id and title are filled in.
    private PrivateVideoEntity __entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityPrivateVideoEntity(
            Cursor cursor) {
        // Column indexes are looked up again for each row, because this method is called once per
        // row.
        final int columnIndexOfId = cursor.getColumnIndex("video_id");
        final int columnIndexOfFolderId = cursor.getColumnIndex("folder_id");
        final int columnIndexOfSize = cursor.getColumnIndex("video_size");
        final int columnIndexOfDateModified = cursor.getColumnIndex("date_modified");
        final int columnIndexOfDuration = cursor.getColumnIndex("video_duration");
        final int columnIndexOfLastWatchTime = cursor.getColumnIndex("video_last_watch_time");
        final int columnIndexOfLastWatchProgress = cursor.getColumnIndex("video_last_watch_progress");
        final int columnIndexOfWidth = cursor.getColumnIndex("video_width");
        final int columnIndexOfHeight = cursor.getColumnIndex("video_height");
        final int columnIndexOfAudioTrack = cursor.getColumnIndex("audio_track");
        final int columnIndexOfAudioTrackIndex = cursor.getColumnIndex("video_audio_track_index");
        final int columnIndexOfThumbnailErrorCount = cursor.getColumnIndex("thumbnail_error_count");
        final int columnIndexOfPlayCount = cursor.getColumnIndex("video_play_count");
        final int columnIndexOfTitle = cursor.getColumnIndex("video_title");
        final int columnIndexOfExt = cursor.getColumnIndex("video_ext");
        final int columnIndexOfThumbnail = cursor.getColumnIndex("video_thumbnail");
        final int columnIndexOfPath = cursor.getColumnIndex("video_path");
        final int columnIndexOfFolderPath = cursor.getColumnIndex("folder_path");
        final int columnIndexOfPrivatePath = cursor.getColumnIndex("video_private_path");
        final int columnIndexOfIsPrivate = cursor.getColumnIndex("video_is_private");
        final int columnIndexOfRecycleBinPath = cursor.getColumnIndex("recycle_bin_path");
        final PrivateVideoEntity _cursorResult = new PrivateVideoEntity();
        // Each field is set only when its column is present, so a narrow projection never throws
        // here.
        if (columnIndexOfId != -1) {
            final long _tmpId;
            _tmpId = cursor.getLong(columnIndexOfId);
            _cursorResult.setId(_tmpId);
        }
        if (columnIndexOfFolderId != -1) {
            final long _tmpFolderId;
            _tmpFolderId = cursor.getLong(columnIndexOfFolderId);
            _cursorResult.setFolderId(_tmpFolderId);
        }
        if (columnIndexOfSize != -1) {
            final long _tmpSize;
            _tmpSize = cursor.getLong(columnIndexOfSize);
            _cursorResult.setSize(_tmpSize);
        }
        if (columnIndexOfDateModified != -1) {
            final long _tmpDateModified;
            _tmpDateModified = cursor.getLong(columnIndexOfDateModified);
            _cursorResult.setDateModified(_tmpDateModified);
        }
        if (columnIndexOfDuration != -1) {
            final long _tmpDuration;
            _tmpDuration = cursor.getLong(columnIndexOfDuration);
            _cursorResult.setDuration(_tmpDuration);
        }
        if (columnIndexOfLastWatchTime != -1) {
            final long _tmpLastWatchTime;
            _tmpLastWatchTime = cursor.getLong(columnIndexOfLastWatchTime);
            _cursorResult.setLastWatchTime(_tmpLastWatchTime);
        }
        if (columnIndexOfLastWatchProgress != -1) {
            final int _tmpLastWatchProgress;
            _tmpLastWatchProgress = cursor.getInt(columnIndexOfLastWatchProgress);
            _cursorResult.setLastWatchProgress(_tmpLastWatchProgress);
        }
        if (columnIndexOfWidth != -1) {
            final int _tmpWidth;
            _tmpWidth = cursor.getInt(columnIndexOfWidth);
            _cursorResult.setWidth(_tmpWidth);
        }
        if (columnIndexOfHeight != -1) {
            final int _tmpHeight;
            _tmpHeight = cursor.getInt(columnIndexOfHeight);
            _cursorResult.setHeight(_tmpHeight);
        }
        if (columnIndexOfAudioTrack != -1) {
            final int _tmpAudioTrack;
            _tmpAudioTrack = cursor.getInt(columnIndexOfAudioTrack);
            _cursorResult.setAudioTrack(_tmpAudioTrack);
        }
        if (columnIndexOfAudioTrackIndex != -1) {
            final int _tmpAudioTrackIndex;
            _tmpAudioTrackIndex = cursor.getInt(columnIndexOfAudioTrackIndex);
            _cursorResult.setAudioTrackIndex(_tmpAudioTrackIndex);
        }
        if (columnIndexOfThumbnailErrorCount != -1) {
            final int _tmpThumbnailErrorCount;
            _tmpThumbnailErrorCount = cursor.getInt(columnIndexOfThumbnailErrorCount);
            _cursorResult.setThumbnailErrorCount(_tmpThumbnailErrorCount);
        }
        if (columnIndexOfPlayCount != -1) {
            final int _tmpPlayCount;
            _tmpPlayCount = cursor.getInt(columnIndexOfPlayCount);
            _cursorResult.setPlayCount(_tmpPlayCount);
        }
        if (columnIndexOfTitle != -1) {
            final String _tmpTitle;
            _tmpTitle = cursor.getString(columnIndexOfTitle);
            _cursorResult.setTitle(_tmpTitle);
        }
        if (columnIndexOfExt != -1) {
            final String _tmpExt;
            _tmpExt = cursor.getString(columnIndexOfExt);
            _cursorResult.setExt(_tmpExt);
        }
        if (columnIndexOfThumbnail != -1) {
            final String _tmpThumbnail;
            _tmpThumbnail = cursor.getString(columnIndexOfThumbnail);
            _cursorResult.setThumbnail(_tmpThumbnail);
        }
        if (columnIndexOfPath != -1) {
            final String _tmpPath;
            _tmpPath = cursor.getString(columnIndexOfPath);
            _cursorResult.setPath(_tmpPath);
        }
        if (columnIndexOfFolderPath != -1) {
            final String _tmpFolderPath;
            _tmpFolderPath = cursor.getString(columnIndexOfFolderPath);
            _cursorResult.setFolderPath(_tmpFolderPath);
        }
        if (columnIndexOfPrivatePath != -1) {
            final String _tmpPrivatePath;
            _tmpPrivatePath = cursor.getString(columnIndexOfPrivatePath);
            _cursorResult.setPrivatePath(_tmpPrivatePath);
        }
        // Same integer-to-boolean rule as in getVideoByPath: any nonzero value means true.
        if (columnIndexOfIsPrivate != -1) {
            final boolean _tmpIsPrivate;
            final int _tmp;
            _tmp = cursor.getInt(columnIndexOfIsPrivate);
            _tmpIsPrivate = _tmp != 0;
            _cursorResult.setPrivate(_tmpIsPrivate);
        }
        if (columnIndexOfRecycleBinPath != -1) {
            final String _tmpRecycleBinPath;
            _tmpRecycleBinPath = cursor.getString(columnIndexOfRecycleBinPath);
            _cursorResult.setRecycleBinPath(_tmpRecycleBinPath);
        }
        // Never null; even a row whose columns were all absent yields a constructor-default
        // entity.
        return _cursorResult;
    }
}
