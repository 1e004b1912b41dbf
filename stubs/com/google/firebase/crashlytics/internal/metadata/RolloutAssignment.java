// Stands in for Crashlytics' metadata RolloutAssignment (added in firebase-crashlytics 18.6, not
// served): one rollout, variant, parameter key and value and template version. a is the longest
// parameter key or value kept.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.Objects;

public abstract class RolloutAssignment {
    public static final int a = 256;

    public final String rolloutId;
    public final String variantId;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;

    protected RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue,
            long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RolloutAssignment)) {
            return false;
        }
        RolloutAssignment that = (RolloutAssignment) o;
        return rolloutId.equals(that.rolloutId) && variantId.equals(that.variantId)
                && parameterKey.equals(that.parameterKey) && parameterValue.equals(that.parameterValue)
                && templateVersion == that.templateVersion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rolloutId, variantId, parameterKey, parameterValue, templateVersion);
    }
}
