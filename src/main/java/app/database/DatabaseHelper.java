/*
 * Opens one SQLite file at schema version 1 through a single helper shared by the whole process,
 * and creates two tables the first time the file is opened. Callers reach the database only
 * through getDatabase, which returns a writable handle.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Login-with-Amazon local store: one database holding the Profile and RequestedScope tables that
 * app.bridge.ProfileStore and ScopeStore read.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Built on the first getDatabase call and reused after that. The synchronized static method
     * keeps two threads from building two helpers.
     */
    private static DatabaseHelper helper;

    private DatabaseHelper(Context context) {
        super(context, "LWAStore.db", null, 1);
    }

    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (helper == null) {
            // The application context outlives any activity that calls in. The given context is
            // used only when getApplicationContext returns null.
            helper = new DatabaseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets both statements run without error on a file that already has the
        // tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS Profile (rowid INTEGER PRIMARY KEY AUTOINCREMENT, ExpirationTime TEXT, AppId TEXT, Data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS RequestedScope (rowid INTEGER PRIMARY KEY AUTOINCREMENT, Scope TEXT, AppFamilyId TEXT, DirectedId TEXT, AtzAccessTokenId INTEGER, AtzRefreshTokenId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
