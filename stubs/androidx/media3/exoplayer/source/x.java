// Stand-in for media3's MediaSource.MediaPeriodId (obfuscated; media3 is not served): period uid a.
package androidx.media3.exoplayer.source;

public final class x {
    public final Object a;

    public x(Object periodUid) {
        this.a = periodUid;
    }
}
