// Stands in for the switch map the app's build made for l1's operations (not served): a[op - 1] is the branch of
// l1.h for GeneratedMessageLite's operation op (1 get memoized is-initialized, 2 set memoized is-initialized,
// 3 build message info, 4 new mutable instance, 5 new builder, 6 get default instance, 7 get parser).
package com.google.android.gms.internal.measurement;

public final class L0 {
    public static final int[] a = {6, 7, 3, 1, 2, 4, 5};

    private L0() {
    }
}
