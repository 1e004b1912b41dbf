// Stand-in for media3 RTSP's merged Runnable (obfuscated; media3-exoplayer-rtsp is not served): kind 1 finishes the period's prepare.
package androidx.media3.exoplayer.rtsp;

public final class o implements Runnable {
    private final r period;
    private final int kind;

    public o(r period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) period.c();
    }
}
