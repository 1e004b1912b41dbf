// Stands in for firebase-perf's TraceMetric proto (not served): name, start, duration, counters,
// subtraces, custom attributes and sessions. U() starts a builder.
package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class C {
    public String a = "";
    public long b;
    public long c;
    public final Map<String, Long> d = new LinkedHashMap<>();
    public final List<C> e = new ArrayList<>();
    public final Map<String, String> f = new LinkedHashMap<>();
    public final List<x> g = new ArrayList<>();

    public static z U() {
        return new z();
    }

    public static Map<String, String> F(C metric) {
        return metric.f;
    }

    public static void H(C metric, List<x> sessions) {
        metric.g.addAll(sessions);
    }
}
