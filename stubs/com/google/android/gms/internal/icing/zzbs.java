// Stand-in for the app-indexing protobuf-lite AbstractMessageLite (play-services-appindexing is not served): its
// memoized serialized size (b, -1 until c sets it).
package com.google.android.gms.internal.icing;

public abstract class zzbs {
    private int memoizedSerializedSize = -1;

    public int b() {
        return memoizedSerializedSize;
    }

    public void c(int size) {
        memoizedSerializedSize = size;
    }
}
