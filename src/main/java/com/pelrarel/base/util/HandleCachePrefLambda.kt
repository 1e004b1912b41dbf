/*
 * Substitutes a string value for "{{result}}" in the shared script, stores the filled script back
 * into the Ref, and evaluates it in the web view.
 */
package com.pelrarel.base.util

import kotlin.jvm.internal.Ref

internal class HandleCachePrefLambda(
    private val script: Ref.ObjectRef<String?>,
    private val webViewEventHelper: WebViewEventHelper
) :(String) -> Unit {
    override fun invoke(value: String) {
        script.element = script.element!!.replace("{{result}}", value).also {
            webViewEventHelper.webEventHelper.evaluateJavascript(it, webViewEventHelper.controllerTag) { }
        }
    }
}
