// Stand-in for media3 RTSP's RtspTrackTiming (obfuscated; media3-exoplayer-rtsp is not served): RTP timestamp a, sequence number b,
// track URI c.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

public final class C {
    public final long a;
    public final int b;
    public final Uri c;

    public C(long rtpTimestamp, int sequenceNumber, Uri uri) {
        this.a = rtpTimestamp;
        this.b = sequenceNumber;
        this.c = uri;
    }
}
