// Stand-in for media3's AudioAttributes (obfuscated; media3 not on the build): the value a listener is told.
package androidx.media3.common;

public final class f_2 {
}
