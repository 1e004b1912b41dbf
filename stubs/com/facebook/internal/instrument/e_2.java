// Stand-in for an R8-merged cursor function kept under this obfuscated name (transport-runtime's SQLiteEventStore
// code, not Facebook's): each row (_id, backend_name, priority, extras) becomes a TransportContext.
package com.facebook.internal.instrument;

import android.database.Cursor;
import android.util.Base64;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.i_2;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import java.util.ArrayList;
import java.util.List;

public final class e_2 implements i_2<Cursor, List<TransportContext>> {
    private final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public List<TransportContext> apply(Cursor cursor) {
        List<TransportContext> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            contexts.add(TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                    .build());
        }
        return contexts;
    }
}
