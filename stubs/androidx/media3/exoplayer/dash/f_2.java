// Stand-in for an R8-merged media3 DASH class (obfuscated; media3 is not served): x records a load error.
package androidx.media3.exoplayer.dash;

import java.io.IOException;

public class f_2 {
    public IOException a;

    public void x(IOException error) {
        a = error;
    }
}
