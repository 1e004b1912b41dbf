/*
 * Exposes a shared encoder instance in a, runs two numbered builder chains in its static setup,
 * and makes every encode call end in an exception. Each step sets a zzay builder's a to the next
 * number and builds it with b(). It passes that result with r.class to a_2.o, and m0.e turns the
 * returned map into the next builder. The first chain runs from 1 to 9, and the second runs from
 * 10 to 14 and ends in m0.t.
 */
package com.google.android.gms.internal.mlkit_common;

import java.util.Collections;
import java.util.HashMap;

public final class I1 implements com.google.firebase.encoders.ObjectEncoder<Object> {
    public static final I1 a = new I1();

    static {
        zzay builder1 = new zzay();
        builder1.a = 1;
        zzay builder2 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder1.b()));
        builder2.a = 2;
        zzay builder3 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder2.b()));
        builder3.a = 3;
        zzay builder4 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder3.b()));
        builder4.a = 4;
        zzay builder5 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder4.b()));
        builder5.a = 5;
        zzay builder6 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder5.b()));
        builder6.a = 6;
        zzay builder7 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder6.b()));
        builder7.a = 7;
        zzay builder8 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder7.b()));
        builder8.a = 8;
        zzay builder9 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder8.b()));
        builder9.a = 9;
        HashMap map = com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder9.b());
        Collections.unmodifiableMap(new HashMap<>(map));
        // The second chain starts from a fresh builder rather than from the map built at step 9,
        // so its numbers 10 to 14 do not continue the first chain's builders.
        zzay builder10 = new zzay();
        builder10.a = 10;
        zzay builder11 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder10.b()));
        builder11.a = 11;
        zzay builder12 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder11.b()));
        builder12.a = 12;
        zzay builder13 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder12.b()));
        builder13.a = 13;
        zzay builder14 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder13.b()));
        builder14.a = 14;
        m0.t(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder14.b()));
    }

    // Encoding is not supported here; always throws.
    @Override
    public final void encode(Object value, com.google.firebase.encoders.ObjectEncoderContext target) {
        androidx.privacysandbox.ads.adservices.java.internal.a_2.w(value);
        com.google.firebase.encoders.ObjectEncoderContext context = target;
        // throw null raises a NullPointerException after a_2.w has been given the value.
        throw null;
    }
}
