package com.welvavik.parkwheels.viewModels

import com.pelrarel.base.helper.ProgressRequestBody

/**
 * Reports upload progress in steps of ten percent.
 */
class SplashViewModelUploadPwaFileBody(private val function: (Int?, String?) -> Unit) : ProgressRequestBody.UploadCallbacks {

    override fun onProgressUpdate(percentage: Int) {
        // Only exact multiples of ten are reported, so skipped percentages report nothing.
        if (percentage % 10 == 0) function(percentage, null)
    }

}
