// Stand-in for media3's MediaSourceList (obfuscated; media3 is not served): j is the event listener it forwards to.
package androidx.media3.exoplayer;

public class c0 {
    public Object j;

    public c0(Object eventListener) {
        this.j = eventListener;
    }
}
