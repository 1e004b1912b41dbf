// Stand-in for the geolocator_android plugin's PositionChangedCallback (obfuscated; Flutter plugin not served).
package com.baseflow.geolocator.location;

import android.location.Location;

public interface m {
    void a(Location location);
}
