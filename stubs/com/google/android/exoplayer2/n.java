// Stand-in for ExoPlayerImpl's component listener as R8 left its fields reachable (obfuscated; ExoPlayerImpl is
// package-private): a is the player, whose N is its media metadata and q its analytics collector. The collector's
// d.e is the reading media period, g makes an event time for a period (the period and the time it was made) and
// k tells an event to every listener added to it.
package com.google.android.exoplayer2;

import android.os.SystemClock;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.ListenerSet;
import java.util.ArrayList;
import java.util.List;

public final class n {
    public final Player a;

    public n(Player player) {
        this.a = player;
    }

    public static final class Player {
        public MediaMetadata N = MediaMetadata.EMPTY;
        public final Collector q = new Collector();
    }

    public static final class Tracker {
        public MediaSource.MediaPeriodId e;
    }

    public static final class Collector {
        public final Tracker d = new Tracker();
        public final List<Object> listeners = new ArrayList<>();

        public Object[] g(MediaSource.MediaPeriodId mediaPeriodId) {
            return new Object[] {mediaPeriodId, SystemClock.elapsedRealtime()};
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void k(Object eventTime, int eventFlag, ListenerSet.Event event) {
            for (Object listener : listeners) event.invoke(listener);
        }
    }
}
