// Stand-in for media3's Loader.Loadable (obfuscated; no public media3 1.4.1 member under this name).
package androidx.media3.exoplayer.upstream;

public interface k_2 {
}
