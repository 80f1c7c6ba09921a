/*
 * Runs the video table's queries and writes against one RoomDatabase. Writes go either through
 * entity adapters, which bind from bindVideo or the id, or through shared prepared statements run
 * by executeShared; each write runs in its own transaction. Reads take a pooled RoomSQLiteQuery,
 * bind its arguments and run it through DBUtil.query. queryList or queryOne then map each row with
 * the cursor converter and release the query. rawQueryLive instead hands the caller's query to the
 * invalidation tracker, which re-runs it whenever the video table changes while the LiveData is
 * observed.
 */
package com.fenvaro.videostore.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.videostore.po.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Written by hand in the shape room-compiler 2.6.1 gives a DAO, since the build runs no annotation
 * processor. Column lists here must stay in step with the video table in VideoStoreDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao_Impl implements VideoDao {
    private final RoomDatabase __db;

    // INSERT OR REPLACE removes any row with the same video_id and writes the new one, which gives
    // insert its REPLACE conflict rule.
    private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

    private final EntityDeletionOrUpdateAdapter<Video> __deletionAdapterOfVideo;

    // Rewrites all 20 columns of the row whose video_id matches; OR ABORT makes a constraint clash
    // fail the statement.
    private final EntityDeletionOrUpdateAdapter<Video> __updateAdapterOfVideo;

    // Each shared statement is compiled on first acquire and reused by later calls instead of
    // being prepared again.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfUpdateName;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePrivateVideo;

    private final SharedSQLiteStatement __preparedStmtOfUpdateThumbnail;

    // Builds every adapter and statement up front; their SQL is only compiled when a call first
    // acquires them.
    public VideoDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Insert and update differ only in their SQL and in update's extra WHERE argument; both
        // bind the row through bindVideo.
        this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `video` (`video_id`,`uri`,`path`,`display_name`,`title`,`extension`,`size`,`duration`,`width`,`height`,`mime_type`,`date_taken`,`date_modified`,`folder_name`,`folder_path`,`recent_added`,`last_playback_time`,`last_watch_time`,`thumbnail`,`is_private_video`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final Video entity) {
                bindVideo(statement, entity);
            }
        };
        this.__deletionAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `video` WHERE `video_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final Video entity) {
                // Only the key is bound, so the entity's other fields have no effect on which row
                // is deleted.
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `video` SET `video_id` = ?,`uri` = ?,`path` = ?,`display_name` = ?,`title` = ?,`extension` = ?,`size` = ?,`duration` = ?,`width` = ?,`height` = ?,`mime_type` = ?,`date_taken` = ?,`date_modified` = ?,`folder_name` = ?,`folder_path` = ?,`recent_added` = ?,`last_playback_time` = ?,`last_watch_time` = ?,`thumbnail` = ?,`is_private_video` = ? WHERE `video_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final Video entity) {
                // Placeholders 1 to 20 take the new values and 21 is the WHERE key. The row is
                // found by its current id, and column 1 is set to that same id.
                bindVideo(statement, entity);
                statement.bindLong(21, entity.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM video WHERE video_id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM video";
            }
        };
        this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE video SET title = ?, display_name = ?, path = ? WHERE video_id = ?";
            }
        };
        this.__preparedStmtOfUpdateThumbnail = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE video SET duration = ?, width = ?, height = ?, thumbnail = ? WHERE video_id = ?";
            }
        };
        this.__preparedStmtOfUpdatePrivateVideo = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE video SET is_private_video = ? WHERE video_id = ?";
            }
        };
    }

    /** Binds the 20 columns in table order, 1 through 20. */
    private static void bindVideo(final SupportSQLiteStatement statement, final Video entity) {
        // Shared by insert and update, so this index order must match the column order in both
        // query strings. For example, last_watch_time is 18th in each list and takes
        // getWatchProgress(). A null is_private_video is stored as NULL, not 0.
        statement.bindLong(1, entity.getId());
        bindString(statement, 2, entity.getUri());
        bindString(statement, 3, entity.getPath());
        bindString(statement, 4, entity.getDisplayName());
        bindString(statement, 5, entity.getTitle());
        bindString(statement, 6, entity.getExtension());
        statement.bindLong(7, entity.getSize());
        statement.bindLong(8, entity.getDuration());
        statement.bindLong(9, entity.getWidth());
        statement.bindLong(10, entity.getHeight());
        bindString(statement, 11, entity.getMimeType());
        statement.bindLong(12, entity.getDateTaken());
        statement.bindLong(13, entity.getDateModified());
        bindString(statement, 14, entity.getFolderName());
        bindString(statement, 15, entity.getFolderPath());
        statement.bindLong(16, entity.isRecentAdded() ? 1 : 0);
        statement.bindLong(17, entity.getLastPlaybackTime());
        statement.bindLong(18, entity.getWatchProgress());
        bindString(statement, 19, entity.getThumbnailPath());
        final Boolean _isPrivate = entity.getIsPrivateVideo();
        if (_isPrivate == null) {
            statement.bindNull(20);
        } else {
            statement.bindLong(20, _isPrivate ? 1 : 0);
        }
    }

    private static void bindString(final SupportSQLiteStatement statement, final int index, final String value) {
        // Maps a null string to SQL NULL instead of binding it as text.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public long insert(final Video video) {
        // Room checks here that the call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite assigns to the written row; with REPLACE, an existing row
            // with this key is replaced rather than raising a conflict.
            final long _result = __insertionAdapterOfVideo.insertAndReturnId(video);
            // Marking success before endTransaction is what commits; an exception from the adapter
            // skips it, so the finally block rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Video video) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An entity with no matching video_id changes nothing and raises no error.
            __updateAdapterOfVideo.handle(video);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Video video) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfVideo.handle(video);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<Video> videos) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities are deleted inside one transaction, so a failure partway through rolls
            // back the whole list.
            __deletionAdapterOfVideo.handleMultiple(videos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final long id) {
        // Returns the number of rows deleted, which is 0 when no row has this id.
        return executeShared(__db, __preparedStmtOfDelete, _stmt -> _stmt.bindLong(1, id));
    }

    @Override
    public void deleteAll() {
        // Binds nothing, because the statement has no placeholders.
        executeShared(__db, __preparedStmtOfDeleteAll, _stmt -> { });
    }

    @Override
    public void updateName(final long id, final String title, final String displayName, final String path) {
        // Placeholder order follows the SET list and then WHERE: title 1, display name 2, path 3,
        // id 4.
        executeShared(__db, __preparedStmtOfUpdateName, _stmt -> {
            bindString(_stmt, 1, title);
            bindString(_stmt, 2, displayName);
            bindString(_stmt, 3, path);
            _stmt.bindLong(4, id);
        });
    }

    @Override
    public void updateThumbnail(final long id, final long duration, final int width, final int height, final String thumbnailPath) {
        executeShared(__db, __preparedStmtOfUpdateThumbnail, _stmt -> {
            // Order follows the SQL: duration 1, width 2, height 3, thumbnail 4, id 5. Width and
            // height widen from int to long.
            _stmt.bindLong(1, duration);
            _stmt.bindLong(2, width);
            _stmt.bindLong(3, height);
            bindString(_stmt, 4, thumbnailPath);
            _stmt.bindLong(5, id);
        });
    }

    @Override
    public void updatePrivateVideo(final long id, final Boolean isPrivateVideo) {
        executeShared(__db, __preparedStmtOfUpdatePrivateVideo, _stmt -> {
            // A null flag writes NULL, which the is_private_video = 0 and = 1 filters in this
            // class never match.
            if (isPrivateVideo == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, isPrivateVideo ? 1 : 0);
            }
            _stmt.bindLong(2, id);
        });
    }

    /**
     * Binds and runs one shared UPDATE/DELETE statement in its own transaction, then hands the
     * statement back for reuse; returns the number of rows changed.
     */
    static int executeShared(final RoomDatabase db, final SharedSQLiteStatement shared,
                             final Consumer<SupportSQLiteStatement> binder) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = shared.acquire();
        // Binding happens before the transaction begins; only the execution and the commit sit
        // inside it.
        binder.accept(_stmt);
        try {
            db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
                return _result;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Released in the outer finally, so the statement goes back for reuse whether the
            // update succeeds, fails or rolls back.
            shared.release(_stmt);
        }
    }

    @Override
    public int count() {
        // Follows the same acquire, query and release steps as queryList, but reads column 0 of
        // the single result row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM video", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // COUNT(*) always yields one row, so the 0 branch only applies to a cursor with no
            // rows.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Video> getAll() {
        // No arguments, so the pooled query is acquired with zero bind slots.
        return queryList(RoomSQLiteQuery.acquire("SELECT * FROM video", 0));
    }

    @Override
    public Video findVideoById(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE video_id = ? LIMIT 1", 1);
        _statement.bindLong(1, id);
        return queryOne(_statement);
    }

    @Override
    public Video getVideoByUri(final String uri) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE uri = ? LIMIT 1", 1);
        // A null uri binds NULL, and uri = NULL is never true in SQL, so a null argument finds no
        // row and the method returns null.
        if (uri == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uri);
        }
        return queryOne(_statement);
    }

    @Override
    public List<Video> getVideosInFolder(final String folderPath) {
        // Rows whose is_private_video is NULL are left out along with private ones, because NULL =
        // 0 is not true.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE folder_path = ? AND is_private_video = 0", 1);
        if (folderPath == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, folderPath);
        }
        return queryList(_statement);
    }

    @Override
    public List<Video> getVideosByFolderPaths(final List<String> folderPaths) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM video WHERE folder_path IN (");
        // folderPaths must not be null, since size() is read first to build the placeholder list.
        final int _inputSize = folderPaths.size();
        // Appends one ? per path. For example, three paths give IN (?,?,?) and a query acquired
        // with three bind slots, which the loop below fills as 1 to 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND is_private_video = 0");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : folderPaths) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return queryList(_statement);
    }

    @Override
    public List<Video> getByPrivacy(final int isPrivate) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE is_private_video = ?", 1);
        // isPrivate is compared as an integer: 1 gives private rows, 0 gives shared ones, and rows
        // stored as NULL match neither.
        _statement.bindLong(1, isPrivate);
        return queryList(_statement);
    }

    @Override
    public List<Video> getByType(final int type) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM video WHERE is_private_video = 0 AND last_playback_time > 0 ORDER BY last_playback_time DESC LIMIT ?", 1);
        // type is bound as the LIMIT. With 5, at most the five most recently played shared videos
        // come back; 0 returns none, and in SQLite a negative limit removes the bound.
        _statement.bindLong(1, type);
        return queryList(_statement);
    }

    @Override
    public LiveData<List<Video>> rawQueryLive(final SupportSQLiteQuery query) {
        // The callable runs outside a transaction on Room's query executor. The tracker keeps it
        // and runs it again each time the video table is invalidated while the LiveData is active.
        // For that reason the caller's query is neither released nor rebuilt here, and the same
        // object must stay usable across runs.
        return __db.getInvalidationTracker().createLiveData(new String[] {"video"}, false, new Callable<List<Video>>() {
            @Override
            public List<Video> call() {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_comFenvaroVideostorePoVideo(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    private List<Video> queryList(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized from the row count, so filling it does not need to grow it.
            final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_comFenvaroVideostorePoVideo(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing returns the query to Room's pool, so callers hand their statement over and
            // must not use it after this call.
            _statement.release();
        }
    }

    private Video queryOne(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // No row yields null; with the callers' LIMIT 1, at most the first match is read.
            return _cursor.moveToFirst() ? __entityCursorConverter_comFenvaroVideostorePoVideo(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads whichever video columns the cursor holds, as Room does for raw queries; columns that are
     * absent keep the entity's defaults. The folder query's totals (video_count,
     * video_recent_added_count, folder_size) are read the same way.
     */
    static Video __entityCursorConverter_comFenvaroVideostorePoVideo(@NonNull final Cursor cursor) {
        final Video _entity = new Video();
        int _index;
        // getColumnIndex gives -1 for a column the cursor lacks, which skips the setter; a SELECT
        // of only video_id and title fills just those two fields.
        if ((_index = cursor.getColumnIndex("video_id")) != -1) _entity.setId(cursor.getLong(_index));
        if ((_index = cursor.getColumnIndex("uri")) != -1) _entity.setUri(cursor.isNull(_index) ? null : cursor.getString(_index));
        if ((_index = cursor.getColumnIndex("path")) != -1) _entity.setPath(cursor.isNull(_index) ? null : cursor.getString(_index));
        if ((_index = cursor.getColumnIndex("display_name")) != -1) _entity.setDisplayName(cursor.isNull(_index) ? null : cursor.getString(_index));
        if ((_index = cursor.getColumnIndex("title")) != -1) _entity.setTitle(cursor.isNull(_index) ? null : cursor.getString(_index));
        if ((_index = cursor.getColumnIndex("extension")) != -1) _entity.setExtension(cursor.isNull(_index) ? null : cursor.getString(_index));
        if ((_index = cursor.getColumnIndex("size")) != -1) _entity.setSize(cursor.getLong(_index));
        if ((_index = cursor.getColumnIndex("duration")) != -1) _entity.setDuration(cursor.getLong(_index));
        if ((_index = cursor.getColumnIndex("width")) != -1) _entity.setWidth(cursor.getInt(_index));
        if ((_index = cursor.getColumnIndex("height")) != -1) _entity.setHeight(cursor.getInt(_index));
        if ((_index = cursor.getColumnIndex("mime_type")) != -1) _entity.setMimeType(cursor.isNull(_index) ? null : cursor.getString(_index));
        if ((_index = cursor.getColumnIndex("date_taken")) != -1) _entity.setDateTaken(cursor.getLong(_index));
        if ((_index = cursor.getColumnIndex("date_modified")) != -1) _entity.setDateModified(cursor.getLong(_index));
        if ((_index = cursor.getColumnIndex("folder_name")) != -1) _entity.setFolderName(cursor.isNull(_index) ? null : cursor.getString(_index));
        if ((_index = cursor.getColumnIndex("folder_path")) != -1) _entity.setFolderPath(cursor.isNull(_index) ? null : cursor.getString(_index));
        if ((_index = cursor.getColumnIndex("recent_added")) != -1) _entity.setRecentAdded(cursor.getInt(_index) != 0);
        if ((_index = cursor.getColumnIndex("last_playback_time")) != -1) _entity.setLastPlaybackTime(cursor.getLong(_index));
        if ((_index = cursor.getColumnIndex("last_watch_time")) != -1) _entity.setWatchProgress(cursor.getLong(_index));
        if ((_index = cursor.getColumnIndex("thumbnail")) != -1) _entity.setThumbnailPath(cursor.isNull(_index) ? null : cursor.getString(_index));
        // is_private_video keeps three states: NULL stays null, 0 becomes false and any other
        // value becomes true.
        if ((_index = cursor.getColumnIndex("is_private_video")) != -1) _entity.setIsPrivateVideo(cursor.isNull(_index) ? null : cursor.getInt(_index) != 0);
        // These three aliases are not among the 20 columns that insert and update write, so they
        // are only filled when a raw query computes them.
        if ((_index = cursor.getColumnIndex("video_count")) != -1) _entity.setVideoCount(cursor.getInt(_index));
        if ((_index = cursor.getColumnIndex("video_recent_added_count")) != -1) _entity.setRecentAddedCount(cursor.getInt(_index));
        if ((_index = cursor.getColumnIndex("folder_size")) != -1) _entity.setFolderSize(cursor.getLong(_index));
        return _entity;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
