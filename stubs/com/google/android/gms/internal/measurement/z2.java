// Stands in for protobuf-lite's RawMessageInfo as the app's build named it (the served one, zzms, takes the
// library's own message interface): a message's schema, i.e. its default instance, the encoded field info and the
// field names it refers to.
package com.google.android.gms.internal.measurement;

public final class z2 {
    final GeneratedMessageLite defaultInstance;
    final String info;
    final Object[] objects;

    public z2(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
