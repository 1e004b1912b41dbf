package com.pelrarel.flutterHelper

import com.pelrarel.base.helper.ProgressRequestBody
import timber.log.Timber

/**
 * Upload progress of one file; progress is only logged, the result goes to the upload's callback.
 */
class UploadProgressListener : ProgressRequestBody.UploadCallbacks {
    override fun onProgressUpdate(percentage: Int) {
        Timber.d("upload progress $percentage")
    }
}
