// Stand-in for media3's MediaLoadData (obfuscated and moved by R8; media3 is not served): data type a.
package androidx.media3.exoplayer.rtsp.reader;

public final class g_2 {
    public final int a;

    public g_2(int dataType) {
        this.a = dataType;
    }
}
