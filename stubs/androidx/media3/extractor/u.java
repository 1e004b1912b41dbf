// Stand-in for media3's FlacStreamMetadata (obfuscated; media3 not on the build): f is the sample rate, k the
// total sample count.
package androidx.media3.extractor;

public final class u {
    public final int f;
    public final long k;

    public u(int sampleRate, long totalSamples) {
        this.f = sampleRate;
        this.k = totalSamples;
    }
}
