/*
 * Builds a LocationInfo from a Location: country codes from the geocoder, a mock flag and the
 * fix's age in milliseconds. Each of the three lookups fails on its own and falls back to an empty
 * list, false or 0 without affecting the others.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.Build
import android.os.SystemClock

internal class LocationInfoFactory(
    val config: LocationDependencies, val reporter: LocationReporter
) {

    companion object {
        @JvmStatic
        fun createLocationInfo(
            factory: LocationInfoFactory, location: Location?, source: String, maxResults: Int
        ): LocationInfo? {
            // With no location there is nothing to geocode or inspect, so the result is null.
            if (location == null) {
                return null
            }

            // A null address list throws at !! and falls back to an empty list. Null addresses and
            // null country codes are dropped.
            val countryCodes = runCatching {
                factory.config.geocoder.getFromLocation(
                    location.latitude, location.longitude, maxResults
                )!!.mapNotNull { address ->
                    address?.countryCode
                }
            }.toOutcome().handleFailure().getOrDefault(emptyList())

            val isMock = runCatching {
                // From API 31 (S) the isMock property is used; older releases use
                // isFromMockProvider.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) location.isFromMockProvider else location.isMock
            }.toOutcome().handleFailure().getOrDefault(false)

            // The age is the elapsed-realtime difference converted from nanoseconds to
            // milliseconds. For example, 2,500,000,000 ns becomes 2500 ms.
            val millis = runCatching {
                (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000L
            }.toOutcome().handleFailure().getOrDefault(0L)

            return LocationInfo(countryCodes, isMock, source, millis)
        }
    }
}
