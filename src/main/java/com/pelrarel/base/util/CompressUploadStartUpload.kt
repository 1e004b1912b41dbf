/*
 * Starts an upload on a bound FileUploadService. It builds a progress callback for the same data
 * and helper, stores both on the service, and then sends message code 1 through the service's
 * messenger.
 */
package com.pelrarel.base.util

import android.os.Message
import com.pelrarel.flutterHelper.FileUploadService

internal class CompressUploadStartUpload(
    private val data: WebViewEventHelper.UploadFileData,
    private val url: ArrayList<WebViewEventHelper.UploadFileDetail>,
    private val helper: WebViewEventHelper,
    private val callBack: () -> Unit
) :
    Function1<FileUploadService, Unit> {
    override fun invoke(p1: FileUploadService) {
        val progressCallback = CompressUploadProgressCallback(
            url = url,
            data = data,
            helper = helper,
            callBack = callBack
        )
        // Both fields are set before the message goes out. If the messenger is null, no message is
        // sent.
        p1.uploadData = data
        p1.uploadCallback = progressCallback
        // Ask the bound service to start the upload
        p1.messenger?.send(Message().apply { what = 1 })
    }
}
