// Stands in for firebase-perf's TraceMetric.Builder (not served): b is the message being built,
// l() makes it writable, j() hands it out and starts a fresh one.
package com.google.firebase.perf.v1;

public final class z {
    public C b = new C();

    public void l() {
    }

    public z q(String name) {
        b.a = name;
        return this;
    }

    public z o(long clientStartTimeUs) {
        b.b = clientStartTimeUs;
        return this;
    }

    public z p(long durationUs) {
        b.c = durationUs;
        return this;
    }

    public z n(long count, String name) {
        b.d.put(name, count);
        return this;
    }

    public z m(C subtrace) {
        b.e.add(subtrace);
        return this;
    }

    public C j() {
        C built = b;
        b = new C();
        return built;
    }
}
