package com.pelrarel.flutterHelper

/**
 * A stateless singleton, so every caller shares this one instance.
 */
object CancelCompressionAction : () -> Unit {
    override fun invoke() {
        // Cancels the running compression job and clears the compressor's running flag
        com.abedelazizshe.lightcompressorlibrary.f_2.c?.cancel(null)
        com.abedelazizshe.lightcompressorlibrary.compressor.b_2.a = false
    }
}
