/*
 * Routes a dialog button click to one of three handlers chosen by kind and passes the dialog and
 * the clicked button index on unchanged. Kinds 0 and 1 need target to be a Function1 for
 * WebViewActivity, and every other kind needs a QrCodeScannerActivity.
 */
package com.welvavik.parkwheels.activities;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                WebViewActivity.onBackNavDialogClick((Function1) this.target, dialogInterface, i);
                return;
            case 1:
                WebViewActivity.onPermissionDialogClick((Function1) this.target, dialogInterface, i);
                return;
            // This branch catches every kind besides 0 and 1, including negative values.
            default:
                QrCodeScannerActivity.onDeniedPermissionDialogClick((QrCodeScannerActivity) this.target, dialogInterface, i);
                return;
        }
    }
}
