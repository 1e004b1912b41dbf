// Stand-in for transport-runtime's Uploader as R8 left its fields reachable (obfuscated): i is its client health
// metrics store.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class j_2 {
    public final Object i;

    public j_2(Object clientHealthMetricsStore) {
        this.i = clientHealthMetricsStore;
    }
}
