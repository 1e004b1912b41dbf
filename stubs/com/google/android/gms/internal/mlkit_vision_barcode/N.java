// Stands in for ML Kit barcode's shaded Protobuf field property (R8 name N): a field's tag.
package com.google.android.gms.internal.mlkit_vision_barcode;

public interface N {
    int tag();
}
