// Stand-in for media3's DefaultTrackSelector track info (obfuscated; package-private in the served media3): one track of a group
// with its renderer index, the selector parameters and its format support.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

public final class g_2 {
    public final int a;
    public final TrackGroup b;
    public final int c;
    public final DefaultTrackSelector.Parameters d;
    public final int e;

    public g_2(int rendererIndex, TrackGroup group, int trackIndex, DefaultTrackSelector.Parameters parameters, int formatSupport) {
        this.a = rendererIndex;
        this.b = group;
        this.c = trackIndex;
        this.d = parameters;
        this.e = formatSupport;
    }
}
