// Stand-in for media3's MediaSourceEventListener (media3 is not served): its EventDispatcher's window index a and
// media period id b.
package androidx.media3.exoplayer.source;

public interface MediaSourceEventListener {
    final class EventDispatcher {
        public final int a;
        public final x b;

        public EventDispatcher(int windowIndex, x mediaPeriodId) {
            this.a = windowIndex;
            this.b = mediaPeriodId;
        }
    }
}
