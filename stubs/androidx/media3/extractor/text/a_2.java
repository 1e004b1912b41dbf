// Stand-in for media3's CuesWithTiming (obfuscated; media3 not on the build): a the cues, b the start time and c
// the duration, in microseconds.
package androidx.media3.extractor.text;

import java.util.List;

public final class a_2 {
    public final List<?> a;
    public final long b;
    public final long c;

    public a_2(List<?> cues, long startTimeUs, long durationUs) {
        this.a = cues;
        this.b = startTimeUs;
        this.c = durationUs;
    }
}
