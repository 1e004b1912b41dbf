// Stands in for the builder of the measurement user-attribute message l1 as the app's build named it (the served
// builder, zzgl, builds the library's own copy of that message): a builder over l1's default instance.
package com.google.android.gms.internal.measurement;

public final class k1 {
    final GeneratedMessageLite defaultInstance;

    public k1(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
