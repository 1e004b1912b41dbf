// Stand-in for media3's Loader.Loadable (obfuscated; media3 is not served).
package androidx.media3.exoplayer.upstream;

public interface k_2 {
}
