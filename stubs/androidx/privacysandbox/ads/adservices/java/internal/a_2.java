// Stand-in for an R8-outlined string helper kept under this obfuscated name: r appends two strings to a builder
// and returns the text.
package androidx.privacysandbox.ads.adservices.java.internal;

public final class a_2 {
    private a_2() {
    }

    public static String r(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
