/*
 * Inserts one RequestedScope row straight into the database from DatabaseHelper, then reads every
 * row back through ScopeStore.findAll. It checks that the newest result carries the generated row
 * id and each inserted value. The database belongs to the Robolectric application, so no device is
 * needed.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.amazon.identity.auth.device.dataobject.RequestedScope;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Login-with-Amazon scope store reads back the rows kept in the local store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScopeStoreTest {
    @Test
    public void readsEveryColumnOfAStoredScope() {
        SQLiteDatabase db = DatabaseHelper.getDatabase(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("Scope", "profile");
        row.put("AppFamilyId", "family-1");
        row.put("DirectedId", "amzn1.account.X");
        row.put("AtzAccessTokenId", 7L);
        row.put("AtzRefreshTokenId", 9L);
        // insert returns the new row's id, or -1 on failure, and the first assertion compares the
        // read-back object with this id.
        long id = db.insert("RequestedScope", null, row);

        List<?> rows = new ScopeStore(db).findAll();
        // The newest row is taken as the last element, so the test relies on findAll listing rows
        // in insertion order.
        RequestedScope scope = (RequestedScope) rows.get(rows.size() - 1);
        assertEquals(id, scope.a);
        assertEquals("profile", scope.b);
        assertEquals("family-1", scope.c);
        assertEquals("amzn1.account.X", scope.d);
        assertEquals(7L, scope.e_3);
        assertEquals(9L, scope.f);
    }
}
