// Stand-in for media3's ProgressiveMediaExtractor.Factory (obfuscated; media3 not on the build).
package androidx.media3.exoplayer.source;

public interface G {
    H e(androidx.media3.exoplayer.analytics.y playerId);
}
