// Stand-in for media3's Metadata (media3 not on the build): the value a listener is told.
package androidx.media3.common;

public final class Metadata {
}
