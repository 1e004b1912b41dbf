// Stand-in for media3 DASH's RangedUri (obfuscated; no public media3 1.4.1 member under this name): start a, length b, reference c.
package androidx.media3.exoplayer.dash.manifest;

public final class i_2 {
    public final long a;
    public final long b;
    public final String c;

    public i_2(String reference, long start, long length) {
        this.c = reference;
        this.a = start;
        this.b = length;
    }
}
