// Stands in for Crashlytics' UserMetadata with rollouts (R8 name o; the served 18.4.3 UserMetadata
// has none): f is the rollouts state (b replaces it, keeping at most 128, a reads it), b the
// workers whose disk-write worker b runs a task with a(Runnable), h the rollouts last persisted.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class o {
    public final Rollouts f = new Rollouts();
    public final Workers b = new Workers();
    public volatile List<RolloutAssignment> h = Collections.emptyList();

    public static final class Rollouts {
        private final List<RolloutAssignment> assignments = new ArrayList<>();

        public synchronized boolean b(List<RolloutAssignment> update) {
            assignments.clear();
            return assignments.addAll(update.size() > 128 ? update.subList(0, 128) : update);
        }

        public synchronized List<RolloutAssignment> a() {
            return Collections.unmodifiableList(new ArrayList<>(assignments));
        }
    }

    public static final class Workers {
        public final Worker b = new Worker();
    }

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void a(Runnable task) {
            executor.execute(task);
        }
    }
}
