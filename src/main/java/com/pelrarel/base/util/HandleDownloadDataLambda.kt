/*
 * Reports a download status to the page by substituting the status enum name for "__value__" in
 * the callback script and evaluating it.
 */
package com.pelrarel.base.util

internal class HandleDownloadDataLambda(
    private val callbackScript: String?,
    private val webViewEventHelper: WebViewEventHelper
) :(WebViewEventHelper.DownloadStatusCode) -> Unit {
    override fun invoke(status: WebViewEventHelper.DownloadStatusCode) {
        // A null script throws here, while an empty script is skipped and nothing runs.
        callbackScript!!.takeIf {
            it.isNotEmpty()
        }?.replace("__value__", status.name)?.let { downloadCallbackScript ->
            webViewEventHelper.webEventHelper.evaluateJavascript(
                downloadCallbackScript,
                webViewEventHelper.controllerTag
            ) { }
        }
    }
}
