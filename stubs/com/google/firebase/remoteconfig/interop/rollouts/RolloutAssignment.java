// Stands in for firebase-config-interop's RolloutAssignment (not served), under its R8 accessor
// names: c rollout id, a variant id, b parameter key, e parameter value, d template version.
package com.google.firebase.remoteconfig.interop.rollouts;

public class RolloutAssignment {
    private final String rolloutId;
    private final String variantId;
    private final String parameterKey;
    private final String parameterValue;
    private final long templateVersion;

    public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue,
            long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    public String c() {
        return rolloutId;
    }

    public String a() {
        return variantId;
    }

    public String b() {
        return parameterKey;
    }

    public String e() {
        return parameterValue;
    }

    public long d() {
        return templateVersion;
    }
}
