/*
 * Implements PlayListDao over a Room database for the playlist table. Insert, update and delete go
 * through adapters built once in the constructor; a title change uses one shared statement. Each
 * write runs in its own transaction, so a failure rolls back only that call. Reads acquire a
 * pooled RoomSQLiteQuery, map each row's six columns into a PlayList and release the cursor and
 * query in finally. getAll wraps the same mapping in LiveData that re-runs when the table changes.
 * Every method calls assertNotSuspendingTransaction before touching the database.
 */
package app.playlist2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.videostore.po.PlayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlayListDaoImpl implements PlayListDao {
    /**
     * Shared by every method. The adapters and the shared statement below are bound to this
     * database, and all reads and writes run against it.
     */
    private final RoomDatabase database;

    /**
     * Prepared once per DAO. insert() hands it a PlayList, which it binds through bindValues and
     * executes.
     */
    private final EntityInsertionAdapter insertionAdapterOfPlayList;

    private final EntityDeletionOrUpdateAdapter deletionAdapterOfPlayList;

    private final EntityDeletionOrUpdateAdapter updateAdapterOfPlayList;

    private final SharedSQLiteStatement updateTitleStatement;

    public PlayListDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapterOfPlayList = new EntityInsertionAdapter<PlayList>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 to 6. nullif(?, 0) stores NULL
                // instead of an id of 0, so a PlayList built with pId 0 does not insert the
                // literal key 0; what the table then assigns depends on its definition. OR ABORT
                // makes a constraint conflict fail the statement with an exception.
                return "INSERT OR ABORT INTO `playlist` (`pId`,`title`,`iconPath`,`videoCount`,`videoSize`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayList value) {
                bindValues(stmt, value);
            }

            public void bindValues(SupportSQLiteStatement stmt, PlayList value
            ) {
                stmt.bindLong(1, value.getPId());
                // Null strings must go through bindNull, so a null title or iconPath is stored as
                // SQL NULL.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getIconPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIconPath());


                }
                // The three numeric fields are bound as longs, in the positions the column list
                // names.
                stmt.bindLong(4, value.getVideoCount());
                stmt.bindLong(5, value.getVideoSize());
                stmt.bindLong(6, value.getUpdateTime());
            }
        };

        // Matches rows by pId alone and ignores every other field of the passed PlayList. A pId
        // with no matching row deletes nothing.
        this.deletionAdapterOfPlayList = new EntityDeletionOrUpdateAdapter<PlayList>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `playlist` WHERE `pId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayList value) {
                bindValues(stmt, value);
            }

            public void bindValues(SupportSQLiteStatement stmt, PlayList value
            ) {
                stmt.bindLong(1, value.getPId());
            }
        };

        this.updateAdapterOfPlayList = new EntityDeletionOrUpdateAdapter<PlayList>(__db) {
            @Override
            public String createQuery() {
                // pId is both set (index 1) and matched (index 7) from the same getter. An update
                // therefore rewrites the other columns of the existing row but never moves it to a
                // new id. For example, a PlayList with pId 5 touches only row 5, and if no row 5
                // exists nothing changes.
                return "UPDATE OR ABORT `playlist` SET `pId` = ?,`title` = ?,`iconPath` = ?,`videoCount` = ?,`videoSize` = ?,`updateTime` = ? WHERE `pId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayList value) {
                bindValues(stmt, value);
            }

            public void bindValues(SupportSQLiteStatement stmt, PlayList value
            ) {
                stmt.bindLong(1, value.getPId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getIconPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIconPath());
                }
                stmt.bindLong(4, value.getVideoCount());
                stmt.bindLong(5, value.getVideoSize());
                stmt.bindLong(6, value.getUpdateTime());
                stmt.bindLong(7, value.getPId());
            }
        };

        // One compiled statement reused across updateTitle calls. Each acquire must be paired with
        // a release, as updateTitle does in its finally block.
        this.updateTitleStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE playlist SET title = ? WHERE pId = ?";
            }
        };
    }

    /**
     * Returns no converters, because every column maps to a plain long, int or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }


    public PlayList getById(long id){
        // IN with a single bound value acts as equality on pId.
        final String _sql = "SELECT * FROM playlist WHERE pId IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);

        // Room's check that this blocking call is not made from inside a suspending transaction.
        // The other methods make the same check before touching the database.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read. A missing
            // column throws instead of silently reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "pId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
            final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCount");
            final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final PlayList _result;
            // Only the first row is read. With no matching row the method returns null rather than
            // throwing.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                // Text columns turn SQL NULL into Java null. The numeric columns below are read
                // directly, with no null check.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIconPath;
                if (_cursor.isNull(_cursorIndexOfIconPath)) {
                    _tmpIconPath = null;
                } else {
                    _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
                }
                final int _tmpVideoCount;
                // videoCount is read as an int, while videoSize and updateTime are read as longs.
                // The values are passed in the order the PlayList constructor is called with.
                _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                final long _tmpVideoSize;
                _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result = new PlayList(_tmpId, _tmpTitle, _tmpIconPath, _tmpVideoCount, _tmpVideoSize, _tmpUpdateTime);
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
     * Binds title to index 1 and id to index 2, in the order of the SQL placeholders. A null title
     * sets the column to NULL. An id with no row changes nothing, and the affected-row count is
     * discarded.
     */
    public void updateTitle(long id ,String title){
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateTitleStatement.acquire();
        int _argIndex = 1;
        if (title == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, title);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // Binding happens before the transaction starts; execution and commit or rollback happen
        // inside it.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Reached only if executeUpdateDelete returns normally. Otherwise endTransaction rolls
            // the change back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released in finally, so the shared statement is handed back even when execution
            // throws.
            this.updateTitleStatement.release(_stmt);
        }
    }

    /**
     * Runs the insert in its own transaction. An ABORT conflict throws out of insert before
     * setTransactionSuccessful, so endTransaction rolls back and the exception reaches the caller.
     */
    public void insert(final PlayList pl) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapterOfPlayList.insert(pl);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns rows newest first by updateTime. An empty table yields an empty list, never null.
     */
    public List<PlayList> getAllPlayLists() {
        final String _sql = "SELECT * FROM playlist order by updateTime desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "pId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
            final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCount");
            final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            // Sized to the row count up front, so adding rows does not grow the list.
            final List<PlayList> _result = new ArrayList<PlayList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PlayList _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIconPath;
                if (_cursor.isNull(_cursorIndexOfIconPath)) {
                    _tmpIconPath = null;
                } else {
                    _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
                }
                final int _tmpVideoCount;
                _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                final long _tmpVideoSize;
                _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item = new PlayList(_tmpId, _tmpTitle, _tmpIconPath, _tmpVideoCount, _tmpVideoSize, _tmpUpdateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same transaction pattern as insert. handle binds the PlayList to the UPDATE
     * statement and runs it.
     */
    public void update(final PlayList pl) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapterOfPlayList.handle(pl);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public PlayList findByTitle(String title) {
        // LIKE treats % and _ in the argument as wildcards, so findByTitle("Mix%") can return a
        // row titled "Mix 2"; SQLite's default LIKE also ignores ASCII case. LIMIT 1 with no ORDER
        // BY returns one match out of possibly several, with no defined choice. A null title binds
        // NULL, and LIKE NULL matches no row, so the result is null.
        final String _sql = "SELECT * FROM playlist WHERE title LIKE ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "pId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
            final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCount");
            final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final PlayList _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIconPath;
                if (_cursor.isNull(_cursorIndexOfIconPath)) {
                    _tmpIconPath = null;
                } else {
                    _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
                }
                final int _tmpVideoCount;
                _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                final long _tmpVideoSize;
                _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result = new PlayList(_tmpId, _tmpTitle, _tmpIconPath, _tmpVideoCount, _tmpVideoSize, _tmpUpdateTime);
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
     * Deletes inside its own transaction. handle binds only pId, so the passed PlayList needs just
     * its id set for this call.
     */
    public void delete(final PlayList pl) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapterOfPlayList.handle(pl);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns LiveData that runs the query when observed. It runs the query again whenever Room's
     * invalidation tracker reports a change to the playlist table.
     */
    public LiveData<List<PlayList>> getAll() {
        final String _sql = "SELECT * FROM playlist order by updateTime desc";
        // Acquired once and reused by every re-run of the Callable below, so it is not released
        // after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"playlist"}, false,
                new Callable<List<PlayList>>() {
            @Override public List<PlayList> call() throws Exception {
                // Each run opens a fresh cursor and closes it in finally; only the query object
                // outlives the run.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "pId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
                    final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoCount");
                    final int _cursorIndexOfVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final List<PlayList> _result = new ArrayList<PlayList>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PlayList _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpIconPath;
                        if (_cursor.isNull(_cursorIndexOfIconPath)) {
                            _tmpIconPath = null;
                        } else {
                            _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
                        }
                        final int _tmpVideoCount;
                        _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                        final long _tmpVideoSize;
                        _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize);
                        final long _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        _item = new PlayList(_tmpId, _tmpTitle, _tmpIconPath, _tmpVideoCount, _tmpVideoSize, _tmpUpdateTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
                    protected void finalize() {
                _statement.release();
            }
        });
    }
}
