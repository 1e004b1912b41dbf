package com.pelrarel.flutterHelper

import com.pelrarel.base.helper.ProgressRequestBody

/**
 * Upload progress of one file: each percent goes to the upload's callback with no result yet,
 * which the page hears as "uploading".
 */
class UploadProgressListener(private val callback: (Int?, String?) -> Unit) : ProgressRequestBody.UploadCallbacks {
    override fun onProgressUpdate(percentage: Int) {
        callback(percentage, null)
    }
}
