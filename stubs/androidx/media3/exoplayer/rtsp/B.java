// Stand-in for media3 RTSP's RtspSessionTiming (obfuscated; media3-exoplayer-rtsp is not served): start a and stop b, in ms.
package androidx.media3.exoplayer.rtsp;

public final class B {
    public final long a;
    public final long b;

    public B(long startTimeMs, long stopTimeMs) {
        this.a = startTimeMs;
        this.b = stopTimeMs;
    }
}
