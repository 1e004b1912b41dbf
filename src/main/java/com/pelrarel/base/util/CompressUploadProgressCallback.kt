/*
 * Turns progress reports from the file upload service into status callbacks for the web page. A
 * result that isEmptyOrNull rejects marks the upload as done: the script response is acknowledged,
 * a "finished" callback is sent, and the helper's service connection is unbound. Without a result,
 * the progress value decides the status.
 */
package com.pelrarel.base.util

import com.pelrarel.base.extension.isEmptyOrNull
import timber.log.Timber

internal class CompressUploadProgressCallback(
    private val url: ArrayList<WebViewEventHelper.UploadFileDetail>,
    private val data: WebViewEventHelper.UploadFileData,
    private val helper: WebViewEventHelper,
    private val callBack: () -> Unit
) :
    Function2<Int?, String?, Unit> {
    override fun invoke(progress: Int?, result: String?) {
        Timber.e("uploadPwaFile = progress ${url} progress: $progress")
        // A result counts as completion whatever the progress is: (100, "x") and (null, "x") both
        // finish, while (40, null) stays uploading.
        if (!result.isEmptyOrNull()) {
            data.callBackScriptResponse?.let {
                helper.webEventHelper.uploadPwaFileAck(it)
            }
            helper.sendUploadCallBack(
                "finished",
                progress,
                result,
                null,
                data,
                callBack
            )
            helper.apply {
                // Unbinding comes after the finished callback, so the page is told first. Any
                // throwable from unbinding is swallowed.
                try {
                    webEventHelper.getContext().unbindService(mConnection)
                } catch (ex: Throwable) {
                    // Unbinding failures are ignored
                }
            }
        } else {
            progress?.let {
                helper.sendUploadCallBack(
                    "uploading",
                    progress,
                    result,
                    null,
                    data,
                    callBack
                )
            } ?: run {
                // With neither a result nor a progress, as in (null, null), the upload is reported
                // as failed.
                helper.sendUploadCallBack(
                    "failed",
                    progress,
                    result,
                    null,
                    data,
                    callBack
                )
            }
        }

    }
}
