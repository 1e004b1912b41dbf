// Stand-in for the app-indexing protobuf-lite Internal (obfuscated; play-services-appindexing is not served): a = UTF-8.
package com.google.android.gms.internal.icing;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class w {
    public static final Charset a = StandardCharsets.UTF_8;

    private w() {
    }
}
