/*
 * Reports a failed contact fetch to the page. It reads callback_script from the JSON in
 * callbackScript, fills {{status}} with FAILED, and evaluates the resulting script.
 */
package com.pelrarel.base.util

import org.json.JSONObject

internal class FetchPhoneContactsCallback(
    private val callbackScript: String?, private val helper: WebViewEventHelper
) :
    Function0<Unit?> {
    override fun invoke(): Unit? =
        callbackScript?.let {
            // A null callbackScript skips everything and returns null. Malformed JSON makes the
            // JSONObject constructor throw JSONException.
            val jsObject = JSONObject(it)
            jsObject?.optString("callback_script")?.replace("{{status}}", "FAILED")
                ?.let {
                    helper.webEventHelper.evaluateJavascript(it, helper.controllerTag) {

                    }
                }
        }
}
