// Stand-in for media3's Util (obfuscated; media3 not on the build): k = constrainValue.
package androidx.media3.common.util;

public final class s {
    private s() {
    }

    public static long k(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
