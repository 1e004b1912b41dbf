// Stand-in for media3's AnalyticsCollector (obfuscated; media3 is not served): it hears load errors like any
// media source event listener.
package androidx.media3.exoplayer.analytics;

public interface r extends androidx.media3.exoplayer.source.C {
}
