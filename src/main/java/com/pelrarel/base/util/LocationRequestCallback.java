/*
 * Bridges Play services task callbacks to LocationRequestHelper, each call carrying the helper
 * given at construction. A failure goes to onTurnOnLocationFailed and a completion goes to
 * onLastLocationComplete.
 */
package com.pelrarel.base.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class LocationRequestCallback implements OnCompleteListener, OnFailureListener {
    public final LocationRequestHelper locationHelper;

    public LocationRequestCallback(LocationRequestHelper helper) {
        locationHelper = helper;
    }

    @Override
    public void onFailure(Exception e) {
        LocationRequestHelper.onTurnOnLocationFailed(locationHelper, e);
    }

    @Override
    public void onComplete(Task task) {
        LocationRequestHelper.onLastLocationComplete(locationHelper, task);
    }
}
