/*
 * Asks the fused location client for its last known location and writes the outcome into a
 * LocationState. A success goes to LocationResultHandler on the main thread, and a failure stores
 * null. Both paths count the latch down only while it is still open, so whichever outcome arrives
 * second is ignored.
 */
package com.zalmeza.android.fpjs_pro_internal

class LocationRequester(
    private val client: com.google.android.gms.location.FusedLocationProviderClient
) : (Any?) -> Unit {

    override fun invoke(state: Any?) {
        // The argument must be a LocationState, and anything else fails the cast.
        requestLocation(state as LocationState)
    }

    private fun requestLocation(state: LocationState) {
        val location = client.lastLocation
        val handler = LocationResultHandler(state)
        with(location) {
            addOnSuccessListener(
                com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD
            ) { result -> handler.invoke(result) }
            addOnFailureListener {
                // This check keeps a failure that comes after a success from overwriting the
                // stored location.
                if (state.latch.count == 0L) {
                    // the latch was already released, so this late failure is dropped
                } else {
                    state.location = null
                    state.latch.countDown()
                }
            }
        }
    }
}
