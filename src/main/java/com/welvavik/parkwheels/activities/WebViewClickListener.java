/*
 * Dispatches a view click to one of four WebViewActivity handlers chosen by kind, passing the
 * stored activity and the clicked view. Kinds 0, 1 and 2 go to the app bar, animation header and
 * insets handlers, and any other kind goes to the secondary insets handler.
 */
package com.welvavik.parkwheels.activities;

import android.view.View;

public final class WebViewClickListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public final int kind;

    public WebViewClickListener(WebViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WebViewActivity.onAppBarClick(activity, view);
                return;
            case 1:
                WebViewActivity.onAnimationHeaderClick(activity, view);
                return;
            case 2:
                WebViewActivity.onInsetsClick(activity, view);
                return;
            default:
                WebViewActivity.onInsetsSecondaryClick(activity, view);
                return;
        }
    }
}
