/*
 * Runs one of two QrCodeScannerActivity actions on the stored activity when run: kind 0 runs the
 * back-pressed action, and any other kind runs the timeout action.
 */
package com.welvavik.parkwheels.activities;

public final class QrCodeScannerRunner implements Runnable {
    public final int kind;
    public final QrCodeScannerActivity activity;

    public QrCodeScannerRunner(QrCodeScannerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QrCodeScannerActivity.runBackPressedAction(activity);
                break;
            default:
                QrCodeScannerActivity.runTimeoutAction(activity);
                break;
        }
    }
}
