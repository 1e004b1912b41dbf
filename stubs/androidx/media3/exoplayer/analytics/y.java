// Stand-in for media3's PlayerId (obfuscated; media3 not on the build).
package androidx.media3.exoplayer.analytics;

public final class y {
}
