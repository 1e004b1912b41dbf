// Stand-in for the app-indexing protobuf-lite ByteString (obfuscated; play-services-appindexing is not served).
package com.google.android.gms.internal.icing;

public final class i_2 {
    private final byte[] bytes;

    public i_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
