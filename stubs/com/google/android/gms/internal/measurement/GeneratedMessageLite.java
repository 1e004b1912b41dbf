// Stands in for protobuf-lite's GeneratedMessageLite, the base of the measurement messages (the app's build kept it
// as zzjt; no served measurement runtime has it under that name: 21.3.0 uses zzjt for an unrelated iterator, and its
// own base, zzlb, implements the message interface only through synthetic methods, which javac never accepts as
// implementations, so no javac-compiled message can extend it). k registers a message's default instance, m makes a
// builder, h is each message's operation dispatcher.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageLite {
    private static final Map<Class<?>, GeneratedMessageLite> defaultInstances = new ConcurrentHashMap<>();

    protected static void k(Class<?> type, GeneratedMessageLite defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /** A new builder for this message's type: operation 5 (new builder) of h. */
    protected final Object m() {
        return h(5);
    }

    /**
     * Runs one operation: 1 get memoized is-initialized, 2 set memoized is-initialized, 3 build message info,
     * 4 new mutable instance, 5 new builder, 6 get default instance, 7 get parser.
     */
    public abstract Object h(int operation);
}
