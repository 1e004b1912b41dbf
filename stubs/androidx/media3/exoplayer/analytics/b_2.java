// Stand-in for media3's AnalyticsListener (obfuscated; no public media3 1.4.1 member under this name); nothing is called through it here.
package androidx.media3.exoplayer.analytics;

public interface b_2 {
}
