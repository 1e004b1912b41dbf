// Stand-in for media3's DefaultTrackSelector.TrackInfo.Factory (obfuscated; media3 not on the build): d lists the
// track infos of one track group.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.L;
import com.google.common.collect.ImmutableList;

public interface l_2<T> {
    ImmutableList<T> d(int rendererIndex, L group, int[] formatSupport);
}
