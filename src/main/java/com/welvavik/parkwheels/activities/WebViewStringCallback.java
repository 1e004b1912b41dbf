/*
 * Passes the string result of a WebView callback to one of three static WebViewActivity handlers
 * picked by kind. It holds no activity reference, so each handler receives only the string.
 */
package com.welvavik.parkwheels.activities;

import android.webkit.ValueCallback;

public final class WebViewStringCallback implements ValueCallback<String> {
    public final int kind;

    public WebViewStringCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(String obj) {
        String str = obj;
        switch (this.kind) {
            case 0:
                WebViewActivity.onBackScriptResult(str);
                return;
            case 1:
                WebViewActivity.onFileChooserScriptResult(str);
                return;
            default:
                WebViewActivity.onBottomSheetJsEvaluated(str);
                return;
        }
    }
}
