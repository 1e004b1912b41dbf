// Stands in for firebase-perf's Trace (not served), with the fields its conversion to a TraceMetric
// reads: d name, k start, l end, e counters, h subtraces, g sessions, and the custom attributes.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Trace {
    public final String d;
    public Timer k;
    public Timer l;
    public final Map<String, Counter> e = new LinkedHashMap<>();
    public final List<Trace> h = new ArrayList<>();
    public final List<PerfSession> g = new ArrayList<>();
    private final Map<String, String> attributes = new HashMap<>();

    public Trace(String name) {
        this.d = name;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
