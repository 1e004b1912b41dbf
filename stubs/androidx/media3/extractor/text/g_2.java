// Stand-in for media3's SubtitleExtractor (obfuscated; no public media3 1.4.1 member under this name): d holds every sample, k the seek
// time (-9223372036854775807L = unset), and b writes a sample to the output (kept in written).
package androidx.media3.extractor.text;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    public final List<f_2> d = new ArrayList<>();
    public long k = -9223372036854775807L;
    public final List<f_2> written = new ArrayList<>();

    public void b(f_2 sample) {
        written.add(sample);
    }
}
