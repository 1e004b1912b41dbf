// Stand-in for an R8-merged Guava holder (obfuscated, no Guava class of this name): b is the shared empty
// ImmutableList whose class initialisation the callers trigger.
package com.google.common.collect;

public final class T {
    public static final ImmutableList<Object> b = ImmutableList.of();

    private T() {
    }
}
