/*
 * Exposes a shared encoder instance in a, and its static setup chains three zzae builders numbered
 * 1 to 3. Each builder's a() result goes with d_2.class through m0.n, m0.g turns that into the
 * next builder, and the result for number 3 goes to m0.t.
 */
package com.google.android.gms.internal.mlkit_vision_common;

public final class I1 implements com.google.firebase.encoders.ObjectEncoder<Object> {
    public static final I1 a = new I1();

    static {
        zzae builder1 = new zzae();
        builder1.a = 1;
        zzae builder2 = com.google.android.gms.internal.mlkit_common.m0.g(com.google.android.gms.internal.mlkit_common.m0.n(d_2.class,
                builder1.a()));
        builder2.a = 2;
        zzae builder3 = com.google.android.gms.internal.mlkit_common.m0.g(com.google.android.gms.internal.mlkit_common.m0.n(d_2.class,
                builder2.a()));
        builder3.a = 3;
        com.google.android.gms.internal.mlkit_common.m0.t(com.google.android.gms.internal.mlkit_common.m0.n(d_2.class,
                builder3.a()));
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
