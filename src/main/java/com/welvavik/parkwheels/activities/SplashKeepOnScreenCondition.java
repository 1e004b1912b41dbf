/*
 * Keeps the system splash screen up for as long as SplashActivity.isKeepWaiting returns true for
 * the stored activity, since the splash library keeps checking shouldKeepOnScreen.
 */
package com.welvavik.parkwheels.activities;

import androidx.core.splashscreen.SplashScreen;

public final class SplashKeepOnScreenCondition implements SplashScreen.KeepOnScreenCondition {
    public final SplashActivity activity;

    public SplashKeepOnScreenCondition(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return SplashActivity.isKeepWaiting(activity);
    }
}
