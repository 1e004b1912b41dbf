// Stand-in for media3's ExtractorsFactory (obfuscated; media3 not on the build).
package androidx.media3.extractor;

public interface r {
}
