/*
 * Gets the device's last known location through the fused location client, blocking the caller
 * until LocationRequester's listeners release the latch in a fresh LocationState, then returning
 * whatever location they stored there.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location

internal class LocationFetcher(
    private val settings: LocationCollector
) : (Any?) -> Location? {

    override fun invoke(input: Any?): Location? {

        val client = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(settings.context)
        val requester = LocationRequester(client)
        val state = LocationState()

        requester.invoke(state)

        // This waits with no timeout, and success is delivered on the main thread, so calling this
        // from the main thread would never return.
        state.latch.await()
        check(state.latch.count == 0L)
        return state.location
    }
}
