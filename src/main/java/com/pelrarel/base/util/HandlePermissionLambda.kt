/*
 * Turns a permission result map into a status string, fills it into the shared script's
 * "{{result}}" placeholder and evaluates the script in the web view.
 */
package com.pelrarel.base.util

import kotlin.jvm.internal.Ref

internal class HandlePermissionLambda(
    private val script: Ref.ObjectRef<String?>,
    private val webViewEventHelper: WebViewEventHelper
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any) {
        // Results that are not a HashMap are ignored and no script runs.
        if (result is HashMap<*, *>) {
            result as HashMap<String, String>
            // Only the first key is read, so {camera=permission_granted} yields
            // "permission_granted", and an empty map yields "undefined_permission".
            val permissionName = result.keys.firstOrNull()
            val permission = permissionName?.let { requiredPermission ->
                val status = result[requiredPermission]
                if (status == "permission_granted") {
                    print("granted")
                }
                status.toString()
            } ?: "undefined_permission"
            script.element = script.element!!.replace("{{result}}", permission)
            webViewEventHelper.webEventHelper.evaluateJavascript(
                script.element!!, webViewEventHelper.controllerTag
            ) { }
        }
    }
}
