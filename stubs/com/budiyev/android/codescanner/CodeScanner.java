// Stand-in for the code-scanner library (com.budiyev.android:code-scanner), which no registry here serves.
// The camera is a device this host lacks: the preview only changes state, and decoded results or camera
// errors reach the screen through the callbacks set on it (deliver them with decode/fail).
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CodeScanner {
    public static final int CAMERA_BACK = -1;
    public static final int CAMERA_FRONT = -2;
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private final Context context;
    private final CodeScannerView view;
    private int camera = CAMERA_BACK;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private boolean previewActive;
    private boolean released;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
    }

    public void setCamera(int cameraId) { camera = cameraId; }
    public int getCamera() { return camera; }
    public void setFormats(List<BarcodeFormat> formats) { this.formats = formats; }
    public List<BarcodeFormat> getFormats() { return formats; }
    public void setAutoFocusMode(AutoFocusMode mode) { autoFocusMode = mode; }
    public AutoFocusMode getAutoFocusMode() { return autoFocusMode; }
    public void setScanMode(ScanMode mode) { scanMode = mode; }
    public ScanMode getScanMode() { return scanMode; }
    public void setAutoFocusEnabled(boolean enabled) { autoFocusEnabled = enabled; }
    public boolean isAutoFocusEnabled() { return autoFocusEnabled; }
    public void setFlashEnabled(boolean enabled) { flashEnabled = enabled; }
    public boolean isFlashEnabled() { return flashEnabled; }
    public void setDecodeCallback(DecodeCallback callback) { decodeCallback = callback; }
    public DecodeCallback getDecodeCallback() { return decodeCallback; }
    public void setErrorCallback(ErrorCallback callback) { errorCallback = callback; }
    public ErrorCallback getErrorCallback() { return errorCallback; }
    public boolean isPreviewActive() { return previewActive; }

    public void startPreview() {
        released = false;
        previewActive = true;
    }

    public void stopPreview() {
        previewActive = false;
    }

    public void releaseResources() {
        previewActive = false;
        released = true;
    }

    /** A code read by the camera: handed to the decode callback while the preview runs, in a format asked for. */
    public void decode(Result result) {
        if (!previewActive || released || decodeCallback == null) return;
        if (!formats.contains(result.getBarcodeFormat())) return;
        if (scanMode == ScanMode.SINGLE) previewActive = false;
        decodeCallback.onDecoded(result);
    }

    /** A camera failure: handed to the error callback. */
    public void fail(Throwable thrown) {
        previewActive = false;
        if (errorCallback != null) errorCallback.onError(thrown);
    }
}
