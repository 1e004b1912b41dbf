// Stands in for firebase-config-interop's RolloutsState (R8 name d_2; not served): a holds the
// active rollout assignments.
package com.google.firebase.remoteconfig.interop.rollouts;

import java.util.Set;

public class d_2 {
    public final Set<RolloutAssignment> a;

    public d_2(Set<RolloutAssignment> assignments) {
        this.a = assignments;
    }
}
