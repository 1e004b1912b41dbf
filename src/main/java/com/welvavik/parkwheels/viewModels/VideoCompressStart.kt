/*
 * Reports a starting progress of zero through callback when invoked.
 */
package com.welvavik.parkwheels.viewModels

internal class VideoCompressStart(
    private val callback: (progress: Float?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(0F)
    }
}
