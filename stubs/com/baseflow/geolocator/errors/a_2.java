// Stand-in for the geolocator_android plugin's ErrorCallback (obfuscated; Flutter plugin not served): b gets the
// error code (ErrorCodes ordinal + 1, as com.amazon.apay.instrumentation.clients.a_2 names them).
package com.baseflow.geolocator.errors;

public interface a_2 {
    void b(int errorCode);
}
