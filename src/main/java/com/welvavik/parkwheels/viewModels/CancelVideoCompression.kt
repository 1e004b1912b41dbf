package com.welvavik.parkwheels.viewModels

import com.abedelazizshe.lightcompressorlibrary.compressor.b_2
import com.abedelazizshe.lightcompressorlibrary.f_2

internal object CancelVideoCompression : () -> Unit {
    override fun invoke() {
        // The safe call skips cancel when f_2.c is null; b_2.a is always reset.
        f_2.c?.cancel()
        b_2.a = false
    }
}
