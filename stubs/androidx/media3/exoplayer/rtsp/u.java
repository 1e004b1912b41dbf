// Stand-in for media3 RTSP's RtspMediaTrack (obfuscated; media3-exoplayer-rtsp is not served): the track's control URI b.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

public final class u {
    public final Uri b;

    public u(Uri uri) {
        this.b = uri;
    }
}
