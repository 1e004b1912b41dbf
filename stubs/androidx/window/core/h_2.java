// Stand-in for androidx.window's Version (obfuscated; androidx.window is not on the build): major a, minor b, patch c.
package androidx.window.core;

public final class h_2 {
    public final int a;
    public final int b;
    public final int c;

    public h_2(int major, int minor, int patch) {
        this.a = major;
        this.b = minor;
        this.c = patch;
    }
}
