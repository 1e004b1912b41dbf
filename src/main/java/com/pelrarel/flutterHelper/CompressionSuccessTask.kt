/*
 * Finishes one successful compression: it deletes the original video file if it still exists,
 * points the matching upload entry at the compressed output, and then calls the callback with
 * null.
 */
package com.pelrarel.flutterHelper

import android.net.Uri
import com.pelrarel.base.util.WebViewEventHelper
import timber.log.Timber
import java.io.File

class CompressionSuccessTask(
    private val uploadData: WebViewEventHelper.UploadFileData,
    private val index: Int,
    private val resultUri: String?,
    private val callback: CompressionProgressCallback
) : () -> Unit {
    override fun invoke() {
        Timber.e("CompressionListener: onSuccess: original path ${uploadData.uploadList?.get(index)?.originalVideoPath}")
        uploadData.uploadList?.get(index)?.originalVideoPath?.let {
            val file = File(it)
            Timber.e("CompressionListener: onSuccess: exist ${file.exists()}")
            if (file.exists()) {
                file.delete()
            }
        }
        // If the upload list is null, this assignment and the delete above are skipped, but the
        // callback still runs.
        uploadData.uploadList?.get(index)?.result = Uri.parse(resultUri)
        callback.invoke(null)
    }
}
