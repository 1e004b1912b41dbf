// Stand-in for the payment SDK's analytics session logger LogSessioniserExp (not served): entries handed to b()
// are kept in order; an entry sent with flush set also closes the current batch.
package in.dortarix.hypersdk.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogSessioniserExp {
    public final List<Map<String, Object>> pending = new ArrayList<>();
    public final List<List<Map<String, Object>>> batches = new ArrayList<>();

    public static void b(LogSessioniserExp sessioniser, ConcurrentHashMap<String, Object> log, boolean flush) {
        synchronized (sessioniser) {
            sessioniser.pending.add(new HashMap<>(log));
            if (flush) {
                sessioniser.batches.add(new ArrayList<>(sessioniser.pending));
                sessioniser.pending.clear();
            }
        }
    }
}
