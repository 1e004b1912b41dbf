package com.google.android.gms.internal.base;

import android.os.Build;

public abstract class e_2 {
    // PendingIntent.FLAG_MUTABLE on Android 12 (API 31) and later, otherwise no flag.
    public static final int a = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
