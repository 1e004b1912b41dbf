/*
 * Adapts the code scanner's decode and error callbacks to static QrScannerNewActivity methods. A
 * decoded ZXing Result goes to onCodeScanned and a camera error goes to onCameraError, each with
 * the stored activity.
 */
package com.pelrarel.discovery;

import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.google.zxing.Result;

public final class QrScannerCallback implements DecodeCallback, ErrorCallback {
    public final QrScannerNewActivity activity;

    public QrScannerCallback(QrScannerNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecoded(Result result) {
        QrScannerNewActivity.onCodeScanned(result, activity);
    }

    @Override
    public void onError(Throwable e) {
        QrScannerNewActivity.onCameraError(activity, e);
    }
}
