/*
 * Puts a Boolean result into the shared script's "{{result}}" placeholder and evaluates the script
 * in the web view under the helper's controller tag.
 */
package com.pelrarel.base.util

import kotlin.jvm.internal.Ref

internal class HandleAudioLambda(
    private val script: Ref.ObjectRef<String?>,
    private val webViewEventHelper: WebViewEventHelper
):(Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // The filled script is written back into the Ref, so later calls find no placeholder left.
        script.element=script.element!!.replace("{{result}}",result.toString()).also {
            webViewEventHelper.webEventHelper.evaluateJavascript(
                script = it,
                controllerTag = webViewEventHelper.controllerTag
            ) { }
        }
    }
}
