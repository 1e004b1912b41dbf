// Stand-in for media3's MediaCodecUtil.ScoreProvider (obfuscated; package-private in the served media3): b scores a codec.
package androidx.media3.exoplayer.mediacodec;

public interface w<T> {
    int b(@androidx.annotation.Nullable T value);
}
