// Stand-in for the geolocator_android plugin's FusedLocationClient (obfuscated; Flutter plugin not served): f the
// location options of the current request, h starts position updates with them (kept in requested).
package com.baseflow.geolocator.location;

public class c_2 {
    public Object f;
    public Object requested;

    public c_2(Object locationOptions) {
        this.f = locationOptions;
    }

    public void h(Object locationOptions) {
        requested = locationOptions;
    }
}
