// Stand-in for media3's SampleQueue.UpstreamFormatChangedListener (obfuscated, format argument dropped by R8;
// media3 is not served).
package androidx.media3.exoplayer.source;

public interface U {
    void a();
}
