/*
 * Implements three callback interfaces so one instance can serve as a code-scanner decode
 * callback, an error callback or an activity-result callback. Decode and error callbacks cast
 * target to QrScannerActivity, while activity results cast it to Function1 for WebViewActivity.
 */
package com.welvavik.parkwheels.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.google.zxing.Result;

import kotlin.jvm.functions.Function1;

public final class ScannerCallbackAdapter implements DecodeCallback, ErrorCallback, ActivityResultCallback {
    public final Object target;

    public ScannerCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void onDecoded(Result result) {
        QrScannerActivity.onBarcodeScanned(result, (QrScannerActivity) this.target);
    }

    @Override
    public void onError(Throwable th) {
        QrScannerActivity.onCameraError((QrScannerActivity) this.target, th);
    }

    @Override
    public void onActivityResult(Object obj) {
        WebViewActivity.onActivityResultReceived((Function1) this.target, (ActivityResult) obj);
    }
}
