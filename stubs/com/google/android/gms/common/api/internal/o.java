// Stand-in for an R8-merged class kept under this obfuscated Play services name (Material's SideSheetBehavior
// StateSettlingTracker): e the behavior, b the state it settles to, c whether its settle runnable is posted;
// b(state) posts that runnable on the sheet view for the next animation frame, once.
package com.google.android.gms.common.api.internal;

import android.view.View;

public class o {
    public final Object e;
    public final View view;
    public Runnable runnable;
    public int b;
    public boolean c;

    public o(Object behavior, View view) {
        this.e = behavior;
        this.view = view;
    }

    public void b(int targetState) {
        b = targetState;
        if (!c && view != null && runnable != null) {
            view.postOnAnimation(runnable);
            c = true;
        }
    }
}
