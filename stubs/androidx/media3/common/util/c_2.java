// Stand-in for media3's Consumer (obfuscated; media3 not on the build).
package androidx.media3.common.util;

public interface c_2<T> {
    void accept(T value);
}
