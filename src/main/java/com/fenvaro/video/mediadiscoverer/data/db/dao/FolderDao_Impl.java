/*
 * Reads and writes rows of the SQLite `folder` table through Room and turns them into FolderEntity
 * objects. Each write runs its statement inside a database transaction, which commits only if no
 * exception is thrown. Each fixed-SQL read binds its arguments, runs the query, maps the cursor
 * rows, and then closes the cursor and releases the statement in a finally block. The two observer
 * methods return LiveData that reruns a caller-supplied query whenever the invalidation tracker
 * reports a change to the listed tables. The folder-with-videos path reads its cursor twice: first
 * to gather folder ids, then, after a batched query on `video` has filled a list per id, to build
 * the result items.
 */
package com.fenvaro.video.mediadiscoverer.data.db.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one database plus the adapters and shared statements built in the constructor, and reuses
 * them on every call instead of rebuilding SQL each time.
 */
public final class FolderDao_Impl implements FolderDao {
  /**
   * The database used by every method for queries, transactions, and the invalidation tracker that
   * drives the LiveData methods.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapter whose SQL uses INSERT OR REPLACE, so a row that clashes with an existing key
   * or unique value replaces that row instead of failing the insert.
   */
  private final EntityInsertionAdapter<FolderEntity> __insertionAdapterOfFolderEntity;

  /**
   * Deletion adapter that matches rows only on folder_id. The other fields of the entity passed in
   * are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<FolderEntity> __deletionAdapterOfFolderEntity;

  /**
   * Update adapter that rewrites all six columns of the row whose folder_id equals the entity's
   * id.
   */
  private final EntityDeletionOrUpdateAdapter<FolderEntity> __updateAdapterOfFolderEntity;

