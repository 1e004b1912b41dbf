// Stand-in for an R8-merged media3 DASH class (obfuscated; no public media3 1.4.1 member under this name): x records a load error.
package androidx.media3.exoplayer.dash;

import java.io.IOException;

public class f_2 {
    public IOException a;

    public void x(IOException error) {
        a = error;
    }
}
