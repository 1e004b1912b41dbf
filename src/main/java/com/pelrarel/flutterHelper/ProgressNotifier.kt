/*
 * Passes one stored compression progress value to the callback when invoked.
 */
package com.pelrarel.flutterHelper

class ProgressNotifier(
    private val callback: CompressionProgressCallback,
    private val progress: Float
) : () -> Unit {
    override fun invoke() {
        callback.invoke(progress)
    }
}
