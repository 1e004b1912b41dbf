// Stand-in for media3's ListenerSet.Event (obfuscated; media3 is not served): an event told to one listener.
package androidx.media3.common.util;

public interface h_2<T> {
    void invoke(T listener);
}
