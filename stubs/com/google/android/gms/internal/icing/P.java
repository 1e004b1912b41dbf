// Stand-in for the app-indexing protobuf-lite Schema (obfuscated; play-services-appindexing is not served):
// a = serialized size of a message, d = write the message's fields through writer.
package com.google.android.gms.internal.icing;

public interface P<T> {
    int a(T message);

    void d(T message, Object writer);
}
