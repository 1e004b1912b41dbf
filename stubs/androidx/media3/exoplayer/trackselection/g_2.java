// Stand-in for media3's DefaultTrackSelector track info (obfuscated; media3 not on the build): one track of a group
// with its renderer index, the selector parameters and its format support.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.L;

public final class g_2 {
    public final int a;
    public final L b;
    public final int c;
    public final i_2 d;
    public final int e;

    public g_2(int rendererIndex, L group, int trackIndex, i_2 parameters, int formatSupport) {
        this.a = rendererIndex;
        this.b = group;
        this.c = trackIndex;
        this.d = parameters;
        this.e = formatSupport;
    }
}
