// Stand-in for the R8 switch map of Google Analytics' 5-value log level enum (obfuscated): ordinal -> case.
package com.google.android.gms.measurement.internal;

public final class U {
    public static final int[] a = {1, 2, 3, 4, 5};

    private U() {
    }
}
