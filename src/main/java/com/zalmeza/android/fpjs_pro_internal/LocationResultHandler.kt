package com.zalmeza.android.fpjs_pro_internal

import android.location.Location

/**
 * Only the first result is stored. A null location still counts and releases the latch.
 */
internal class LocationResultHandler(
    private val state: LocationState
) : (Any?) -> Unit {
    override fun invoke(location: Any?) {
        val loc = location as Location?
        with(state) {
            if (latch.count == 0L) {
                // the latch was already released, so this late result is dropped
            } else {
                this.location = loc
                latch.countDown()
            }
        }
    }
}
