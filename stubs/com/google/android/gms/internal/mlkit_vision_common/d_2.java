// Stands in for ML Kit vision-common's shaded Protobuf field property (R8 name d_2): a field's tag.
package com.google.android.gms.internal.mlkit_vision_common;

public interface d_2 {
    int tag();
}
