// Stand-in for media3's LoadEventInfo (obfuscated; media3 is not served): load task id a, bytes loaded b.
package androidx.media3.exoplayer.source;

public final class p {
    public final long a;
    public final long b;

    public p(long loadTaskId, long bytesLoaded) {
        this.a = loadTaskId;
        this.b = bytesLoaded;
    }
}
