// Stand-in for Firebase Messaging's preferences accessor, moved by R8 under this obfuscated name (firebase-messaging
// is not served): a(context) = the "com.google.firebase.messaging" preferences.
package com.google.android.gms.internal.mlkit_common;

import android.content.Context;
import android.content.SharedPreferences;

public final class Z6 {
    private Z6() {
    }

    public static SharedPreferences a(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
