// Stand-in for media3's SampleQueue.UpstreamFormatChangedListener (obfuscated, format argument dropped by R8;
// no public media3 1.4.1 member under this name).
package androidx.media3.exoplayer.source;

public interface U {
    void a();
}
