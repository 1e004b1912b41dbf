// Stand-in for the members of Material's SideSheetBehavior that R8 left reachable from merged classes: its view drag
// helper and setStateInternal are package-private in the served Material, so they are reached from this package.
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public final class SideSheetAccess {
    private SideSheetAccess() {
    }

    public static ViewDragHelper viewDragHelper(SideSheetBehavior<?> behavior) {
        return behavior.getViewDragHelper();
    }

    public static void setStateInternal(SideSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
