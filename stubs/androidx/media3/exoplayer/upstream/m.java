// Stand-in for media3's Loader (obfuscated; no public media3 1.4.1 member under this name): its RETRY (d) and DONT_RETRY (e) actions.
package androidx.media3.exoplayer.upstream;

public final class m {
    public static final h_2 d = new h_2(0);
    public static final h_2 e = new h_2(2);

    private m() {
    }
}
