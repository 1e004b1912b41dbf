// Stand-in for media3 RTSP's RtspLoaderWrapper (obfuscated; media3-exoplayer-rtsp is not served): the load info a of one track of
// period; b() starts it, a() cancels it (d).
package androidx.media3.exoplayer.rtsp;

public final class q {
    public final r period;
    public final p a;
    public final int trackId;
    public boolean started;
    public boolean d;

    public q(r period, u track, int trackId, Object channelFactory) {
        this.period = period;
        this.a = new p(track);
        this.trackId = trackId;
    }

    /** Cancels the load. */
    public void a() {
        d = true;
    }

    /** Starts the load. */
    public void b() {
        started = true;
    }
}
