// Stand-in for an R8-merged two-value holder kept under this obfuscated Crashlytics name (no served counterpart):
// MoEngage builds it as (request, response) for its interceptor chain and as (state update, campaign id) for its
// campaign-state log.
package com.google.firebase.crashlytics;

public class b_2 {
    public final Object b;
    public final Object c;

    public b_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
