/*
 * Click listener for the QR scanner screen whose mode picks the action. Mode 0 calls onBackClick
 * and any other mode calls onProceedClick, each given the stored activity and the clicked view.
 */
package com.pelrarel.discovery;

import android.view.View;

public final class QrScannerClickListener implements View.OnClickListener {
    public final int mode;
    public final QrScannerNewActivity activity;

    public QrScannerClickListener(QrScannerNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                QrScannerNewActivity.onBackClick(activity, view);
                break;
            default:
                QrScannerNewActivity.onProceedClick(activity, view);
        }
    }
}
