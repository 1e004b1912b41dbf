/*
 * Handles a successful video compression: if the original video file exists it is deleted, the
 * list item's result is set to the compressed path, and null progress is reported through
 * callback.
 */
package com.welvavik.parkwheels.viewModels

import android.net.Uri
import com.pelrarel.base.util.WebViewEventHelper
import java.io.File
import timber.log.Timber

internal class VideoCompressSuccess(
    private val uploadData: WebViewEventHelper.UploadFileData,
    private val index: Int,
    private val path: String?,
    private val callback: (progress: Float?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        Timber.e("CompressionListener: onSuccess: original path ${uploadData.uploadList?.get(index)?.originalVideoPath}")
        uploadData.uploadList?.get(index)?.originalVideoPath?.let {
            val file = File(it)
            Timber.e("CompressionListener: onSuccess: exist ${file.exists()}")
            if (file.exists()) file.delete()
        }
        // The result is replaced even if the delete above returned false, since that return value
        // is ignored.
        uploadData.uploadList?.get(index)?.result = Uri.parse(path)
        callback(null)
    }
}
