// Stand-in for media3's AnalyticsListener (obfuscated; media3 is not served); nothing is called through it here.
package androidx.media3.exoplayer.analytics;

public interface b_2 {
}
