// Stand-in for media3's MediaMetadata (obfuscated; media3 not on the build): the value a listener is told.
package androidx.media3.common;

public final class B {
}
