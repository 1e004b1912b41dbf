// Stand-in for Crashlytics' KeysMap as R8 left it (obfuscated; package-private in firebase-crashlytics): a holds the
// custom keys.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public final Map<String, String> a = new HashMap<>();
}
