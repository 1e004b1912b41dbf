// Stand-in for ExoPlayer's DefaultDrmSessionManager.PreacquiredSessionReference (private there; obfuscated): the
// event dispatcher a, the preacquired session b, whether it was released c, and the manager d whose set n holds
// the live references.
package com.google.android.exoplayer2.drm;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class d_2 {
    public static final class Manager {
        public final Set<d_2> n = Collections.synchronizedSet(new HashSet<>());
    }

    public final DrmSessionEventListener.EventDispatcher a;
    public DrmSession b;
    public boolean c;
    public final Manager d;

    public d_2(Manager manager, DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSession session) {
        this.d = manager;
        this.a = eventDispatcher;
        this.b = session;
        manager.n.add(this);
    }
}
