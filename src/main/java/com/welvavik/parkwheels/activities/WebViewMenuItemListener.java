/*
 * Forwards a toolbar menu item click to one of two WebViewActivity handlers and returns that
 * handler's boolean, which tells the toolbar whether the click was consumed. Kind 0 picks the
 * toolbar handler and any other kind picks the app bar handler.
 */
package com.welvavik.parkwheels.activities;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class WebViewMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final WebViewActivity activity;
    public final int kind;

    public WebViewMenuItemListener(WebViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                return WebViewActivity.onToolbarMenuItemClick(activity, menuItem);
            default:
                return WebViewActivity.onAppBarMenuItemClick(activity, menuItem);
        }
    }
}
