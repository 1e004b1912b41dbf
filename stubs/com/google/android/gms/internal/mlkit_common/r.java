// Stands in for ML Kit's shaded copy of the firebase-encoders Protobuf field property (R8 name r):
// the tag a field descriptor carries.
package com.google.android.gms.internal.mlkit_common;

public interface r {
    int tag();
}
