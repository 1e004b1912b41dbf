// Stand-in for an R8-merged helper class kept under this obfuscated name (enum-unboxing helpers the merged
// callback classes call); no served artifact has it. Unboxed enum values run from 1 to the constant count.
package androidx.constraintlayout.core;

public final class e_2 {
    private e_2() {
    }

    /** The values of an unboxed enum with count constants. */
    public static int[] e(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }

    /** The ordinal of an unboxed enum value. */
    public static int d(int value) {
        if (value == 0) throw new NullPointerException();
        return value - 1;
    }
}
