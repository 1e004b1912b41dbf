package app.bridge;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, under a data source's name, the context that source decrypts its rows with, and the source it serves.
 */
public final class ContextCache {
    public static final Map<String, ContextCache> cache = new ConcurrentHashMap<>();
    public final Context context;
    public final String name;
    public androidx.media3.common.h_2 source;

    public ContextCache(final Context context, final String name) {
        this.context = context;
        this.name = name;
        cache.put(name, this);
    }

    public void attach(final androidx.media3.common.h_2 source) {
        this.source = source;
    }
}
