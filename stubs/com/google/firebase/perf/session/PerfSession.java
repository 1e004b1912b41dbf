// Stands in for firebase-perf's PerfSession (not served): b turns sessions into their protos, the
// verbose one first, or null when there are none.
package com.google.firebase.perf.session;

import com.google.firebase.perf.v1.x;

import java.util.List;

public class PerfSession {
    public final String a;
    public final boolean c;

    public PerfSession(String sessionId, boolean isVerbose) {
        this.a = sessionId;
        this.c = isVerbose;
    }

    public static x[] b(List<PerfSession> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        x[] protos = new x[sessions.size()];
        int first = 0;
        for (int i = 0; i < sessions.size(); i++) {
            protos[i] = new x(sessions.get(i).a, sessions.get(i).c);
            if (first == 0 && sessions.get(i).c) {
                first = i;
            }
        }
        if (first != 0) {
            x verbose = protos[0];
            protos[0] = protos[first];
            protos[first] = verbose;
        }
        return protos;
    }
}
