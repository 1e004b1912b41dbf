// Stand-in for an R8-merged media3 holder (obfuscated; no public media3 1.4.1 member under this name): the lock b guarding the flag c that
// says whether loaded chunks may be handed on.
package androidx.media3.exoplayer.util;

public final class a_2 {
    public static final Object b = new Object();
    public static boolean c = true;

    private a_2() {
    }
}
