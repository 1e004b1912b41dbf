// Stands in for Crashlytics' UserMetadata with rollouts (R8 name o; the served 18.4.3 UserMetadata
// has none): f is the rollouts state (b replaces it, keeping at most 128, a reads it), b the
// workers whose disk-write worker b runs a task with a(Runnable), h the rollouts last persisted; c the session id,
// g the user id (marked while not yet written) and a the metadata store that keeps the user id (i) and the custom
// keys (g) written per session.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class o {
    public final Rollouts f = new Rollouts();
    public final Workers b = new Workers();
    public volatile List<RolloutAssignment> h = Collections.emptyList();
    public String c;
    public final AtomicMarkableReference<String> g = new AtomicMarkableReference<>(null, false);
    public final Store a = new Store();

    public static final class Store {
        public final Map<String, String> userIds = new HashMap<>();
        public final Map<String, Map<String, String>> keys = new HashMap<>();
        public final Map<String, Map<String, String>> internalKeys = new HashMap<>();

        public synchronized void i(String sessionId, String userId) {
            userIds.put(sessionId, userId);
        }

        public synchronized void g(String sessionId, Map<?, ?> keyData, boolean isInternal) {
            Map<String, String> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : keyData.entrySet()) copy.put((String) entry.getKey(), (String) entry.getValue());
            (isInternal ? internalKeys : keys).put(sessionId, copy);
        }
    }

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
