// Stand-in for the weight-key rename table of Facebook's on-device ML Model as R8 left it under this obfuscated name
// (facebook-core's Model keeps the table private): m maps the keys of the model file to the names Model reads.
package com.facebook.appevents.ml;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public static final Map<String, String> m = new HashMap<>();

    static {
        m.put("embedding.weight", "embed.weight");
        m.put("dense1.weight", "fc1.weight");
        m.put("dense2.weight", "fc2.weight");
        m.put("dense3.weight", "fc3.weight");
        m.put("dense1.bias", "fc1.bias");
        m.put("dense2.bias", "fc2.bias");
        m.put("dense3.bias", "fc3.bias");
    }

    private b_2() {
    }
}
