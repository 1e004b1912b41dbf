// Stand-in for media3's SubtitleExtractor.Sample (obfuscated; no public media3 1.4.1 member under this name): a the encoded cues, b the
// sample time in microseconds.
package androidx.media3.extractor.text;

public final class f_2 {
    public final byte[] a;
    public final long b;

    public f_2(byte[] data, long timeUs) {
        this.a = data;
        this.b = timeUs;
    }
}
