/*
 * Returns the system location service, or null when it is missing or is not a LocationManager. The
 * input argument is ignored.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.location.LocationManager

internal class LocationManagerProvider(private val context: Context) : (Input) -> LocationManager? {
    override fun invoke(input: Input): LocationManager? {
        return context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }
}
