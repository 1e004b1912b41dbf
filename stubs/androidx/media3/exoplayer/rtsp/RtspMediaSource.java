// Stand-in for media3-exoplayer-rtsp's RtspMediaSource (media3-exoplayer-rtsp is not served): its two playback exception types.
package androidx.media3.exoplayer.rtsp;

import java.io.IOException;

/**
 * Holds only its exceptions, while the library class is a Factory-built media source.
 */
public final class RtspMediaSource {
    private RtspMediaSource() {
    }

    public static class RtspPlaybackException extends IOException {
        public RtspPlaybackException(String message) {
            super(message);
        }

        public RtspPlaybackException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class RtspUdpUnsupportedTransportException extends RtspPlaybackException {
        public RtspUdpUnsupportedTransportException(String message) {
            super(message);
        }
    }
}
