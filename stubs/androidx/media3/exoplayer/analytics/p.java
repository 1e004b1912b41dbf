// Stand-in for an R8-merged cursor function kept under this obfuscated media3 name (transport-runtime's
// SQLiteEventStore.loadClientMetrics code): rows (log_source, reason, events_dropped_count) are grouped per log
// source in the map and added to the ClientMetrics builder, which is then built.
package androidx.media3.exoplayer.analytics;

import android.database.Cursor;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.scheduling.persistence.i_2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class p implements i_2<Cursor, ClientMetrics> {
    private final int kind;
    private final Object store;
    private final Map<Object, Object> logSourceMetrics;
    private final ClientMetrics.Builder builder;

    @SuppressWarnings("unchecked")
    public p(int kind, Object store, Object logSourceMetrics, Object builder) {
        this.kind = kind;
        this.store = store;
        this.logSourceMetrics = (Map<Object, Object>) logSourceMetrics;
        this.builder = (ClientMetrics.Builder) builder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ClientMetrics apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            int reasonNumber = cursor.getInt(1);
            LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
            for (LogEventDropped.Reason value : LogEventDropped.Reason.values()) {
                if (value.getNumber() == reasonNumber) reason = value;
            }
            List<LogEventDropped> dropped = (List<LogEventDropped>) logSourceMetrics.get(logSource);
            if (dropped == null) {
                dropped = new ArrayList<>();
                logSourceMetrics.put(logSource, dropped);
            }
            dropped.add(LogEventDropped.newBuilder().setReason(reason).setEventsDroppedCount(cursor.getLong(2)).build());
        }
        for (Map.Entry<Object, Object> entry : logSourceMetrics.entrySet()) {
            builder.addLogSourceMetrics(LogSourceMetrics.newBuilder()
                    .setLogSource((String) entry.getKey())
                    .setLogEventDroppedList((List<LogEventDropped>) entry.getValue())
                    .build());
        }
        // Builds with only the per-source drop lists, while the library's event store also sets
        // the time window, global storage metrics and app namespace before building, so those stay
        // unset here.
        return builder.build();
    }
}
