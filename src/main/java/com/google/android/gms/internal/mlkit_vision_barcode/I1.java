/*
 * Exposes a shared encoder instance in a, and its static setup chains three zzfa builders numbered
 * 1 to 3. Each builder's b() result goes with N.class through m0.m, m0.f turns that into the next
 * builder, and the result for number 3 goes to m0.t.
 */
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class I1 implements com.google.firebase.encoders.ObjectEncoder<Object> {
    public static final I1 a = new I1();

    static {
        zzfa builder1 = new zzfa();
        builder1.a = 1;
        zzfa builder2 = com.google.android.gms.internal.mlkit_common.m0.f(com.google.android.gms.internal.mlkit_common.m0.m(N.class,
                builder1.b()));
        builder2.a = 2;
        zzfa builder3 = com.google.android.gms.internal.mlkit_common.m0.f(com.google.android.gms.internal.mlkit_common.m0.m(N.class,
                builder2.b()));
        builder3.a = 3;
        com.google.android.gms.internal.mlkit_common.m0.t(com.google.android.gms.internal.mlkit_common.m0.m(N.class,
                builder3.b()));
    }

    // Encoding is not supported here; always throws.
    @Override
    public final void encode(Object value, com.google.firebase.encoders.ObjectEncoderContext target) {
        androidx.privacysandbox.ads.adservices.java.internal.a_2.w(value);
        com.google.firebase.encoders.ObjectEncoderContext context = target;
        // throw null raises a NullPointerException once a_2.w has been given the value.
        throw null;
    }
}
