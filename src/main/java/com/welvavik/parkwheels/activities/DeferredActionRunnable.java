/*
 * Wraps one of three deferred calls as a Runnable, chosen by kind. Kinds 0 and 1 hand the stored
 * payload to two SplashActivity handlers. Every other kind hands the stored object to
 * VideoTrimmerActivity.
 */
package com.welvavik.parkwheels.activities;

import com.pelrarel.models.AvailableUpiPayload;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SplashActivity.deliverUpiPayload((AvailableUpiPayload) this.target);
                return;
            case 1:
                SplashActivity.handleUpiPayload((AvailableUpiPayload) this.target);
                return;
            // Every kind other than 0 or 1 lands here, so target must then be a
            // VideoTrimmerActivity or the cast throws ClassCastException.
            default:
                VideoTrimmerActivity.runPostedAction((VideoTrimmerActivity) this.target);
                return;
        }
    }
}
