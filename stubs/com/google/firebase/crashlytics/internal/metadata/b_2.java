// Stands in for Crashlytics' AutoValue_RolloutAssignment (R8 name b_2; firebase-crashlytics 18.6 is
// not served).
package com.google.firebase.crashlytics.internal.metadata;

public final class b_2 extends RolloutAssignment {
    public b_2(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
        super(rolloutId, variantId, parameterKey, parameterValue, templateVersion);
    }
}
