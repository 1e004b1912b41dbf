// Stand-in for media3's DefaultTrackSelector.TrackInfo.Factory (obfuscated; package-private in the served media3): d lists the
// track infos of one track group.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;
import com.google.common.collect.ImmutableList;

public interface l_2<T> {
    ImmutableList<T> d(int rendererIndex, TrackGroup group, int[] formatSupport);
}
