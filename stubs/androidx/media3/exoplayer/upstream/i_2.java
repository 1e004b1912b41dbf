// Stand-in for media3's Loader.Callback (obfuscated; media3 is not served): load error r, canceled K, completed A.
package androidx.media3.exoplayer.upstream;

import java.io.IOException;

public interface i_2<T extends k_2> {
    h_2 r(T loadable, long elapsedMs, long durationMs, IOException error, int errorCount);

    void K(T loadable, long elapsedMs, long durationMs, boolean released);

    void A(T loadable, long elapsedMs, long durationMs);
}
