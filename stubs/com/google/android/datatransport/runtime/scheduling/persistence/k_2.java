// Stand-in for transport-runtime's SQLiteEventStore as R8 left its members reachable (obfuscated): a the database,
// b the wall clock, d the store settings (d = event clean-up age in ms), g records dropped events per log source
// and reason, p runs a function over a cursor and closes it.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public class k_2 {
    public interface WallClock {
        long a();
    }

    public static final class Config {
        public final long d;

        public Config(long eventCleanUpAgeMs) {
            this.d = eventCleanUpAgeMs;
        }
    }

    private final SQLiteDatabase database;
    public final WallClock b;
    public final Config d;

    public k_2(SQLiteDatabase database, WallClock wallClock, Config config) {
        this.database = database;
        this.b = wallClock;
        this.d = config;
    }

    public SQLiteDatabase a() {
        return database;
    }

    public void g(int eventsDroppedCount, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase db = a();
        String[] args = {logSource, Integer.toString(reason.getNumber())};
        boolean exists = (Boolean) p(
                db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args),
                (i_2<Cursor, Boolean>) cursor -> cursor.getCount() > 0);
        if (exists) {
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                    + " WHERE log_source = ? AND reason = ?", new Object[] {eventsDroppedCount, logSource, reason.getNumber()});
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.getNumber());
            values.put("events_dropped_count", eventsDroppedCount);
            db.insert("log_event_dropped", null, values);
        }
    }

    @SuppressWarnings("unchecked")
    public static Object p(Cursor cursor, i_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
