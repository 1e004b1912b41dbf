// Stand-in for transport-runtime's WorkInitializer as R8 left its fields reachable (obfuscated): b the event store,
// c the work scheduler.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class l_2 {
    public final Object b;
    public final WorkScheduler c;

    public l_2(Object store, WorkScheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
