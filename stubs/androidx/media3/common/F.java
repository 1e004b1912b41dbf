// Stand-in for media3's Player.Listener (obfuscated; media3 1.4.1 is served but its Java compile needs more than the
// 2 GB build heap): the cue callback, media metadata e, audio attributes a, cue group f, metadata g, b (S); each a
// no-op by default, as in Player.Listener.
package androidx.media3.common;

import java.util.List;

public interface F {
    void onCues(List<?> cues);

    default void e(B mediaMetadata) {}

    default void a(f_2 audioAttributes) {}

    default void f(androidx.media3.common.text.b_2 cueGroup) {}

    default void g(Metadata metadata) {}

    default void b(S value) {}
}
