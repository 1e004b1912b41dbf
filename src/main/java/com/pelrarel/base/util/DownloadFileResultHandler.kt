/*
 * Continues a download after the permission result. If granted, it sends QUEUE and starts
 * helper.downloadFile with the same callback. If denied, it reports FAILED and downloads nothing.
 */
package com.pelrarel.base.util

internal class DownloadFileResultHandler(
    private val cb: (WebViewEventHelper.DownloadStatusCode) -> Unit,
    private val helper: WebViewEventHelper,
    private val fileUrl: String
) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            cb(WebViewEventHelper.DownloadStatusCode.QUEUE)
            helper.downloadFile(fileUrl, cb)
        } else {
            cb(WebViewEventHelper.DownloadStatusCode.FAILED)
        }
    }
}
