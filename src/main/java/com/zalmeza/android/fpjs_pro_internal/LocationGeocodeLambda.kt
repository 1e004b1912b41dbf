/*
 * Requests the device location, blocks until the request fills in an AsyncResult, and then builds
 * a LocationInfo from it. reqCount is passed on as the geocoder's maxResults. A null location
 * yields null.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import com.google.android.gms.location.LocationServices

internal class LocationGeocodeLambda(
    val factory: LocationInfoFactory, val reqCount: Int
) : (Input) -> LocationInfo? {

    override fun invoke(p1: Input) =
        run {
            val locationClient =
                LocationServices.getFusedLocationProviderClient(factory.config.context)
            val requestHandler = LocationRequestHandler(locationClient)
            val asyncResult = AsyncResult()
            requestHandler.invoke(asyncResult)
            // This blocks the calling thread until the request releases the latch.
            asyncResult.latch.await()
            // The latch must be fully released before the result is read
            check(asyncResult.latch.count == 0L)
            val location = asyncResult.result as Location?
            if (Thread.interrupted()) {
                throw InterruptedException()
            }
            LocationInfoFactory.createLocationInfo(
                factory, location, LocationSourceName.encoded.decode(), reqCount
            )
        }
}
