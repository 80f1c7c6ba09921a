/*
 * Stores and reads `recycle_bin` rows as RecycleBinEntity objects through Room. The constructor
 * builds two statement adapters on the shared database: one writes all 21 columns with INSERT OR
 * REPLACE, and the other deletes by `video_id`. Each write method runs its adapter call inside a
 * transaction that is marked successful only after the call returns, so an exception rolls back
 * the whole batch. Both readers run the same full-table SELECT and map each cursor row to a new
 * entity field by field. `listRecycleBin` returns a list at once, while `getAllRecycleBinEntity`
 * returns a LiveData that reruns the query whenever `recycle_bin` changes.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.fenvaro.video.mediadiscoverer.data.entity.RecycleBinEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecycleBinDao_Impl implements RecycleBinDao {
    /**
     * Shared by both adapters and every method; it supplies the transactions, the blocking-call
     * check and the invalidation tracker that drives the LiveData reader.
     */
    private final RoomDatabase __db;
    /**
     * Binds only the entity id, so every other field of an entity passed to delete is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<RecycleBinEntity> __deletionAdapterOfRecycleBinEntity;
    /**
     * Writes every column of the entity, replacing any existing row that has the same key.
     */
    private final EntityInsertionAdapter<RecycleBinEntity> __insertionAdapterOfRecycleBinEntity;

    public RecycleBinDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfRecycleBinEntity = new EntityInsertionAdapter<RecycleBinEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RecycleBinEntity recycleBinEntity) {
                // Bind positions 1 to 21 must follow the column order in createQuery below;
                // inserting or removing one position shifts every later value into the wrong
                // column.
                statement.bindLong(1, recycleBinEntity.getId());
                statement.bindLong(2, recycleBinEntity.getFolderId());
                statement.bindLong(3, recycleBinEntity.getSize());
                statement.bindLong(4, recycleBinEntity.getDateModified());
                statement.bindLong(5, recycleBinEntity.getDuration());
                statement.bindLong(6, recycleBinEntity.getLastWatchTime());
                statement.bindLong(7, recycleBinEntity.getLastWatchProgress());
                statement.bindLong(8, recycleBinEntity.getWidth());
                statement.bindLong(9, recycleBinEntity.getHeight());
                statement.bindLong(10, recycleBinEntity.getAudioTrack());
                statement.bindLong(11, recycleBinEntity.getAudioTrackIndex());
                statement.bindLong(12, recycleBinEntity.getThumbnailErrorCount());
                statement.bindLong(13, recycleBinEntity.getPlayCount());
                // Nullable string columns get an explicit bindNull, because the Android statement
                // binding rejects a null String passed to bindString.
                if (recycleBinEntity.getTitle() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, recycleBinEntity.getTitle());
                }
                if (recycleBinEntity.getExt() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, recycleBinEntity.getExt());
                }
                if (recycleBinEntity.getThumbnail() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, recycleBinEntity.getThumbnail());
                }
                if (recycleBinEntity.getPath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, recycleBinEntity.getPath());
                }
                if (recycleBinEntity.getFolderPath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, recycleBinEntity.getFolderPath());
                }
                if (recycleBinEntity.getPrivatePath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, recycleBinEntity.getPrivatePath());
                }
                // The boolean is stored as 1 or 0; both readers turn any nonzero value back into
                // true.
                statement.bindLong(20, recycleBinEntity.isPrivate() ? 1 : 0);
                if (recycleBinEntity.getRecycleBinPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, recycleBinEntity.getRecycleBinPath());
                }
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, which Room uses for generated keys, so an
                // entity with id 0 gets a fresh row id. An entity with id 42 that already exists
                // has its row replaced through OR REPLACE instead of causing a conflict error.
                return "INSERT OR REPLACE INTO `recycle_bin` (`video_id`,`folder_id`,`video_size`,`date_modified`,`video_duration`,`video_last_watch_time`,`video_last_watch_progress`,`video_width`,`video_height`,`audio_track`,`video_audio_track_index`,`thumbnail_error_count`,`video_play_count`,`video_title`,`video_ext`,`video_thumbnail`,`video_path`,`folder_path`,`video_private_path`,`video_is_private`,`recycle_bin_path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfRecycleBinEntity = new EntityDeletionOrUpdateAdapter<RecycleBinEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RecycleBinEntity recycleBinEntity) {
                // An entity whose id matches no row deletes nothing and raises no error.
                statement.bindLong(1, recycleBinEntity.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `recycle_bin` WHERE `video_id` = ?";
            }
        };
    }

    @Override
    public long[] insert(List<RecycleBinEntity> list) {
        // Room's guard that fails fast if this blocking call is made while a suspending
        // transaction is open; it runs before the transaction is started.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns one row id per entity, in list order; a row replaced through OR REPLACE
            // still yields its id.
            long[] insertAndReturnIdsArray = this.__insertionAdapterOfRecycleBinEntity.insertAndReturnIdsArray(list);
            // Reached only if no entity threw, and endTransaction in the finally block then
            // commits. If the third of five entities fails, the first two are rolled back as well.
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long[] insert(RecycleBinEntity... recycleBinEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same transaction pattern as the list overload, with the varargs array as input.
            long[] insertAndReturnIdsArray = this.__insertionAdapterOfRecycleBinEntity.insertAndReturnIdsArray(recycleBinEntities);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insert(RecycleBinEntity recycleBinEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the row id of the inserted or replaced row, which is the generated key when
            // the entity's id was 0.
            long insertAndReturnId = this.__insertionAdapterOfRecycleBinEntity.insertAndReturnId(recycleBinEntity);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(RecycleBinEntity... recycleBinEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs the DELETE once per entity inside one transaction, so either all deletes apply
            // or none do; the count of deleted rows is not returned.
            this.__deletionAdapterOfRecycleBinEntity.handleMultiple(recycleBinEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<RecycleBinEntity>> getAllRecycleBinEntity() {
        // Acquires a pooled query with zero bind arguments; it is kept for the life of the
        // LiveData rather than released after one run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM recycle_bin", 0);
        // Watches only the `recycle_bin` table and does not run the callable in a transaction. The
        // callable runs when the LiveData becomes active and again after each invalidation of that
        // table.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"recycle_bin"}, false, new Callable<List<RecycleBinEntity>>() {
            @Override
            public List<RecycleBinEntity> call() throws Exception {
                boolean isPrivate;
                // Reads directly from the database with no cancellation signal and no cursor copy.
                Cursor cursor = DBUtil.query(RecycleBinDao_Impl.this.__db, statement, false, null);
                try {
                    // Column indexes are looked up by name once per run, not per row, so the
                    // mapping does not depend on the table's physical column order.
                    int idIndex = CursorUtil.getColumnIndex(cursor, "video_id");
                    int folderIdIndex = CursorUtil.getColumnIndex(cursor, "folder_id");
                    int sizeIndex = CursorUtil.getColumnIndex(cursor, "video_size");
                    int dateModifiedIndex = CursorUtil.getColumnIndex(cursor, "date_modified");
                    int durationIndex = CursorUtil.getColumnIndex(cursor, "video_duration");
                    int lastWatchTimeIndex = CursorUtil.getColumnIndex(cursor, "video_last_watch_time");
                    int lastWatchProgressIndex = CursorUtil.getColumnIndex(cursor, "video_last_watch_progress");
                    int widthIndex = CursorUtil.getColumnIndex(cursor, "video_width");
                    int heightIndex = CursorUtil.getColumnIndex(cursor, "video_height");
                    int audioTrackIndex = CursorUtil.getColumnIndex(cursor, "audio_track");
                    int audioTrackIndexIndex = CursorUtil.getColumnIndex(cursor, "video_audio_track_index");
                    int thumbnailErrorCountIndex = CursorUtil.getColumnIndex(cursor, "thumbnail_error_count");
                    int playCountIndex = CursorUtil.getColumnIndex(cursor, "video_play_count");
                    int titleIndex = CursorUtil.getColumnIndex(cursor, "video_title");
                    int extIndex = CursorUtil.getColumnIndex(cursor, "video_ext");
                    int thumbnailIndex = CursorUtil.getColumnIndex(cursor, "video_thumbnail");
                    int pathIndex = CursorUtil.getColumnIndex(cursor, "video_path");
                    int folderPathIndex = CursorUtil.getColumnIndex(cursor, "folder_path");
                    int privatePathIndex = CursorUtil.getColumnIndex(cursor, "video_private_path");
                    int isPrivateIndex = CursorUtil.getColumnIndex(cursor, "video_is_private");
                    int recycleBinPathIndex = CursorUtil.getColumnIndex(cursor, "recycle_bin_path");
                    // Presized to the row count so the list does not grow while rows are added.
                    ArrayList<RecycleBinEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        RecycleBinEntity recycleBinEntity = new RecycleBinEntity();
                        recycleBinEntity.setId(cursor.getLong(idIndex));
                        recycleBinEntity.setFolderId(cursor.getLong(folderIdIndex));
                        recycleBinEntity.setSize(cursor.getLong(sizeIndex));
                        recycleBinEntity.setDateModified(cursor.getLong(dateModifiedIndex));
                        recycleBinEntity.setDuration(cursor.getLong(durationIndex));
                        recycleBinEntity.setLastWatchTime(cursor.getLong(lastWatchTimeIndex));
                        // Columns mapped to int setters are read with getInt and the others with
                        // getLong, matching the setter types; the same split appears in
                        // listRecycleBin.
                        recycleBinEntity.setLastWatchProgress(cursor.getInt(lastWatchProgressIndex));
                        recycleBinEntity.setWidth(cursor.getInt(widthIndex));
                        recycleBinEntity.setHeight(cursor.getInt(heightIndex));
                        recycleBinEntity.setAudioTrack(cursor.getInt(audioTrackIndex));
                        recycleBinEntity.setAudioTrackIndex(cursor.getInt(audioTrackIndexIndex));
                        recycleBinEntity.setThumbnailErrorCount(cursor.getInt(thumbnailErrorCountIndex));
                        recycleBinEntity.setPlayCount(cursor.getInt(playCountIndex));
                        // getString returns null for a NULL column, so a null string written
                        // through bindNull comes back as null.
                        recycleBinEntity.setTitle(cursor.getString(titleIndex));
                        recycleBinEntity.setExt(cursor.getString(extIndex));
                        recycleBinEntity.setThumbnail(cursor.getString(thumbnailIndex));
                        recycleBinEntity.setPath(cursor.getString(pathIndex));
                        recycleBinEntity.setFolderPath(cursor.getString(folderPathIndex));
                        recycleBinEntity.setPrivatePath(cursor.getString(privatePathIndex));
                        // Any nonzero stored value counts as private; for example, 1 gives true
                        // and 0 gives false.
                        if (cursor.getInt(isPrivateIndex) != 0) {
                            isPrivate = true;
                        } else {
                            isPrivate = false;
                        }
                        recycleBinEntity.setPrivate(isPrivate);
                        recycleBinEntity.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                        arrayList.add(recycleBinEntity);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed after every run, but the statement is not released
                    // here, because the next invalidation reruns it.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when the callable itself is finalized,
                // since every rerun of the query reuses it.
                statement.release();
            }
        });
    }

    @Override
    public List<RecycleBinEntity> listRecycleBin() {
        boolean isPrivate;
        // Blocking version of the same query; it runs on the caller's thread and returns a
        // snapshot that does not update.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM recycle_bin", 0);
        // Checked before the query so that a blocking read is not made inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndex(cursor, "video_id");
            int folderIdIndex = CursorUtil.getColumnIndex(cursor, "folder_id");
            int sizeIndex = CursorUtil.getColumnIndex(cursor, "video_size");
            int dateModifiedIndex = CursorUtil.getColumnIndex(cursor, "date_modified");
            int durationIndex = CursorUtil.getColumnIndex(cursor, "video_duration");
            int lastWatchTimeIndex = CursorUtil.getColumnIndex(cursor, "video_last_watch_time");
            int lastWatchProgressIndex = CursorUtil.getColumnIndex(cursor, "video_last_watch_progress");
            int widthIndex = CursorUtil.getColumnIndex(cursor, "video_width");
            int heightIndex = CursorUtil.getColumnIndex(cursor, "video_height");
            int audioTrackIndex = CursorUtil.getColumnIndex(cursor, "audio_track");
            int audioTrackIndexIndex = CursorUtil.getColumnIndex(cursor, "video_audio_track_index");
            int thumbnailErrorCountIndex = CursorUtil.getColumnIndex(cursor, "thumbnail_error_count");
            int playCountIndex = CursorUtil.getColumnIndex(cursor, "video_play_count");
            int titleIndex = CursorUtil.getColumnIndex(cursor, "video_title");
            int extIndex = CursorUtil.getColumnIndex(cursor, "video_ext");
            int thumbnailIndex = CursorUtil.getColumnIndex(cursor, "video_thumbnail");
            int pathIndex = CursorUtil.getColumnIndex(cursor, "video_path");
            int folderPathIndex = CursorUtil.getColumnIndex(cursor, "folder_path");
            int privatePathIndex = CursorUtil.getColumnIndex(cursor, "video_private_path");
            int isPrivateIndex = CursorUtil.getColumnIndex(cursor, "video_is_private");
            int recycleBinPathIndex = CursorUtil.getColumnIndex(cursor, "recycle_bin_path");
            // An empty table yields an empty list, never null.
            ArrayList<RecycleBinEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RecycleBinEntity recycleBinEntity = new RecycleBinEntity();
                recycleBinEntity.setId(cursor.getLong(idIndex));
                recycleBinEntity.setFolderId(cursor.getLong(folderIdIndex));
                recycleBinEntity.setSize(cursor.getLong(sizeIndex));
                recycleBinEntity.setDateModified(cursor.getLong(dateModifiedIndex));
                recycleBinEntity.setDuration(cursor.getLong(durationIndex));
                recycleBinEntity.setLastWatchTime(cursor.getLong(lastWatchTimeIndex));
                recycleBinEntity.setLastWatchProgress(cursor.getInt(lastWatchProgressIndex));
                recycleBinEntity.setWidth(cursor.getInt(widthIndex));
                recycleBinEntity.setHeight(cursor.getInt(heightIndex));
                recycleBinEntity.setAudioTrack(cursor.getInt(audioTrackIndex));
                recycleBinEntity.setAudioTrackIndex(cursor.getInt(audioTrackIndexIndex));
                recycleBinEntity.setThumbnailErrorCount(cursor.getInt(thumbnailErrorCountIndex));
                recycleBinEntity.setPlayCount(cursor.getInt(playCountIndex));
                recycleBinEntity.setTitle(cursor.getString(titleIndex));
                recycleBinEntity.setExt(cursor.getString(extIndex));
                recycleBinEntity.setThumbnail(cursor.getString(thumbnailIndex));
                recycleBinEntity.setPath(cursor.getString(pathIndex));
                recycleBinEntity.setFolderPath(cursor.getString(folderPathIndex));
                recycleBinEntity.setPrivatePath(cursor.getString(privatePathIndex));
                if (cursor.getInt(isPrivateIndex) != 0) {
                    isPrivate = true;
                } else {
                    isPrivate = false;
                }
                recycleBinEntity.setPrivate(isPrivate);
                recycleBinEntity.setRecycleBinPath(cursor.getString(recycleBinPathIndex));
                arrayList.add(recycleBinEntity);
            }
            return arrayList;
        } finally {
            // Both the cursor and the statement are released here, even on exception, because the
            // statement is used only once.
            cursor.close();
            statement.release();
        }
    }
}
