// Stand-in for media3's CueGroup (obfuscated; no public media3 1.4.1 member under this name): the value a listener is told.
package androidx.media3.common.text;

public final class b_2 {
}
