// Stand-in for Material's DropdownMenuEndIconDelegate as R8 left it (obfuscated): h the dropdown text view, t(checked)
// marks the end icon checked (activated) while the popup shows, m whether the popup was showing.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class i_2 {
    public final AutoCompleteTextView h;
    private final View endIcon;
    public boolean m;

    public i_2(AutoCompleteTextView autoCompleteTextView, View endIcon) {
        this.h = autoCompleteTextView;
        this.endIcon = endIcon;
    }

    public void t(boolean checked) {
        endIcon.setActivated(checked);
    }
}
