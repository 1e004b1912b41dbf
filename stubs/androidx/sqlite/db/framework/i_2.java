// Stand-in for the settings of androidx.sqlite's FrameworkSQLiteOpenHelper as R8 left them under this obfuscated
// name (the real class keeps them private): context a, name b, callback c, no-backup directory d, allow data loss
// on recovery e, write-ahead logging g.
package androidx.sqlite.db.framework;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class i_2 {
    public final Context a;
    public final String b;
    public final SupportSQLiteOpenHelper.Callback c;
    public final boolean d;
    public final boolean e;
    public boolean g;

    public i_2(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory,
               boolean allowDataLossOnRecovery) {
        this.a = context;
        this.b = name;
        this.c = callback;
        this.d = useNoBackupDirectory;
        this.e = allowDataLossOnRecovery;
    }
}
