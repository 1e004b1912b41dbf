package com.pelrarel.flutterHelper

/**
 * A stateless singleton, so every caller shares this one instance.
 */
object CancelCompressionAction : () -> Unit {
    override fun invoke() {
        // Cancels the running compression job and clears the compressor's running flag
        com.abedelazizshe.lightcompressorlibrary.VideoCompressor.cancel()
    }
}
