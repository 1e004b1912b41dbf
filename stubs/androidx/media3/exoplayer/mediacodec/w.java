// Stand-in for media3's MediaCodecUtil.ScoreProvider (obfuscated; media3 not on the build): b scores a codec.
package androidx.media3.exoplayer.mediacodec;

public interface w<T> {
    int b(T value);
}
