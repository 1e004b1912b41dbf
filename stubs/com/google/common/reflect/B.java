// Stand-in for an R8-merged class kept under this obfuscated Guava name (media3's BundledExtractorsAdapter: the
// progressive media extractor made from an extractors factory a).
package com.google.common.reflect;

public final class B implements androidx.media3.exoplayer.source.H {
    public final androidx.media3.extractor.r a;
    private final int kind;

    public B(androidx.media3.extractor.r extractorsFactory, int kind) {
        this.a = extractorsFactory;
        this.kind = kind;
    }
}
