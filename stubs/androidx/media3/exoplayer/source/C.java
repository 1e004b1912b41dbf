// Stand-in for media3's MediaSourceEventListener callback (obfuscated; media3 is not served): i = onLoadError.
package androidx.media3.exoplayer.source;

import java.io.IOException;

public interface C {
    void i(int windowIndex, x mediaPeriodId, p loadEventInfo, androidx.media3.exoplayer.rtsp.reader.g_2 mediaLoadData,
           IOException error, boolean wasCanceled);
}
