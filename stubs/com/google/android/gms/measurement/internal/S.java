// Stand-in for Google Analytics' measurement service holder (obfuscated; not served under these names): zzj() gives
// its log channels — error f..h (service, monitor, plain), warning i..k, info l, debug m, verbose n.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class S {
    public static final class Channels {
        public final F f = new F(Log.ERROR);
        public final F g = new F(Log.ERROR);
        public final F h = new F(Log.ERROR);
        public final F i = new F(Log.WARN);
        public final F j = new F(Log.WARN);
        public final F k = new F(Log.WARN);
        public final F l = new F(Log.INFO);
        public final F m = new F(Log.DEBUG);
        public final F n = new F(Log.VERBOSE);
    }

    private final Channels channels = new Channels();

    public Channels zzj() {
        return channels;
    }
}
