// Stands in for firebase-perf's PerfSession proto (not served): session id and verbosity.
package com.google.firebase.perf.v1;

public final class x {
    public final String a;
    public final boolean b;

    public x(String sessionId, boolean isVerbose) {
        this.a = sessionId;
        this.b = isVerbose;
    }
}
