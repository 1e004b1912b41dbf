/*
 * Gives Room-backed SQLite access to two tables, `EventModel` and `FitBitEventModel`: batch
 * inserts, deletes and updates, status counts, and reads of rows that are due for sending. The
 * constructor builds one insert, one delete and one update adapter per table, each pairing an SQL
 * string with a bind method. The public methods wrap those adapters in a database transaction or
 * run hand-written queries through pooled `RoomSQLiteQuery` statements, mapping cursor rows back
 * into entity objects. Every date or JSON value passes through the single shared `__convertor` on
 * the way in and out, so stored columns and rebuilt objects stay consistent.
 */
package com.garvalin.clickhouse_module.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements `EventDao` on top of one `RoomDatabase`; the class holds no per-call state beyond its
 * final adapters, so one instance can serve every call on that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Database that every adapter and query runs against; it supplies transactions, cursors and the
  // invalidation tracker used by the LiveData query.
  private final RoomDatabase __db;

  // Insert statement for `EventModel` rows, compiled once and reused for each entity passed to
  // `insertAll`.
  private final EntityInsertionAdapter<EventModel> __insertionAdapterOfEventModel;

  // Insert statement for `FitBitEventModel` rows, used by `insertAllFitbitEvents`.
  private final EntityInsertionAdapter<FitBitEventModel> __insertionAdapterOfFitBitEventModel;

  // Delete-by-uid statement for `EventModel`; only the uid of each passed entity matters.
  private final EntityDeletionOrUpdateAdapter<EventModel> __deletionAdapterOfEventModel;

  // Delete-by-uid statement for `FitBitEventModel`; the other fields of the passed entity are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<FitBitEventModel> __deletionAdapterOfFitBitEventModel;

  // Full-row update for `EventModel`, keyed on uid.
  private final EntityDeletionOrUpdateAdapter<EventModel> __updateAdapterOfEventModel;

  // Full-row update for `FitBitEventModel`, keyed on uid.
  private final EntityDeletionOrUpdateAdapter<FitBitEventModel> __updateAdapterOfFitBitEventModel;

  // Shared converter for JSON and `Date` columns; the writes use `jsonToString` and
  // `dateToTimestamp`, and the reads use the matching `fromString` and `fromTimestamp`, so a
  // column is always read back with the converter that wrote it.
  private final Convertor __convertor = new Convertor();

  // Only builds the six adapters; no SQL runs here, and each statement is compiled lazily by its
  // adapter on first use.
  public EventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventModel = new EntityInsertionAdapter<EventModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // `nullif(?, 0)` writes NULL in place of a uid of 0, so an entity that still has the
        // default uid lets the table supply the key, while any nonzero uid is stored as given. `OR
        // ABORT` makes a conflicting row throw, which rolls back the caller's whole batch.
        return "INSERT OR ABORT INTO `EventModel` (`eventData`,`uid`,`createdAt`,`updatedAt`,`status`) VALUES (?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final EventModel value) {
        // eventData is stored as text made by `jsonToString`; when that returns null, the column
        // gets SQL NULL instead of a string.
        final String _tmp = __convertor.jsonToString(value.getEventData());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // uid is a primitive long and is always bound, because the nullif in the SQL already
        // handles the 0 case.
        stmt.bindLong(2, value.getUid());
        // Both date columns go through `dateToTimestamp` and are stored as integers; a null result
        // is written as NULL.
        final Long _tmp_1 = __convertor.dateToTimestamp(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2 = __convertor.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        // status is a primitive int, so it can never be NULL in a written row.
        stmt.bindLong(5, value.getStatus());
      }
    };
    this.__insertionAdapterOfFitBitEventModel = new EntityInsertionAdapter<FitBitEventModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same nullif rule for uid as the `EventModel` insert. The ten placeholders follow the
        // column list in order, and `bind` fills indexes 1 to 10 in that same order.
        return "INSERT OR ABORT INTO `FitBitEventModel` (`uid`,`event_name`,`lat`,`lon`,`speed`,`speed_diff`,`status`,`created_at`,`updatedAt`,`battery_percentage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final FitBitEventModel value) {
        stmt.bindLong(1, value.getUid());
        // The boxed fields (event_name, lat, lon, speed, speed_diff, battery_percentage) each bind
        // NULL when unset rather than a zero default, so a missing reading stays distinguishable
        // from a real 0.
        if (value.getEvent_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent_name());
        }
        if (value.getLat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLon());
        }
        if (value.getSpeed() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSpeed());
        }
        if (value.getSpeed_diff() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSpeed_diff());
        }
        // status is bound unconditionally as a primitive, like the `EventModel` status.
        stmt.bindLong(7, value.getStatus());
        if (value.getCreated_at() == null) {
          stmt.bindNull(8);
        } else {
          // created_at is stored as the raw string from the entity, whereas updatedAt below is
          // converted to an integer timestamp; only updatedAt can be compared numerically in the
          // time-based queries.
          stmt.bindString(8, value.getCreated_at());
        }
        final Long _tmp = __convertor.dateToTimestamp(value.getUpdatedAt());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getBatteryPercentage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getBatteryPercentage());
        }
      }
    };
    this.__deletionAdapterOfEventModel = new EntityDeletionOrUpdateAdapter<EventModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only uid identifies the row; if no row has that uid, the delete affects nothing and
        // raises no error.
        return "DELETE FROM `EventModel` WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final EventModel value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__deletionAdapterOfFitBitEventModel = new EntityDeletionOrUpdateAdapter<FitBitEventModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `FitBitEventModel` WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final FitBitEventModel value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfEventModel = new EntityDeletionOrUpdateAdapter<EventModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // uid appears both in SET and in WHERE and gets the same value twice, so the key never
        // changes through this statement. An entity whose uid has no row updates nothing.
        return "UPDATE OR ABORT `EventModel` SET `eventData` = ?,`uid` = ?,`createdAt` = ?,`updatedAt` = ?,`status` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final EventModel value) {
        final String _tmp = __convertor.jsonToString(value.getEventData());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getUid());
        final Long _tmp_1 = __convertor.dateToTimestamp(value.getCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2 = __convertor.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        stmt.bindLong(5, value.getStatus());
        // Index 6 is the WHERE uid, bound after the five SET values so that it lines up with the
        // last placeholder.
        stmt.bindLong(6, value.getUid());
      }
    };
    this.__updateAdapterOfFitBitEventModel = new EntityDeletionOrUpdateAdapter<FitBitEventModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Eleven placeholders: ten SET columns in insert order, then the WHERE uid.
        return "UPDATE OR ABORT `FitBitEventModel` SET `uid` = ?,`event_name` = ?,`lat` = ?,`lon` = ?,`speed` = ?,`speed_diff` = ?,`status` = ?,`created_at` = ?,`updatedAt` = ?,`battery_percentage` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final FitBitEventModel value) {
        stmt.bindLong(1, value.getUid());
        if (value.getEvent_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent_name());
        }
        if (value.getLat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLon());
        }
        if (value.getSpeed() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSpeed());
        }
        if (value.getSpeed_diff() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSpeed_diff());
        }
        stmt.bindLong(7, value.getStatus());
        if (value.getCreated_at() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreated_at());
        }
        final Long _tmp = __convertor.dateToTimestamp(value.getUpdatedAt());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getBatteryPercentage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getBatteryPercentage());
        }
        // The WHERE uid takes index 11, after all ten SET columns.
        stmt.bindLong(11, value.getUid());
      }
    };
  }

  @Override
  public void insertAll(final EventModel... event) {
    // Checked first, so this blocking call is refused inside a suspending transaction on the same
    // database.
    __db.assertNotSuspendingTransaction();
    // The whole varargs batch runs in one transaction: if any row fails, for example through the
    // OR ABORT conflict, the exception skips `setTransactionSuccessful` and the `finally` block
    // rolls every row back.
    __db.beginTransaction();
    try {
      // With no arguments the adapter inserts nothing, and the empty transaction still commits.
      __insertionAdapterOfEventModel.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      // Always reached, even on an exception; whether the work is committed depends only on
      // whether `setTransactionSuccessful` ran before it.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllFitbitEvents(final FitBitEventModel... event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch rule as `insertAll`, but for the `FitBitEventModel` table.
      __insertionAdapterOfFitBitEventModel.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EventModel event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the single row with the entity's uid inside its own transaction.
      __deletionAdapterOfEventModel.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFitbitEvents(final FitBitEventModel event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFitBitEventModel.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<EventModel> eventModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the delete once per list element within one transaction, so either all
      // listed uids are removed or, on failure, none are.
      __deletionAdapterOfEventModel.handleMultiple(eventModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFitbitEvents(final List<FitBitEventModel> fitbitEventModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFitBitEventModel.handleMultiple(fitbitEventModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<EventModel> eventModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the full-row update once per element; list entries whose uid has no row are silently
      // skipped by SQLite, while the other updates still commit.
      __updateAdapterOfEventModel.handleMultiple(eventModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFitbitEvents(final List<FitBitEventModel> fitbitEventModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same per-element update in one transaction, for the `FitBitEventModel` table.
      __updateAdapterOfFitBitEventModel.handleMultiple(fitbitEventModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getTotalFitbitEventCountPending() {
    // Counts only rows whose status is exactly 0; the updatedAt time plays no part here, unlike
    // `getFitbitTotalUnSyncPendingCount`.
    final String _sql = "SELECT count(*) FROM fitbiteventmodel WHERE status = 0";
    // Takes a statement from Room's pool with zero bind arguments; it must be released after use,
    // which the `finally` block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // A count query always yields one row, and the fallback of 0 covers a cursor that comes back
      // empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing after closing the cursor returns the pooled statement; skipping this would leak
      // pool entries.
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getTotalFitbitEventCountPendingLiveData() {
    final String _sql = "SELECT count(*) FROM fitbiteventmodel WHERE status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs each time the invalidation tracker reports a write to
    // `fitbiteventmodel`, so the LiveData value follows inserts, updates and deletes made through
    // this DAO. The `false` flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fitbiteventmodel"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Unlike the blocking count, this path produces an `Integer` and maps a NULL column to
            // null rather than to 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // An empty cursor gives a null value to observers, not 0.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is shared by every re-run of the callable, so it is released only once the
        // callable object is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public int getFitbitTotalUnSyncPendingCount(final Date lastPendingTime) {
    // Counts status-0 rows whose updatedAt is strictly before the given time. For a cutoff
    // converting to 1000, rows at 999 count and rows at 1000 do not.
    final String _sql = "SELECT count(*) FROM fitbiteventmodel WHERE status = 0 and updatedAt < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final Long _tmp = __convertor.dateToTimestamp(lastPendingTime);
    // A null date binds NULL, and `updatedAt < NULL` is never true in SQL, so the count is then 0.
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FitBitEventModel> getAllPendingFitbitEvents(final int limit,
      final Date lastPendingTime) {
    // Selects status-0 rows plus status-1 rows whose updatedAt is older than the cutoff, newest
    // uid first. With a null cutoff, the second condition matches nothing and only status-0 rows
    // return.
    final String _sql = "SELECT * FROM fitbiteventmodel WHERE status = 0 OR (status = 1 AND updatedAt < ?) order by uid desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    final Long _tmp = __convertor.dateToTimestamp(lastPendingTime);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    // The limit is bound as a parameter. A limit of 0 returns an empty list, and a negative limit
    // means no upper bound in SQLite.
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; a column missing from
      // `SELECT *` throws here instead of giving wrong fields.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfSpeedDiff = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_diff");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_percentage");
      // `getCount` sizes the list up front, so it holds exactly one entry per row read.
      final List<FitBitEventModel> _result = new ArrayList<FitBitEventModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FitBitEventModel _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpEvent_name;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEvent_name = null;
        } else {
          _tmpEvent_name = _cursor.getString(_cursorIndexOfEventName);
        }
        final Double _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        }
        final Double _tmpLon;
        if (_cursor.isNull(_cursorIndexOfLon)) {
          _tmpLon = null;
        } else {
          _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
        }
        final Integer _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        }
        final Integer _tmpSpeed_diff;
        if (_cursor.isNull(_cursorIndexOfSpeedDiff)) {
          _tmpSpeed_diff = null;
        } else {
          _tmpSpeed_diff = _cursor.getInt(_cursorIndexOfSpeedDiff);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final Date _tmpUpdatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        // The stored integer goes back through `fromTimestamp`; a NULL column passes null to the
        // converter.
        _tmpUpdatedAt = __convertor.fromTimestamp(_tmp_1);
        final Integer _tmpBatteryPercentage;
        if (_cursor.isNull(_cursorIndexOfBatteryPercentage)) {
          _tmpBatteryPercentage = null;
        } else {
          _tmpBatteryPercentage = _cursor.getInt(_cursorIndexOfBatteryPercentage);
        }
        // Constructor arguments follow the same field order as the insert column list.
        _item = new FitBitEventModel(_tmpUid,_tmpEvent_name,_tmpLat,_tmpLon,_tmpSpeed,_tmpSpeed_diff,_tmpStatus,_tmpCreated_at,_tmpUpdatedAt,_tmpBatteryPercentage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalCountPending() {
    final String _sql = "SELECT count(*) FROM eventmodel WHERE status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalUnSyncPendingCount(final Date lastPendingTime) {
    final String _sql = "SELECT count(*) FROM eventmodel WHERE status = 0 and updatedAt < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final Long _tmp = __convertor.dateToTimestamp(lastPendingTime);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventModel> getAllPendingEvents(final int limit,
      final Date lastPendingTime) {
    // Same selection rule as `getAllPendingFitbitEvents`, but ordered by createdAt, newest first,
    // instead of by uid.
    final String _sql = "SELECT * FROM eventmodel WHERE status = 0 OR (status = 1 AND updatedAt < ?) order by createdAt desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    final Long _tmp = __convertor.dateToTimestamp(lastPendingTime);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventModel _item;
        final JSONObject _tmpEventData;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEventData)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEventData);
        }
        // The eventData text is rebuilt with `fromString`; a NULL column passes null to the
        // converter.
        _tmpEventData = __convertor.fromString(_tmp_1);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Date _tmpCreatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __convertor.fromTimestamp(_tmp_2);
        final Date _tmpUpdatedAt;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __convertor.fromTimestamp(_tmp_3);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // `EventModel` is rebuilt with arguments in the order eventData, uid, createdAt,
        // updatedAt, status, which differs from the column order in the insert SQL.
        _item = new EventModel(_tmpEventData,_tmpUid,_tmpCreatedAt,_tmpUpdatedAt,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventModel> getAll() {
    // Reads every row with no filter or order, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM eventmodel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventModel _item;
        final JSONObject _tmpEventData;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEventData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEventData);
        }
        _tmpEventData = __convertor.fromString(_tmp);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __convertor.fromTimestamp(_tmp_1);
        final Date _tmpUpdatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __convertor.fromTimestamp(_tmp_2);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new EventModel(_tmpEventData,_tmpUid,_tmpCreatedAt,_tmpUpdatedAt,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventModel> loadAllByIds(final int[] transactionIds) {
    // The IN list is built at call time because its length depends on the array passed in.
    StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM eventmodel WHERE uid IN (");
    final int _inputSize = transactionIds.length;
    // Appends one `?` per id, comma-separated. For the ids {4, 9}, the SQL becomes `SELECT * FROM
    // eventmodel WHERE uid IN (?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled statement must be sized to the exact placeholder count, here one per id.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each id in array order from index 1, so {4, 9} binds 4 at index 1 and 9 at index 2.
    // Duplicate ids match the same row only once, and ids with no row are simply absent from the
    // result.
    for (int _item : transactionIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EventModel _item_1;
        final JSONObject _tmpEventData;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEventData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEventData);
        }
        _tmpEventData = __convertor.fromString(_tmp);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __convertor.fromTimestamp(_tmp_1);
        final Date _tmpUpdatedAt;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = __convertor.fromTimestamp(_tmp_2);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1 = new EventModel(_tmpEventData,_tmpUid,_tmpCreatedAt,_tmpUpdatedAt,_tmpStatus);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters need to be registered on the database for this DAO, because `__convertor`
    // is created directly in a field of this class.
    return Collections.emptyList();
  }
}
