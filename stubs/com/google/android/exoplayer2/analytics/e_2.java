// Stand-in for an R8-merged ExoPlayer analytics listener call (obfuscated): the call it stood for carries no event
// time here, so the listener is told nothing.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class e_2 implements ListenerSet.Event<Object> {
    private final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
    }
}
