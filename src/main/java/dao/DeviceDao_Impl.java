/*
 * Maps DeviceRecord to and from the device table for DeviceDao. The constructor builds one
 * insertion adapter that owns the INSERT statement and its binding, and insert drives that
 * adapter. findDevice binds its two arguments to a pooled query and copies the first row into a
 * new DeviceRecord.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import entity.DeviceRecord;

/**
 * Room-backed implementation of DeviceDao over the `device` table. The insert runs inside its own
 * transaction, and the read closes its cursor and releases its query in a finally block.
 */
public final class DeviceDao_Impl implements DeviceDao {
  /**
   * The database every statement runs on; the insertion adapter uses the same instance.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceRecord> __insertionAdapterOfDeviceRecord;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With an id of 0, SQLite picks the rowid: in a table whose largest id is 6 the record
    // typically gets 7, which insert returns, while a record with id 6 overwrites row 6.
    this.__insertionAdapterOfDeviceRecord = new EntityInsertionAdapter<DeviceRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. OR REPLACE
        // removes a row with the same identifierString (unique index) before the insert.
        return "INSERT OR REPLACE INTO `device` (`id`,`deviceName`,`serialNumber`,`identifierString`,`connectDate`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceRecord value) {
        // The bind order must match the column list in the query above.
        stmt.bindLong(1, value.getId());
        // Nullable strings bind NULL explicitly, because bindString does not accept null.
        if (value.getDeviceName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceName());
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSerialNumber());
        }
        if (value.getIdentifierString() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdentifierString());
        }
        // connectDate is a primitive long, so it always binds a number.
        stmt.bindLong(5, value.getConnectDate());
      }
    };
  }

  @Override
  public long insert(final DeviceRecord device) {
    // Guards against running this blocking call inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's rowid; when OR REPLACE deletes a conflicting row first, the new id
      // can differ from the removed one.
      long _result = __insertionAdapterOfDeviceRecord.insertAndReturnId(device);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; an exception from the insert
      // skips that call, so the write rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public DeviceRecord findDevice(final String identifier, final String address) {
    final String _sql = "SELECT * FROM device WHERE identifierString = ? AND serialNumber = ? LIMIT 1";
    // Takes a statement sized for two arguments from Room's pool; the release in the finally block
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null argument binds NULL, and `= NULL` never matches, so it finds nothing.
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    _argIndex = 2;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, so it is read directly and closed
    // afterwards.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws IllegalArgumentException if the result lacks a column, instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfIdentifierString = CursorUtil.getColumnIndexOrThrow(_cursor, "identifierString");
      final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
      final DeviceRecord _result;
      if (_cursor.moveToFirst()) {
        _result = new DeviceRecord();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        _result.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
        _result.setIdentifierString(_cursor.getString(_cursorIndexOfIdentifierString));
        _result.setConnectDate(_cursor.getLong(_cursorIndexOfConnectDate));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No column needs a TypeConverter, since all are strings or longs.
    return Collections.emptyList();
  }
}
