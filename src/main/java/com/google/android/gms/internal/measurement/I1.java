/*
 * Fills a static int table once at class load, mapping index 0 to 5 and indices 1 to 4 to
 * themselves.
 */
package com.google.android.gms.internal.measurement;

public abstract class I1 {
    /**
     * The length comes from e_2.e(5), and it must be at least five for the stores below to fit.
     */
    public static final int[] a = new int[androidx.constraintlayout.core.e_2.e(5).length];

    static {
        try {
            a[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            a[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            a[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            a[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            a[0] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
