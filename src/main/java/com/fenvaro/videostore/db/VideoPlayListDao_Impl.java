/*
 * Implements VideoPlayListDao with Room's runtime helpers. The constructor prepares an insert
 * adapter, a delete-by-key adapter and one shared DELETE statement, all tied to the same
 * RoomDatabase. Writes run inside a transaction on that database. Both link reads go through
 * queryList, which turns cursor rows into VideoPlayList objects. rawQueryVideos wraps the caller's
 * query in LiveData that reruns whenever the video, videoPlayList or playlist tables change.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.videostore.po.Video;
import com.fenvaro.videostore.po.VideoPlayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the shape room-compiler 2.6.1 gives a DAO, since the build runs no annotation
 * processor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoPlayListDao_Impl implements VideoPlayListDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<VideoPlayList> __insertionAdapterOfVideoPlayList;

    private final EntityDeletionOrUpdateAdapter<VideoPlayList> __deletionAdapterOfVideoPlayList;

    private final SharedSQLiteStatement __preparedStmtOfDeleteVideoLinks;

    public VideoPlayListDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoPlayList = new EntityInsertionAdapter<VideoPlayList>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) lets SQLite pick the next lId for a link built with lId 0.
                return "INSERT OR ABORT INTO `videoPlayList` (`lId`,`vId`,`pId`,`updateTime`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final VideoPlayList entity) {
                // Values are bound in the column order of createQuery: lId, vId, pId, updateTime.
                // An lId of 0 becomes NULL through nullif, so the AUTOINCREMENT key assigns a
                // fresh id; any other lId is inserted as given, and the insert aborts if that key
                // already exists.
                statement.bindLong(1, entity.getLId());
                statement.bindLong(2, entity.getVId());
                statement.bindLong(3, entity.getPId());
                statement.bindLong(4, entity.getUpdateTime());
            }
        };
        // Matches by primary key only, so the other fields of a passed link are ignored; a link
        // whose lId is 0 or no longer in the table deletes nothing.
        this.__deletionAdapterOfVideoPlayList = new EntityDeletionOrUpdateAdapter<VideoPlayList>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `videoPlayList` WHERE `lId` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final VideoPlayList entity) {
                statement.bindLong(1, entity.getLId());
            }
        };
        this.__preparedStmtOfDeleteVideoLinks = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM videoPlayList WHERE vId = ?";
            }
        };
    }

    @Override
    public long insert(final VideoPlayList videoPlayList) {
        // Fails fast when a suspending transaction is open on this database, because this blocking
        // path cannot join it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned row id equals lId; for a link built with lId 0, this is the id SQLite
            // chose.
            final long _result = __insertionAdapterOfVideoPlayList.insertAndReturnId(videoPlayList);
            // Only this call makes endTransaction commit; if the insert throws, the finally block
            // rolls the transaction back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<VideoPlayList> videoPlayLists) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All deletes share one transaction, so every link is removed or none is; an empty
            // list commits without changing anything.
            __deletionAdapterOfVideoPlayList.handleMultiple(videoPlayLists);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteVideoLinks(final long vId) {
        VideoDao_Impl.executeShared(__db, __preparedStmtOfDeleteVideoLinks, _stmt -> _stmt.bindLong(1, vId));
    }

    @Override
    public List<VideoPlayList> getByPair(final long pId, final long vId) {
        // The pooled query gets two bind slots, and queryList returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videoPlayList WHERE pId = ? AND vId = ?", 2);
        _statement.bindLong(1, pId);
        _statement.bindLong(2, vId);
        return queryList(_statement);
    }

    @Override
    public List<VideoPlayList> getByPlaylist(final long pId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videoPlayList WHERE pId = ? ORDER BY updateTime ASC", 1);
        _statement.bindLong(1, pId);
        return queryList(_statement);
    }

    @Override
    public LiveData<List<Video>> rawQueryVideos(final SupportSQLiteQuery query) {
        // The false argument means the query does not run inside a transaction; the table names
        // decide which writes trigger a rerun.
        return __db.getInvalidationTracker().createLiveData(new String[] {"video", "videoPlayList", "playlist"}, false, new Callable<List<Video>>() {
            @Override
            public List<Video> call() {
                // Rows are converted with VideoDao_Impl's video converter, so the caller's query
                // must return the columns of the video table.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(VideoDao_Impl.__entityCursorConverter_comFenvaroVideostorePoVideo(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Reads each column by name, so the column order of SELECT * does not matter. The cursor is
    // always closed and the pooled statement released, even if mapping a row throws.
    private List<VideoPlayList> queryList(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if one of the four columns is missing, instead of reading from a wrong index.
            final int _cursorIndexOfLId = CursorUtil.getColumnIndexOrThrow(_cursor, "lId");
            final int _cursorIndexOfVId = CursorUtil.getColumnIndexOrThrow(_cursor, "vId");
            final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "pId");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final List<VideoPlayList> _result = new ArrayList<VideoPlayList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new VideoPlayList(_cursor.getLong(_cursorIndexOfLId), _cursor.getLong(_cursorIndexOfVId),
                        _cursor.getLong(_cursorIndexOfPId), _cursor.getLong(_cursorIndexOfUpdateTime)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column mapped here is a long.
        return Collections.emptyList();
    }
}
