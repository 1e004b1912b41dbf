// Stand-in for media3's BinarySearchSeeker.SeekTimestampConverter (obfuscated; media3 not on the build).
package androidx.media3.extractor;

public interface g_2 {
    long a(long timeUs);
}
