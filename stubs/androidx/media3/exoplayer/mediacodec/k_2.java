// Stand-in for media3's MediaCodecInfo (obfuscated; private members of the served MediaCodecInfo): b is the codec's MIME type, c tells
// whether the codec takes a format (here: one of the MIME types the codec was listed with).
package androidx.media3.exoplayer.mediacodec;

import androidx.media3.common.Format;
import java.util.Arrays;
import java.util.List;

public final class k_2 {
    public final String b;
    private final List<String> supportedMimeTypes;

    public k_2(String mimeType, String... supportedMimeTypes) {
        this.b = mimeType;
        this.supportedMimeTypes = Arrays.asList(supportedMimeTypes);
    }

    public boolean c(Format format, boolean checkPerformance) {
        return supportedMimeTypes.isEmpty() || supportedMimeTypes.contains(format.sampleMimeType);
    }
}
