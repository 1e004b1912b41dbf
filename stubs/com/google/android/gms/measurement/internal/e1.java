// Stand-in for the Google Analytics upload handler (obfuscated; not served under this name): G keeps the last
// upload response it is handed.
package com.google.android.gms.measurement.internal;

import java.io.IOException;
import java.util.Map;

public class e1 {
    public String name;
    public int status;
    public IOException error;
    public byte[] body;
    public Map<?, ?> headers;

    public void G(String name, int status, IOException error, byte[] body, Map<?, ?> headers) {
        this.name = name;
        this.status = status;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }
}
