// Stand-in for a MoEngage static flag R8 moved under this obfuscated ML Kit name (MoEngage is not served): the
// data-sync paths run only while a is false.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class S {
    public static boolean a;

    private S() {
    }
}
