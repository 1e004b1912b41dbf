// Stands in for ML Kit barcode's shaded AtProtobuf builder (R8 name zzfa): a is the tag, b() builds
// the property.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzfa {
    public int a;

    public final N b() {
        final int tag = a;
        return () -> tag;
    }
}
