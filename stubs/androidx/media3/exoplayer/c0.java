// Stand-in for media3's MediaSourceList as R8 left it (obfuscated; its fields are private in the served media3): j is the event listener it forwards to.
package androidx.media3.exoplayer;

public class c0 {
    public Object j;

    public c0(Object eventListener) {
        this.j = eventListener;
    }
}
