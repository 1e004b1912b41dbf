// Stands in for firebase-perf's Timer (not served): a is the start time in microseconds, b(end) the
// microseconds from this timer to end.
package com.google.firebase.perf.util;

public class Timer {
    public long a;

    public Timer(long micros) {
        this.a = micros;
    }

    public long b(Timer end) {
        return end.a - a;
    }
}