  /**
   * Reusable statement that changes only name and path by id. It is checked out with acquire and
   * must be returned with release after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Reusable delete-by-id statement, shared across calls in the same acquire/release way as the
   * update statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderEntity = new EntityInsertionAdapter<FolderEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that has no id yet is inserted
        // with a NULL folder_id rather than the literal 0. For example, id 0 is stored as NULL
        // while id 7 is stored as 7.
        return "INSERT OR REPLACE INTO `folder` (`folder_id`,`date_modified`,`video_count`,`folder_name`,`folder_path`,`folder_cover`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDateModified());
        stmt.bindLong(3, value.getVideoCount());
        if (value.getFolderName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFolderName());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolderPath());
        }
        // The entity's thumbnail is stored in the folder_cover column, so reads map folder_cover
        // back through setThumbnail.
        if (value.getThumbnail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnail());
        }
      }
    };
    this.__deletionAdapterOfFolderEntity = new EntityDeletionOrUpdateAdapter<FolderEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `folder` WHERE `folder_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderEntity value) {
        // Only the key is bound. An entity whose id matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFolderEntity = new EntityDeletionOrUpdateAdapter<FolderEntity>(__db) {
      @Override
      public String createQuery() {
        // folder_id is both set and matched, and both values come from getId, so the key never
        // changes. OR ABORT makes a constraint violation abort the statement, which throws out of
        // the update call.
        return "UPDATE OR ABORT `folder` SET `folder_id` = ?,`date_modified` = ?,`video_count` = ?,`folder_name` = ?,`folder_path` = ?,`folder_cover` = ? WHERE `folder_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderEntity value) {
        // Positions 1 to 6 mirror the insert binding. Position 7 is the WHERE key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDateModified());
        stmt.bindLong(3, value.getVideoCount());
        if (value.getFolderName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFolderName());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolderPath());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnail());
        }
        // Binds the WHERE clause's key. Without it the statement would run with an unbound
        // parameter and match no row.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves date_modified, video_count and folder_cover untouched, unlike the full-entity
        // update adapter.
        final String _query = "UPDATE folder SET folder_name = ?, folder_path = ? WHERE folder_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM folder WHERE folder_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row of the batch. The returned row ids follow the
   * input order.
   */
  @Override
  public long[] insert(final List<FolderEntity> entities) {
    // Throws if called from inside a coroutine-suspending Room transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfFolderEntity.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the list overload, for varargs. An empty array returns an empty id array.
   */
  @Override
  public long[] insert(final FolderEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfFolderEntity.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id SQLite reports for the inserted or replacing row. With a 0 id, nullif lets
   * SQLite choose it.
   */
  @Override
  public long insert(final FolderEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFolderEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the bound DELETE once per entity, all inside one transaction, so the batch
   * is removed entirely or not at all. The count of affected rows is dropped.
   */
  @Override
  public void delete(final FolderEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFolderEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Collection overload of the varargs delete, with the same single-transaction behavior.
   */
  @Override
  public void delete(final Collection<FolderEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFolderEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the full-column UPDATE once per entity inside one transaction. If OR ABORT fires on any
   * entity, every update in the batch is rolled back.
   */
  @Override
  public void update(final FolderEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFolderEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List overload of the varargs update, with identical transaction handling.
   */
  @Override
  public void update(final List<FolderEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFolderEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Renames or moves one folder by id without touching its other columns. An id with no row
   * changes nothing and does not fail.
   */
  @Override
  public void update(final long folderId, final String name, final String path) {
    __db.assertNotSuspendingTransaction();
    // Gets the shared statement. It must reach release in the finally below, or later calls cannot
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // A null name or path is stored as SQL NULL instead of throwing.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, folderId);
    // Arguments are bound before the transaction opens. Only the execute step needs to sit inside
    // it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back to the pool whether the update
      // succeeded or threw.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Deletes by key alone, with the same acquire, execute and release sequence as the name/path
   * update.
   */
  @Override
  public void delete(final long folderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, folderId);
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
   * Looks up one folder by exact path. If several rows share the path, only the first row the
   * cursor returns is mapped. A null path binds NULL, and since `= NULL` never matches in SQL, the
   * result is null.
   */
  @Override
  public FolderEntity getFolderByPath(final String path) {
    final String _sql = "SELECT * FROM folder WHERE folder_path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory, since it is read only
    // once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // OrThrow is used because SELECT * always returns these columns. A missing column means the
      // schema differs and the call throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_cover");
      final FolderEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        // The constructor takes only date, name and path. Id, video count and thumbnail are set
        // afterwards through setters, so any new column needs a matching setter call here.
        _result = new FolderEntity(_tmpDateModified,_tmpFolderName,_tmpFolderPath);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpVideoCount;
        _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
        _result.setVideoCount(_tmpVideoCount);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _result.setThumbnail(_tmpThumbnail);
      } else {
        // No matching row yields null, not an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws. release returns the RoomSQLiteQuery for reuse, so the
      // statement must not be touched afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as the path lookup, keyed on folder_id. It returns null when no row has that id.
   */
  @Override
  public FolderEntity getFolderById(final long id) {
    final String _sql = "SELECT * FROM folder WHERE folder_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_cover");
      final FolderEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _result = new FolderEntity(_tmpDateModified,_tmpFolderName,_tmpFolderPath);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpVideoCount;
        _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
        _result.setVideoCount(_tmpVideoCount);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _result.setThumbnail(_tmpThumbnail);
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
   * Prefix search: the bound path is joined with '%' in SQL, so "/a/b" matches "/a/b", "/a/b/c"
   * and also "/a/bc". Any % or _ inside the path acts as a LIKE wildcard. A null path makes the
   * pattern NULL and returns an empty list.
   */
  @Override
  public List<FolderEntity> listFolder(final String path) {
    final String _sql = "SELECT * FROM folder WHERE folder_path LIKE ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_cover");
      // getCount presizes the list. The loop then adds exactly one entity per row.
      final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
      // moveToNext starts from before the first row, so every row, including the first, is visited
      // once.
      while(_cursor.moveToNext()) {
        final FolderEntity _item;
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _item = new FolderEntity(_tmpDateModified,_tmpFolderName,_tmpFolderPath);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpVideoCount;
        _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
        _item.setVideoCount(_tmpVideoCount);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _item.setThumbnail(_tmpThumbnail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every folder row with no ORDER BY, so callers must not rely on the order. An empty
   * table gives an empty list, never null.
   */
  @Override
  public List<FolderEntity> getFolders() {
    final String _sql = "SELECT * FROM folder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_cover");
      final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderEntity _item;
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        final String _tmpFolderName;
        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _item = new FolderEntity(_tmpDateModified,_tmpFolderName,_tmpFolderPath);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpVideoCount;
        _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
        _item.setVideoCount(_tmpVideoCount);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _item.setThumbnail(_tmpThumbnail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a caller-built query whose column set may vary. The lenient converter leaves absent
   * columns at defaults instead of throwing. The query object belongs to the caller and is not
   * released here.
   */
  @Override
  public List<FolderEntity> listFolder(final SupportSQLiteQuery _internalQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderEntity _item;
        _item = __entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityFolderEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * The LiveData is tied only to the folder table. Each reported change to that table, while the
   * LiveData is active, runs the callable again to deliver a fresh list. Changes to other tables
   * do not trigger it.
   */
  @Override
  public LiveData<List<FolderEntity>> getFoldersObserver(
      final SupportSQLiteQuery _internalQuery) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"folder"}, false, new Callable<List<FolderEntity>>() {
      @Override
      public List<FolderEntity> call() throws Exception {
        // Runs with no assertNotSuspendingTransaction check, because the LiveData runs the
        // callable itself rather than the caller.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderEntity _item;
            _item = __entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityFolderEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<FolderWithVideoEntity>> getFoldersWithVideoObserver(
      final SupportSQLiteQuery _internalQuery) {
    // Watches both video and folder, since the result mixes folder rows with the videos attached
    // to them. A change in either table refreshes it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"video","folder"}, false, new Callable<List<FolderWithVideoEntity>>() {
      @Override
      public List<FolderWithVideoEntity> call() throws Exception {
        // Passing true lets DBUtil copy the cursor into memory when needed, because this cursor is
        // read twice and repositioned with moveToPosition.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, true, null);
        try {
          // getColumnIndex returns -1 for a column the caller's query left out. Each -1 is checked
          // below instead of throwing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "folder_id");
          final int _cursorIndexOfDateModified = CursorUtil.getColumnIndex(_cursor, "date_modified");
          final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndex(_cursor, "video_count");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndex(_cursor, "folder_name");
          final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndex(_cursor, "folder_path");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndex(_cursor, "folder_cover");
          // Maps each folder id to the list that will hold its videos. The first pass puts in one
          // empty list per distinct non-null id, so rows repeating an id share one list.
          final LongSparseArray<ArrayList<VideoEntity>> _collectionVideo = new LongSparseArray<ArrayList<VideoEntity>>();
          while (_cursor.moveToNext()) {
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<VideoEntity> _tmpVideoEntityCollection = _collectionVideo.get(_tmpKey);
              if (_tmpVideoEntityCollection == null) {
                _tmpVideoEntityCollection = new ArrayList<VideoEntity>();
                _collectionVideo.put(_tmpKey, _tmpVideoEntityCollection);
              }
            }
          }
          // Rewinds to before the first row so the second pass below starts again at row 0.
          _cursor.moveToPosition(-1);
          // Fills the lists inside _collectionVideo in place. Ids with no videos keep their empty
          // list.
          __fetchRelationshipvideoAscomFenvaroVideoMediadiscovererDataEntityVideoEntity(_collectionVideo);
          final List<FolderWithVideoEntity> _result = new ArrayList<FolderWithVideoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FolderWithVideoEntity _item;
            final FolderEntity _tmpFolder;
            // A row where every folder column is absent or NULL has no folder data, so its folder
            // is null. The item is still added, with an empty video list.
            if ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfDateModified == -1 || _cursor.isNull(_cursorIndexOfDateModified)) && (_cursorIndexOfVideoCount == -1 || _cursor.isNull(_cursorIndexOfVideoCount)) && (_cursorIndexOfFolderName == -1 || _cursor.isNull(_cursorIndexOfFolderName)) && (_cursorIndexOfFolderPath == -1 || _cursor.isNull(_cursorIndexOfFolderPath)) && (_cursorIndexOfThumbnail == -1 || _cursor.isNull(_cursorIndexOfThumbnail))) {
              _tmpFolder = null;
            } else {
              final long _tmpDateModified;
              if (_cursorIndexOfDateModified == -1) {
                // Absent columns fall back to 0 or null, and the setters below are skipped, so
                // those fields keep whatever FolderEntity sets by default.
                _tmpDateModified = 0;
              } else {
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
              }
              final String _tmpFolderName;
              if (_cursorIndexOfFolderName == -1) {
                _tmpFolderName = null;
              } else {
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
              }
              final String _tmpFolderPath;
              if (_cursorIndexOfFolderPath == -1) {
                _tmpFolderPath = null;
              } else {
                _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
              }
              _tmpFolder = new FolderEntity(_tmpDateModified,_tmpFolderName,_tmpFolderPath);
              if (_cursorIndexOfId != -1) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpFolder.setId(_tmpId);
              }
              if (_cursorIndexOfVideoCount != -1) {
                final int _tmpVideoCount;
                _tmpVideoCount = _cursor.getInt(_cursorIndexOfVideoCount);
                _tmpFolder.setVideoCount(_tmpVideoCount);
              }
              if (_cursorIndexOfThumbnail != -1) {
                final String _tmpThumbnail;
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                _tmpFolder.setThumbnail(_tmpThumbnail);
              }
            }
            final ArrayList<VideoEntity> _tmpVideoList;
            // Looks up the shared list for this row's id. Two rows with id 5 both receive the same
            // list object.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpVideoList = _collectionVideo.get(_tmpKey_1);
            } else {
              _tmpVideoList = null;
            }
            ArrayList<VideoEntity> _tmpVideoList_1 = _tmpVideoList;
            // Ensures the item always gets a non-null video list, using a fresh empty one when
            // there is no id.
            if (_tmpVideoList_1 == null) {
              _tmpVideoList_1 = new ArrayList<VideoEntity>();
            }
            _item = new FolderWithVideoEntity();
            _item.setFolderEntity(_tmpFolder);
            _item.setVideoEntities(_tmpVideoList_1);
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
   * Maps the cursor's current row with getColumnIndex, so columns a custom query omits become 0 or
   * null, or skip their setter, instead of throwing. Column indices are looked up again on every
   * row it is called for.
   */
  private FolderEntity __entityCursorConverter_comFenvaroVideoMediadiscovererDataEntityFolderEntity(
      final Cursor cursor) {
    final FolderEntity _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("folder_id");
    final int _cursorIndexOfDateModified = cursor.getColumnIndex("date_modified");
    final int _cursorIndexOfVideoCount = cursor.getColumnIndex("video_count");
    final int _cursorIndexOfFolderName = cursor.getColumnIndex("folder_name");
    final int _cursorIndexOfFolderPath = cursor.getColumnIndex("folder_path");
    final int _cursorIndexOfThumbnail = cursor.getColumnIndex("folder_cover");
    final long _tmpDateModified;
    if (_cursorIndexOfDateModified == -1) {
      _tmpDateModified = 0;
    } else {
      _tmpDateModified = cursor.getLong(_cursorIndexOfDateModified);
    }
    final String _tmpFolderName;
    if (_cursorIndexOfFolderName == -1) {
      _tmpFolderName = null;
    } else {
      _tmpFolderName = cursor.getString(_cursorIndexOfFolderName);
    }
    final String _tmpFolderPath;
    if (_cursorIndexOfFolderPath == -1) {
      _tmpFolderPath = null;
    } else {
      _tmpFolderPath = cursor.getString(_cursorIndexOfFolderPath);
    }
    _entity = new FolderEntity(_tmpDateModified,_tmpFolderName,_tmpFolderPath);
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfVideoCount != -1) {
      final int _tmpVideoCount;
      _tmpVideoCount = cursor.getInt(_cursorIndexOfVideoCount);
      _entity.setVideoCount(_tmpVideoCount);
    }
    if (_cursorIndexOfThumbnail != -1) {
      final String _tmpThumbnail;
      _tmpThumbnail = cursor.getString(_cursorIndexOfThumbnail);
      _entity.setThumbnail(_tmpThumbnail);
    }
    return _entity;
  }

  /**
   * Loads every video whose folder_id is a key of _map and appends each one to that key's list in
   * place. It returns nothing, because the caller reads the lists it already holds. An empty map
   * returns at once without running a query.
   */
  private void __fetchRelationshipvideoAscomFenvaroVideoMediadiscovererDataEntityVideoEntity(
      final LongSparseArray<ArrayList<VideoEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Splits a key set larger than the bind-parameter limit into chunks. For example, with a limit
    // of 999, 2500 keys become recursive calls on 999, 999 and 502 keys. Each chunk fits the
    // limit, so it takes the query path directly. The lists are the same objects as in _map, so
    // appends made in a chunk reach the caller.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively fetch batches of 999
      LongSparseArray<ArrayList<VideoEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<VideoEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies only references: the value list put in the inner map is the list the caller will
        // read.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipvideoAscomFenvaroVideoMediadiscovererDataEntityVideoEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<VideoEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. Without this step the trailing 502 keys in the example would
      // never be fetched.
      if (_tmpIndex > 0) {
        __fetchRelationshipvideoAscomFenvaroVideoMediadiscovererDataEntityVideoEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are named explicitly rather than with SELECT *, so their order and names stay
    // fixed for the index lookups below.
    _stringBuilder.append("SELECT `video_id`,`folder_id`,`video_size`,`date_modified`,`video_duration`,`video_last_watch_time`,`video_last_watch_progress`,`video_width`,`video_height`,`audio_track`,`video_audio_track_index`,`thumbnail_error_count`,`video_play_count`,`video_title`,`video_ext`,`video_thumbnail`,`video_path`,`folder_path`,`video_private_path`,`video_is_private`,`recycle_bin_path` FROM `video` WHERE `folder_id` IN (");
    final int _inputSize = _map.size();
    // Writes one placeholder per key, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no others, which keeps the count equal to the placeholders
    // just written.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's own index order, starting at position 1 to match SQLite's one-based
    // parameters.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "folder_id");
      // If the result has no folder_id column, rows cannot be matched to folders, so the lists are
      // left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "video_id");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndex(_cursor, "folder_id");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "video_size");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndex(_cursor, "date_modified");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "video_duration");
      final int _cursorIndexOfLastWatchTime = CursorUtil.getColumnIndex(_cursor, "video_last_watch_time");
      final int _cursorIndexOfLastWatchProgress = CursorUtil.getColumnIndex(_cursor, "video_last_watch_progress");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "video_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "video_height");
      final int _cursorIndexOfAudioTrack = CursorUtil.getColumnIndex(_cursor, "audio_track");
      final int _cursorIndexOfAudioTrackIndex = CursorUtil.getColumnIndex(_cursor, "video_audio_track_index");
      final int _cursorIndexOfThumbnailErrorCount = CursorUtil.getColumnIndex(_cursor, "thumbnail_error_count");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndex(_cursor, "video_play_count");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "video_title");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndex(_cursor, "video_ext");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndex(_cursor, "video_thumbnail");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "video_path");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndex(_cursor, "folder_path");
      final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndex(_cursor, "video_private_path");
      final int _cursorIndexOfPrivate = CursorUtil.getColumnIndex(_cursor, "video_is_private");
      final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndex(_cursor, "recycle_bin_path");
      while(_cursor.moveToNext()) {
        // Skips rows with a NULL folder_id. _tmpRelation is null only for a key outside this
        // batch, and such a row is ignored as well.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<VideoEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final VideoEntity _item_1;
            final long _tmpSize;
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
            // Constructor arguments come first. The remaining fields are set below only when their
            // column is present, so an absent column keeps the entity's default value.
            _item_1 = new VideoEntity(_tmpSize,_tmpDateModified,_tmpDuration,_tmpWidth,_tmpHeight,_tmpTitle,_tmpThumbnail,_tmpPath,_tmpFolderPath);
            if (_cursorIndexOfId != -1) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item_1.setId(_tmpId);
            }
            if (_cursorIndexOfFolderId != -1) {
              final long _tmpFolderId;
              _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
              _item_1.setFolderId(_tmpFolderId);
            }
            if (_cursorIndexOfLastWatchTime != -1) {
              final long _tmpLastWatchTime;
              _tmpLastWatchTime = _cursor.getLong(_cursorIndexOfLastWatchTime);
              _item_1.setLastWatchTime(_tmpLastWatchTime);
            }
            if (_cursorIndexOfLastWatchProgress != -1) {
              final int _tmpLastWatchProgress;
              _tmpLastWatchProgress = _cursor.getInt(_cursorIndexOfLastWatchProgress);
              _item_1.setLastWatchProgress(_tmpLastWatchProgress);
            }
            if (_cursorIndexOfAudioTrack != -1) {
              final int _tmpAudioTrack;
              _tmpAudioTrack = _cursor.getInt(_cursorIndexOfAudioTrack);
              _item_1.setAudioTrack(_tmpAudioTrack);
            }
            if (_cursorIndexOfAudioTrackIndex != -1) {
              final int _tmpAudioTrackIndex;
              _tmpAudioTrackIndex = _cursor.getInt(_cursorIndexOfAudioTrackIndex);
              _item_1.setAudioTrackIndex(_tmpAudioTrackIndex);
            }
            if (_cursorIndexOfThumbnailErrorCount != -1) {
              final int _tmpThumbnailErrorCount;
              _tmpThumbnailErrorCount = _cursor.getInt(_cursorIndexOfThumbnailErrorCount);
              _item_1.setThumbnailErrorCount(_tmpThumbnailErrorCount);
            }
            if (_cursorIndexOfPlayCount != -1) {
              final int _tmpPlayCount;
              _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
              _item_1.setPlayCount(_tmpPlayCount);
            }
            if (_cursorIndexOfExt != -1) {
              final String _tmpExt;
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
              _item_1.setExt(_tmpExt);
            }
            if (_cursorIndexOfPrivatePath != -1) {
              final String _tmpPrivatePath;
              _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
              _item_1.setPrivatePath(_tmpPrivatePath);
            }
            if (_cursorIndexOfPrivate != -1) {
              final boolean _tmpIsPrivate;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfPrivate);
              // The flag is stored as an integer: any nonzero value, such as 1, reads as true, and
              // 0 reads as false.
              _tmpIsPrivate = _tmp != 0;
              _item_1.setPrivate(_tmpIsPrivate);
            }
            if (_cursorIndexOfRecycleBinPath != -1) {
              final String _tmpRecycleBinPath;
              _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
              _item_1.setRecycleBinPath(_tmpRecycleBinPath);
            }
            // Appends to the shared list, which is how the video reaches the FolderWithVideoEntity
            // built by the caller.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the video cursor even if mapping throws, so a failed relation fetch does not leave
      // it open.
      _cursor.close();
    }
  }
}
