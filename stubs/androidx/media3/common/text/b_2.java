// Stand-in for media3's CueGroup (obfuscated; media3 not on the build): the value a listener is told.
package androidx.media3.common.text;

public final class b_2 {
}
