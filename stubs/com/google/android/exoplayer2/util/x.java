// Stand-in for ExoPlayer's Log level holder (obfuscated; private in ExoPlayer's Log): a is the log level
// (0 = all).
package com.google.android.exoplayer2.util;

public final class x {
    public static int a = 0;

    private x() {
    }
}
