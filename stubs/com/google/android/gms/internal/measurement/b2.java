// Stands in for protobuf-lite's DefaultInstanceBasedParser as the app's build named it (the served measurement
// runtime, 21.3.0, has none): the parser l1 makes once and caches.
package com.google.android.gms.internal.measurement;

public final class b2 implements v2 {
}
