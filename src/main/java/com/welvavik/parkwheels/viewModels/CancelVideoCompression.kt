package com.welvavik.parkwheels.viewModels

import com.abedelazizshe.lightcompressorlibrary.VideoCompressor

internal object CancelVideoCompression : () -> Unit {
    override fun invoke() {
        // Cancels the running compression job and clears the compressor's running flag.
        VideoCompressor.cancel()
    }
}
