/*
 * Implements StatisticsDao directly on Room's runtime classes. Three statement adapters, built in
 * the constructor, hold the INSERT and DELETE SQL and bind entity fields to its placeholders. Each
 * write method wraps its adapter call in a transaction. Each read runs its SELECT through a pooled
 * RoomSQLiteQuery and a cursor, which are closed and released in finally. Every method runs
 * synchronously on the caller's thread and first asserts it is not inside a suspending
 * transaction.
 */
package com.fenvaro.promotion.statistics.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.promotion.statistics.entity.EventRecord;
import com.fenvaro.promotion.statistics.entity.StartRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Written by hand in the shape room-compiler 2.6.1 gives a DAO, since the build runs no annotation
 * processor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDao_Impl implements StatisticsDao {
    // The database every adapter and query runs against. Its beginTransaction and endTransaction
    // calls bracket each write.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<StartRecord> __insertionAdapterOfStartRecord;

    private final EntityInsertionAdapter<EventRecord> __insertionAdapterOfEventRecord;

    private final EntityDeletionOrUpdateAdapter<EventRecord> __deletionAdapterOfEventRecord;

    public StatisticsDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStartRecord = new EntityInsertionAdapter<StartRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so the primary key column assigns the
                // key itself; any other id is inserted as given. OR ABORT makes a clash with an
                // existing id fail the statement with an exception.
                return "INSERT OR ABORT INTO `start_record` (`id`,`uuid`,`time`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final StartRecord entity) {
                statement.bindLong(1, entity.getId());
                // The uuid is bound with bindString and no null branch, so this insert treats the
                // column as always non-null.
                statement.bindString(2, entity.getUuid());
                statement.bindLong(3, entity.getTime());
            }
        };
        this.__insertionAdapterOfEventRecord = new EntityInsertionAdapter<EventRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Same id rule as start_record. The event column bound here is the one
                // getEventRecords groups by.
                return "INSERT OR ABORT INTO `event_record` (`id`,`uuid`,`event`,`time`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final EventRecord entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getUuid());
                statement.bindString(3, entity.getEvent());
                statement.bindLong(4, entity.getTime());
            }
        };
        this.__deletionAdapterOfEventRecord = new EntityDeletionOrUpdateAdapter<EventRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Rows match on id only, so the uuid, event and time of the passed records play no
                // part in the delete.
                return "DELETE FROM `event_record` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final EventRecord entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public long insertStartRecord(final StartRecord record) {
        // Throws when the current thread is inside a suspending transaction. The same check opens
        // every method here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId yields the new row id. setTransactionSuccessful runs only if the
            // insert did not throw, so a failed insert is rolled back in endTransaction.
            final long _result = __insertionAdapterOfStartRecord.insertAndReturnId(record);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertEventRecord(final EventRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfEventRecord.insertAndReturnId(record);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteEventRecords(final List<EventRecord> records) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per record and sums the changed rows. Deleting
            // ids 3, 7 and an already-gone 9 returns 2, and an empty list returns 0.
            _total += __deletionAdapterOfEventRecord.handleMultiple(records);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<StartRecord> getStartRecords() {
        // acquire takes a pooled statement with 0 bind arguments. The release in finally returns
        // it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM start_record ORDER BY id ASC", 0);
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as it is rather than a copied one, and null passes no
        // CancellationSignal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up once by column name and throw if a column is missing, so a
            // renamed column fails here instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // Sized to the row count, so the list never grows while it is being filled.
            final List<StartRecord> _result = new ArrayList<StartRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new StartRecord(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUuid),
                        _cursor.getLong(_cursorIndexOfTime)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Map<String, List<EventRecord>> getEventRecords() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM event_record ORDER BY id ASC", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // LinkedHashMap keeps keys in first-seen order. Rows (1,a), (2,b), (3,a) give a →
            // [1,3] then b → [2].
            final Map<String, List<EventRecord>> _result = new LinkedHashMap<String, List<EventRecord>>();
            while (_cursor.moveToNext()) {
                final String _key = _cursor.getString(_cursorIndexOfEvent);
                // A key already seen reuses its list, and a new key starts one. Each list
                // therefore stays in id order.
                List<EventRecord> _values = _result.get(_key);
                if (_values == null) {
                    _values = new ArrayList<EventRecord>();
                    _result.put(_key, _values);
                }
                _values.add(new EventRecord(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUuid),
                        _key, _cursor.getLong(_cursorIndexOfTime)));
            }
            // An empty table gives an empty map, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed: every column binds as a long or a string.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
