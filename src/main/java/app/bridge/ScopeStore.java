/*
 * Builds a RequestedScope from a cursor row by copying columns 0 to 5, by index, into its fields.
 * Columns 0, 4 and 5 are read as longs and columns 1 to 3 as strings.
 */
package app.bridge;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;
import com.amazon.identity.auth.device.dataobject.RequestedScope;

public final class ScopeStore extends androidx.media3.common.h_2 {
    public static ScopeStore instance;
    
    public ScopeStore(final SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }
    
    @Override
    public final String U() {
        return "RequestedScope";
    }
    
	@Override
    public final AbstractDataObject N(final Cursor cursor) {
        RequestedScope requestedScope = null;
        // An empty cursor returns null. Because the exception is swallowed, a failed column read
        // also returns null, and callers cannot tell the two cases apart.
        if (cursor.getCount() != 0) {
            try {
                final RequestedScope requestedScope2 = new RequestedScope();
                requestedScope2.a = cursor.getLong(K(cursor, 0));
                requestedScope2.b = cursor.getString(K(cursor, 1));
                requestedScope2.c = cursor.getString(K(cursor, 2));
                requestedScope2.d = cursor.getString(K(cursor, 3));
                requestedScope2.e_3 = cursor.getLong(K(cursor, 4));
                requestedScope2.f = cursor.getLong(K(cursor, 5));
                requestedScope = requestedScope2;
            }
            catch (Exception ex) {
                ex.getMessage();
            }
        }
        return requestedScope;
    }
    
    @Override
    public final String[] R() {
        return RequestedScope.g;
    }
}
