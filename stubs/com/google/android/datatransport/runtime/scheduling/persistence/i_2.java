// Stand-in for transport-runtime's SQLiteEventStore.Function (obfuscated; package-private in transport-runtime).
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface i_2<T, U> {
    U apply(T value);
}
