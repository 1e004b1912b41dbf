/*
 * Forwards a view click to one of two SplashActivity handlers, along with the stored activity and
 * the clicked view. Kind 0 picks the primary handler and every other kind picks the secondary one.
 */
package com.welvavik.parkwheels.activities;

import android.view.View;

public final class SplashClickListener implements View.OnClickListener {
    public final int kind;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SplashActivity.onPrimaryViewClick(activity, view);
                return;
            default:
                SplashActivity.onSecondaryViewClick(activity, view);
                return;
        }
    }
}
