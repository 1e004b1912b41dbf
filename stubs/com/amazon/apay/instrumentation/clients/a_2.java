// Stands in for an R8-merged helper class (name a_2) placed in the Amazon Pay instrumentation
// package: o puts a field property into a new property map under its type; b and a give the code and the
// description of a geolocator_android plugin error (its ErrorCodes, numbered from 1 as R8 unboxed them).
package com.amazon.apay.instrumentation.clients;

import java.util.HashMap;

public final class a_2 {
    public static HashMap o(Class<?> type, Object property) {
        HashMap map = new HashMap();
        map.put(type, property);
        return map;
    }

    private static final String[] CODES = {
        "ACTIVITY_MISSING", "ERROR_WHILE_ACQUIRING_POSITION", "LOCATION_SERVICES_DISABLED",
        "PERMISSION_DEFINITIONS_NOT_FOUND", "PERMISSION_DENIED", "PERMISSION_REQUEST_IN_PROGRESS"
    };

    private static final String[] DESCRIPTIONS = {
        "Activity is missing. This might happen when running a certain function from the background that requires a UI element (e.g. requesting permissions or enabling the location services).",
        "An unexpected error occurred while trying to acquire the device's position.",
        "Location services are disabled. To receive location updates the location services should be enabled.",
        "No location permissions are defined in the manifest. Make sure at least ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION are defined in the manifest.",
        "User denied permissions to access the device's location.",
        "Already listening for location updates. If you want to restart listening please cancel other subscriptions first"
    };

    public static String b(int errorCode) {
        return CODES[errorCode - 1];
    }

    public static String a(int errorCode) {
        return DESCRIPTIONS[errorCode - 1];
    }
}
