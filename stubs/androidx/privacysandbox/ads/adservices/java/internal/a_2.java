// Stands in for an R8-merged helper class (name a_2) placed in androidx.privacysandbox: w is the
// null check R8 keeps for an argument whose value is otherwise unused, a is a linear interpolation,
// r appends two strings to a builder and returns the text.
package androidx.privacysandbox.ads.adservices.java.internal;

public final class a_2 {
    private a_2() {
    }

    public static void w(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static float a(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    public static String r(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
