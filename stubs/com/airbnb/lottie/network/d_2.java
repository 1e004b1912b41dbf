// Stand-in for an R8-merged holder kept under this obfuscated Lottie name (not Lottie code): c is the object the
// posted work is for.
package com.airbnb.lottie.network;

public class d_2 {
    public final Object c;

    public d_2(Object target) {
        this.c = target;
    }
}
