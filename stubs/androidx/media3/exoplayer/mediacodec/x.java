// Stand-in for media3's MediaCodecUtil (obfuscated; media3 not on the build): b gives the MIME type a decoder of
// another type can also play the format with (E-AC3 JOC as E-AC3, Dolby Vision as HEVC), else null.
package androidx.media3.exoplayer.mediacodec;

import androidx.media3.common.o;

public final class x {
    private x() {
    }

    public static String b(o format) {
        if ("audio/eac3-joc".equals(format.n_2)) return "audio/eac3";
        if ("video/dolby-vision".equals(format.n_2)) return "video/hevc";
        return null;
    }
}
