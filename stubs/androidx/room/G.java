// Stand-in for Room's SharedSQLiteStatement as R8 left it under this obfuscated name: the real class keeps
// createNewStatement private; here a subclass compiles its query on its own database.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class G extends SharedSQLiteStatement {
    private final RoomDatabase database;

    public G(RoomDatabase database) {
        super(database);
        this.database = database;
    }

    public static SupportSQLiteStatement _access$createNewStatement(G statement) {
        return statement.database.compileStatement(statement.createQuery());
    }
}
