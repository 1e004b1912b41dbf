// Stand-in for Login with Amazon's local-database data source (its AbstractDataSource, which R8 moved under this
// obfuscated name): a table of data objects read through the subclass's table name, columns and row mapper.
package androidx.media3.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;

import java.util.ArrayList;
import java.util.List;

public abstract class h_2 {
    protected final SQLiteDatabase db;

    public h_2(SQLiteDatabase db) {
        this.db = db;
    }

    /** Table name. */
    public abstract String U();

    /** Maps the cursor's current row. */
    public abstract AbstractDataObject N(Cursor cursor);

    /** Column names, in the order the row mapper indexes them. */
    public abstract String[] R();

    public final int K(Cursor cursor, int column) {
        return cursor.getColumnIndex(R()[column]);
    }

    /** Every row of the table, mapped. */
    public List<AbstractDataObject> findAll() {
        List<AbstractDataObject> rows = new ArrayList<>();
        try (Cursor cursor = db.query(U(), R(), null, null, null, null, null)) {
            while (cursor.moveToNext()) rows.add(N(cursor));
        }
        return rows;
    }
}
