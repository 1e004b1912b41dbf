/*
 * Dialog button listener whose mode is fixed at construction and picks the handler. Mode 0 sends
 * the click to onPopupPrimaryClick and every other mode to onPopupSecondaryClick, each receiving
 * the stored callback, dialog and button index.
 */
package com.pelrarel.base.util;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class WebViewDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Function1 callback;

    public WebViewDialogClickListener(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                WebViewEventHelper.onPopupPrimaryClick(callback, dialog, which);
                break;
            default:
                WebViewEventHelper.onPopupSecondaryClick(callback, dialog, which);
        }
    }
}
