/*
 * Adapts one ActivityResultCallback class to three BaseActivity dispatch methods, picked by the
 * mode fixed at construction.
 */
package com.pelrarel.base.core;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/*
 * Routes activity result callbacks to BaseActivity according to mode.
 */
public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * Mode 0 expects an ActivityResult, 1 a Boolean from a single permission request, and any
     * other value a Map of permission results. A payload of the wrong type throws
     * ClassCastException.
     */
    public final int mode;
    public final BaseActivity activity;

    public ActivityResultHandler(
            BaseActivity activity,
            int mode
    ) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (mode) {
            case 0: {
                BaseActivity.dispatchActivityResult(activity, (ActivityResult) o);
                break;
            }
            case 1: {
                // Unboxing throws NullPointerException if the result is null.
                boolean value = (Boolean) o;
                BaseActivity.dispatchPermissionResult(activity, value);
                break;
            }
            default: {
                BaseActivity.dispatchMultiplePermissionsResult(activity, (Map) o);
                break;
            }
        }
    }
}
