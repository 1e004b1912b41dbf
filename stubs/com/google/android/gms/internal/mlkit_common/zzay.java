// Stands in for ML Kit's shaded copy of firebase-encoders' AtProtobuf builder (R8 name zzay):
// a is the tag, b() builds the property.
package com.google.android.gms.internal.mlkit_common;

public final class zzay {
    public int a;

    public final r b() {
        final int tag = a;
        return () -> tag;
    }
}
