// Stand-in for media3's Assertions (obfuscated; no public media3 1.4.1 member under this name): h = checkNotNull.
package androidx.media3.common.util;

public final class a_2 {
    private a_2() {
    }

    public static <T> T h(@androidx.annotation.Nullable T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
