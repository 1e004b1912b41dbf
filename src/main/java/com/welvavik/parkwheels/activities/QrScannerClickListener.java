/*
 * Forwards a view click to one of two QrScannerActivity handlers, along with the stored activity
 * and the clicked view. Kind 0 picks the primary handler and every other kind picks the secondary
 * one.
 */
package com.welvavik.parkwheels.activities;

import android.view.View;

public final class QrScannerClickListener implements View.OnClickListener {
    public final int kind;
    public final QrScannerActivity activity;

    public QrScannerClickListener(QrScannerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                QrScannerActivity.onPrimaryViewClick(activity, view);
                return;
            default:
                QrScannerActivity.onSecondaryViewClick(activity, view);
                return;
        }
    }
}
