// Stand-in for Firebase Messaging's SharedPreferencesQueue as R8 left it under this obfuscated androidx name: the
// preferences d and key b it is kept under, the separator c and the queue e.
package androidx.core.provider;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class d_2 {
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e = new ArrayDeque<String>();

    public d_2(SharedPreferences preferences, String key, String separator) {
        this.d = preferences;
        this.b = key;
        this.c = separator;
    }
}
