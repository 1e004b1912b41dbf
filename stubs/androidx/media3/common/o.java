// Stand-in for media3's Format (obfuscated; media3 not on the build): n_2 is the sample MIME type.
package androidx.media3.common;

public final class o {
    public final String n_2;

    public o(String sampleMimeType) {
        this.n_2 = sampleMimeType;
    }
}
