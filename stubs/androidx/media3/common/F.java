// Stand-in for media3's Player.Listener (obfuscated; media3 is not served): the cue callback.
package androidx.media3.common;

import java.util.List;

public interface F {
    void onCues(List<?> cues);
}
