/*
 * Passes a WebView string result to one of four WebViewActivity handlers chosen by kind. Kinds 0
 * to 2 cast target to WebViewActivity, while any other kind casts target to ValueCallback and
 * hands it over together with the string.
 */
package com.welvavik.parkwheels.activities;

import android.webkit.ValueCallback;

public final class WebViewValueCallback implements ValueCallback<String> {
    public final int kind;
    public final Object target;

    public WebViewValueCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceiveValue(String obj) {
        switch (this.kind) {
            case 0:
                WebViewActivity.onMenuScriptResult((WebViewActivity) this.target, obj);
                return;
            case 1:
                WebViewActivity.onPageFinishedResult((WebViewActivity) this.target, obj);
                return;
            case 2:
                WebViewActivity.onPageFinishedFollowUpResult((WebViewActivity) this.target, obj);
                return;
            default:
                WebViewActivity.onThemeScriptResult((ValueCallback) this.target, obj);
                return;
        }
    }
}
