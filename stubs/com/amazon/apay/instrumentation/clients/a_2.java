// Stands in for an R8-merged helper class (name a_2) placed in the Amazon Pay instrumentation
// package: o puts a field property into a new property map under its type.
package com.amazon.apay.instrumentation.clients;

import java.util.HashMap;

public final class a_2 {
    public static HashMap o(Class<?> type, Object property) {
        HashMap map = new HashMap();
        map.put(type, property);
        return map;
    }
}
