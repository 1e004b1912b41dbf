// Stand-in for media3 RTSP's RtpLoadInfo (obfuscated; media3-exoplayer-rtsp is not served): a track and its loadable b.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

public final class p {
    public final u c;
    public final f_2 b;

    public p(u track) {
        this.c = track;
        this.b = new f_2(track);
    }

    /** The track URI. */
    public Uri a() {
        return c.b;
    }
}
