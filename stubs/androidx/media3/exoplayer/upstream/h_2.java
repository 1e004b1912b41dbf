// Stand-in for media3's Loader.LoadErrorAction (obfuscated; no public media3 1.4.1 member under this name): action type a.
package androidx.media3.exoplayer.upstream;

public final class h_2 {
    public final int a;

    public h_2(int type) {
        this.a = type;
    }
}
