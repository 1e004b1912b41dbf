// Stands in for ML Kit's merged field-descriptor helpers (R8 name m0): m/n put a property into a
// property map under its type, t freezes the map as a descriptor's properties, and e/f/g do that
// and start the next field's builder.
package com.google.android.gms.internal.mlkit_common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class m0 {
    public static HashMap m(Class<?> type, Object property) {
        HashMap map = new HashMap();
        map.put(type, property);
        return map;
    }

    public static HashMap n(Class<?> type, Object property) {
        return m(type, property);
    }

    public static Map t(HashMap properties) {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    public static zzay e(HashMap properties) {
        t(properties);
        return new zzay();
    }

    public static com.google.android.gms.internal.mlkit_vision_barcode.zzfa f(HashMap properties) {
        t(properties);
        return new com.google.android.gms.internal.mlkit_vision_barcode.zzfa();
    }

    public static com.google.android.gms.internal.mlkit_vision_common.zzae g(HashMap properties) {
        t(properties);
        return new com.google.android.gms.internal.mlkit_vision_common.zzae();
    }
}
