// Stand-in for the flush state of ExoPlayer's AsynchronousMediaCodecCallback (private there; obfuscated): lock a,
// shut-down flag l, pending flush count k, the error m of a flush that ran once too often; a() ends a flush.
package com.google.android.exoplayer2.mediacodec;

public class d_2 {
    public final Object a = new Object();
    public boolean l;
    public long k;
    public IllegalStateException m;
    public int completedFlushes;

    public void a() {
        completedFlushes++;
    }
}
