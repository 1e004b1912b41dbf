/*
 * Builds Profile objects from cursor rows for a single shared store over one SQLite database,
 * which getInstance creates on its first call. Column 1 is passed through Codec. Column 3 is
 * decrypted by the shared ListenerBridge when it carries the "AES_00|" prefix. Any failure while
 * reading a row returns null rather than throwing.
 */
package app.bridge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;
import com.amazon.identity.auth.device.dataobject.Profile;

public final class ProfileStore extends androidx.media3.common.h_2 {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static ProfileStore instance;
    /**
     * Holds the Context from the first getInstance call; N takes that context from it to build the
     * decryptor.
     */
    public static ContextCache dataSource;
    
    public ProfileStore(final SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }
    
    /**
     * Synchronized so the store and its ContextCache are created only once, even if calls overlap;
     * later calls ignore their own context. attach runs on every call, not only the first.
     */
    public static synchronized ProfileStore getInstance(final Context context) {
        if (ProfileStore.instance == null) {
            instance = new ProfileStore(DatabaseHelper.getDatabase(context));
            dataSource = new ContextCache(context, "ProfileDataSource");
        }
        dataSource.attach(instance);
        return instance;
    }
    
    @Override
    public final String U() {
        return "Profile";
    }
    
	@Override
    public final AbstractDataObject N(final Cursor cursor) {
        Profile profile = null;
        // An empty cursor returns null. Exceptions are swallowed here, so any error reading a
        // column also returns null. A null column 3 fails at startsWith and ends up here too.
        if (cursor.getCount() != 0) {
            try {
                final Profile profile2 = new Profile();
                profile2.a = cursor.getLong(K(cursor, 0));
                profile2.b = cursor.getString(K(cursor, 2));
				profile2.d = Codec.wrap(Codec.parse(cursor.getString(K(cursor, 1))));
                final ContextCache dataSource = ProfileStore.dataSource;
                String string = cursor.getString(K(cursor, 3));
                // Values carrying this prefix are stored encrypted
                if (string.startsWith("AES_00|")) {
                    try {
                        final Context context = dataSource.context;
                        final ListenerBridge encryptor;
                        // The shared ListenerBridge is created lazily under its class lock, so
                        // concurrent reads use one instance.
                        synchronized (ListenerBridge.class) {
                            if (ListenerBridge.instance == null) {
                                ListenerBridge.instance = new ListenerBridge(context, 0);
                            }
                            encryptor = ListenerBridge.instance;
                        }
                        string = encryptor.decrypt(string);
                    }
                    catch (Exception ex) {
                        // A failed decryption still returns the profile, with this field set to
                        // null.
                        string = null;
                    }
                }
				profile2.c = string;
				profile = profile2;
            }
            catch (Exception ex) {
                ex.getMessage();
            }
        }
        return profile;
    }
    
    @Override
    public final String[] R() {
        return Profile.e_3;
    }
}
