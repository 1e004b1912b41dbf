// Stand-in for Material's ClearTextEndIconDelegate as R8 left it (obfuscated): t(show) shows or hides the clear-text
// end icon.
package com.google.android.material.textfield;

import android.view.View;

public class c_2 {
    private final View endIcon;

    public c_2(View endIcon) {
        this.endIcon = endIcon;
    }

    public void t(boolean show) {
        endIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
