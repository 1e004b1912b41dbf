// Stand-in for media3 RTSP's RtspMediaPeriod (obfuscated; media3-exoplayer-rtsp is not served): the state its internal listener
// reads and writes — loader wrappers e, selected load infos, pending seeks, preparation and playback errors.
package androidx.media3.exoplayer.rtsp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class r {
    public static final long TIME_UNSET = -9223372036854775807L;

    /** The RTSP client; p is its session state. */
    public static final class Client {
        public int p;
    }

    /** The period's listener. */
    public static final class Listener {
        public B timing;
        public boolean seekingUnsupported;

        /** The session timing became known. */
        public void u(B timing) {
            this.timing = timing;
        }

        /** A selected track has no timing in the PLAY response: seeking is not supported. */
        public void t() {
            seekingUnsupported = true;
        }
    }

    public final Handler b = new Handler(Looper.getMainLooper());
    public final Client d = new Client();
    public final ArrayList<q> e = new ArrayList<>();
    public final Object h;
    public final List<p> selectedLoadInfos = new ArrayList<>();
    public final Listener listener = new Listener();
    /** Prepared. */
    public boolean s_2;
    /** Preparation error. */
    public IOException k;
    /** Playback error. */
    public IOException l;
    /** Port binding retries. */
    public int u;
    /** Using RTP over TCP. */
    public boolean v;
    /** Seek to be redone once the session restarts. */
    public boolean q;
    public long bufferedPositionUs;
    public long requestedSeekPositionUs = TIME_UNSET;
    public long pendingSeekPositionUs = TIME_UNSET;
    public long pendingSeekPositionUsForTcpRetry = TIME_UNSET;

    public r(Object rtpDataChannelFactory) {
        this.h = rtpDataChannelFactory;
    }

    /** Buffered position. */
    public long l() {
        return bufferedPositionUs;
    }

    /** Seeks to positionUs. */
    public void g(long positionUs) {
        requestedSeekPositionUs = positionUs;
        pendingSeekPositionUs = positionUs;
    }

    /** Finishes preparing once the tracks are known. */
    public void c() {
        s_2 = true;
    }

    /** Retries the session over RTP/TCP. */
    public static void y(r period) {
        period.v = true;
    }

    public static Listener p(r period) {
        return period.listener;
    }

    public static List<p> o(r period) {
        return period.selectedLoadInfos;
    }

    /** Whether a seek is pending. */
    public static boolean r(r period) {
        return period.pendingSeekPositionUs != TIME_UNSET;
    }

    public static void b(r period) {
        period.requestedSeekPositionUs = TIME_UNSET;
    }

    public static void v(r period) {
        period.pendingSeekPositionUs = TIME_UNSET;
    }

    public static void k(r period) {
        period.pendingSeekPositionUsForTcpRetry = TIME_UNSET;
    }

    public static long a(r period) {
        return period.requestedSeekPositionUs;
    }

    public static long u(r period) {
        return period.pendingSeekPositionUs;
    }

    public static long h(r period) {
        return period.pendingSeekPositionUsForTcpRetry;
    }
}
