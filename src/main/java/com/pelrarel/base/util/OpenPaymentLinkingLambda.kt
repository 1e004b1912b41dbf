/*
 * Maps an activity result to "success" when its code is RESULT_OK and to "error" otherwise,
 * substitutes that for "__value__" in the callback script and evaluates it.
 */
package com.pelrarel.base.util

import android.app.Activity
import androidx.activity.result.ActivityResult

internal class OpenPaymentLinkingLambda(
    private val paymentLinkingCallbackScript: String?,
    private val webViewEventHelper: WebViewEventHelper
):(ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // A null callback script skips evaluation, but an empty one is still evaluated.
        paymentLinkingCallbackScript?.replace(
            "__value__", if (result.resultCode == Activity.RESULT_OK)
                "success"
            else
                "error"
        )?.let { callbackScript ->
            webViewEventHelper.webEventHelper.evaluateJavascript(
                script = callbackScript,
                controllerTag = webViewEventHelper.controllerTag
            ) { }
        }
    }
}
