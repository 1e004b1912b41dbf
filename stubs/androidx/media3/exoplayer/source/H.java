// Stand-in for media3's ProgressiveMediaExtractor (obfuscated; media3 not on the build).
package androidx.media3.exoplayer.source;

public interface H {
}
