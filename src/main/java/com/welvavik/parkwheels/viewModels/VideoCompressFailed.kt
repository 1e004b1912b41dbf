/*
 * Handles a failed video compression: deletes the output file named by directory and fileName,
 * points the item's result back to its original video path, and reports null progress.
 */
package com.welvavik.parkwheels.viewModels

import android.net.Uri
import com.pelrarel.base.util.WebViewEventHelper

internal class VideoCompressFailed(
    private val model: SplashViewModel,
    private val directory: String?,
    private val fileName: String?,
    private val uploadData: WebViewEventHelper.UploadFileData,
    private val index: Int,
    private val callback: (progress: Float?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        model.deleteFileInFailure(directory, fileName)
        uploadData.uploadList?.get(index)?.result =
            Uri.parse(uploadData.uploadList?.get(index)?.originalVideoPath)
        callback(null)
    }
}
