// Stands in for an R8-merged Runnable (name j_2) placed in the Facebook cloudbridge package; kind 26
// is Crashlytics persisting a rollouts snapshot for the user metadata a.
package com.facebook.appevents.cloudbridge;

import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment;
import com.google.firebase.crashlytics.internal.metadata.o;

import java.util.List;

public final class j_2 implements Runnable {
    private final int kind;
    private final Object a;
    private final Object b;

    public j_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 26) {
            ((o) a).h = (List<RolloutAssignment>) b;
        }
    }
}
