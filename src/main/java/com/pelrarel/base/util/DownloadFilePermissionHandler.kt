/*
 * Drives a progress dialog from download status codes. QUEUE shows the dialog, and SUCCESS, FAILED
 * or FAILED_OPEN dismiss it. Other codes, such as PROCESSING, leave the dialog as it is.
 */
package com.pelrarel.base.util

import android.app.ProgressDialog

internal class DownloadFilePermissionHandler(
    private val dialog: ProgressDialog
) :
    Function1<WebViewEventHelper.DownloadStatusCode, Unit> {
    override fun invoke(it: WebViewEventHelper.DownloadStatusCode) {
        when (it) {
            WebViewEventHelper.DownloadStatusCode.QUEUE -> {
                dialog.show()

            }

            WebViewEventHelper.DownloadStatusCode.FAILED, WebViewEventHelper.DownloadStatusCode.FAILED_OPEN, WebViewEventHelper.DownloadStatusCode.SUCCESS -> {
                dialog.dismiss()

            }

            else -> {

            }
        }
    }
}
