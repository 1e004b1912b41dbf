// Stand-in for media3's DefaultTrackSelector.Parameters (obfuscated; media3 not on the build).
package androidx.media3.exoplayer.trackselection;

public final class i_2 {
}
