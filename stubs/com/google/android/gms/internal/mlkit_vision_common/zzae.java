// Stands in for ML Kit vision-common's shaded AtProtobuf builder (R8 name zzae): a is the tag, a()
// builds the property.
package com.google.android.gms.internal.mlkit_vision_common;

public final class zzae {
    public int a;

    public final d_2 a() {
        final int tag = a;
        return () -> tag;
    }
}
