// Stand-in for media3 DASH's DashSegmentIndex (obfuscated; no public media3 1.4.1 member under this name).
package androidx.media3.exoplayer.dash;

import androidx.media3.exoplayer.dash.manifest.i_2;

public interface g_2 {
    /** Segment number for a time. */
    long D(long timeUs, long periodDurationUs);

    /** Start time of a segment. */
    long b(long segmentNum);

    /** Duration of a segment. */
    long t(long segmentNum, long periodDurationUs);

    /** Segment URL. */
    i_2 y(long segmentNum);

    /** First segment number. */
    long G();

    /** First available segment number. */
    long v(long periodDurationUs, long nowUnixTimeUs);

    /** Segment count. */
    long H(long periodDurationUs);

    /** Available segment count. */
    long I(long periodDurationUs, long nowUnixTimeUs);

    /** When the next segment becomes available. */
    long x(long periodDurationUs, long nowUnixTimeUs);

    /** Whether segments are listed explicitly. */
    boolean E();
}
