// Stand-in for Google Analytics' network-response callback (obfuscated; not served under this name).
package com.google.android.gms.measurement.internal;

import java.io.IOException;
import java.util.Map;

public interface I {
    void k(String name, int status, IOException error, byte[] body, Map<?, ?> headers);
}
