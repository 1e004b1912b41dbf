// Stand-in for an R8-merged media3 holder (obfuscated; media3 is not served): the lock b guarding the flag c that
// says whether loaded chunks may be handed on.
package androidx.media3.exoplayer.util;

public final class a_2 {
    public static final Object b = new Object();
    public static boolean c = true;

    private a_2() {
    }
}
