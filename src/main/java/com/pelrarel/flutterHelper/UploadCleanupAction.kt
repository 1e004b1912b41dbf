package com.pelrarel.flutterHelper

import android.net.Uri
import android.os.Environment
import com.pelrarel.base.util.WebViewEventHelper
import java.io.File
import timber.log.Timber

// Removes the output and temp files, then points the upload entry back at the original video.
class UploadCleanupAction(
    val owner: FlutterViewModel,
    val folderName: String,
    val fileName: String,
    val uploadData: WebViewEventHelper.UploadFileData,
    val index: Int,
    val onComplete: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        val path =
            Environment.getExternalStorageDirectory().absolutePath + "/${folderName}/${fileName}"
        // The temp file sits beside the output, e.g. folder/temp-clip.mp4 for clip.mp4.
        val temppath =
            Environment.getExternalStorageDirectory().absolutePath + "/${folderName}/temp-${fileName}"
        val file = File(path)
        val tempFile = File(temppath)
        Timber.e("CompressionListener: onSuccess: exist $path and $temppath ${file.exists()}")
        // A failed delete is ignored; the reset and completion still run.
        if (file.exists()) {
            file.delete()
        }
        if (tempFile.exists()) {
            tempFile.delete()
        }
        // Runs even when neither file existed; a null uploadList, entry or original path (a picked,
        // untrimmed video) skips the reset, and the item keeps its picked video.
        uploadData.uploadList?.get(index)?.originalVideoPath?.let {
            uploadData.uploadList?.get(index)?.result = Uri.parse(it) }

        // onComplete always receives null.
        onComplete(null)
    }
}
