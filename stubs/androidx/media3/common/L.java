// Stand-in for media3's TrackGroup (obfuscated; media3 not on the build): a is the number of tracks.
package androidx.media3.common;

public final class L {
    public final int a;

    public L(int length) {
        this.a = length;
    }
}
