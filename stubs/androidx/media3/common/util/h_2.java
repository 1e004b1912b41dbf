// Stand-in for media3's ListenerSet.Event (obfuscated; no public media3 1.4.1 member under this name): an event told to one listener.
package androidx.media3.common.util;

public interface h_2<T> {
    void invoke(T listener);
}
