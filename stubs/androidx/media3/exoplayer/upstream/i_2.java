// Stand-in for media3's Loader.Callback (obfuscated; no public media3 1.4.1 member under this name): load error r, canceled K, completed A.
package androidx.media3.exoplayer.upstream;

import androidx.annotation.Nullable;
import java.io.IOException;

public interface i_2<T extends k_2> {
    @Nullable h_2 r(@Nullable T loadable, long elapsedMs, long durationMs, @Nullable IOException error, int errorCount);

    void K(@Nullable T loadable, long elapsedMs, long durationMs, boolean released);

    void A(@Nullable T loadable, long elapsedMs, long durationMs);
}
