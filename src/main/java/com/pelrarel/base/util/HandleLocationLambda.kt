/*
 * Fills a location result into the shared script's "{{result}}" placeholder and evaluates it under
 * the controller tag passed in, not the helper's own tag.
 */
package com.pelrarel.base.util

import kotlin.jvm.internal.Ref

internal class HandleLocationLambda(
    private val script: Ref.ObjectRef<String?>,
    private val webViewEventHelper: WebViewEventHelper,
    private val controllerTag: String
):(Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A Map result goes through toJson, while anything else, including null, goes through
        // toString, so a null result becomes the text "null".
        when (result) {
            is Map<*, *> -> {
                script.element = script.element!!.replace("{{result}}", toJson(result))
            }
            else -> {
                script.element =
                    script.element!!.replace("{{result}}", result.toString())
            }
        }
        webViewEventHelper.webEventHelper.evaluateJavascript(
            script = script.element!!, controllerTag = controllerTag
        ) { }
    }
}
