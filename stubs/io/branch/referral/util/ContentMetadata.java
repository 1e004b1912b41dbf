// Stand-in for the Branch SDK (io.branch.sdk.android:library), which no registry here serves.
package io.branch.referral.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class ContentMetadata {
    private final HashMap<String, String> customMetadata = new HashMap<>();

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    /**
     * Custom entries only; Branch also writes any set standard fields.
     */
    public JSONObject convertToJson() {
        JSONObject json = new JSONObject();
        try {
            for (java.util.Map.Entry<String, String> e : customMetadata.entrySet()) json.put(e.getKey(), e.getValue());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
