/*
 * Holds one percentage and passes it to callback when invoked.
 */
package com.welvavik.parkwheels.viewModels

internal class VideoCompressProgress(
    private val callback: (progress: Float?) -> Unit,
    private val percent: Float,
) : () -> Unit {
    override fun invoke() {
        callback(percent)
    }
}
