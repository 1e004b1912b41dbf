/*
 * Reports null progress through callback when it is invoked.
 */
package com.welvavik.parkwheels.viewModels

internal class VideoCompressCancelled(
    private val callback: (progress: Float?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(null)
    }
}
