/*
 * Exposes a shared encoder instance in a, and its static setup chains three zzay builders numbered
 * 1 to 3. Each step's b() result goes with r.class through a_2.o, and m0.e turns the map into the
 * next builder. m0.t takes the last map.
 */
package com.google.android.gms.internal.mlkit_common;

public final class l1 implements com.google.firebase.encoders.ObjectEncoder<Object> {
    public static final l1 a = new l1();

    static {
        zzay builder1 = new zzay();
        builder1.a = 1;
        zzay builder2 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder1.b()));
        builder2.a = 2;
        zzay builder3 = m0.e(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder2.b()));
        builder3.a = 3;
        m0.t(com.amazon.apay.instrumentation.clients.a_2.o(r.class, builder3.b()));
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
