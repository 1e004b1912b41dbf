// Stands in for protobuf-lite's Parser type as the app's build named it (the served measurement runtime, 21.3.0,
// has no parser type): the type of l1's cached parser.
package com.google.android.gms.internal.measurement;

public interface v2 {
}
