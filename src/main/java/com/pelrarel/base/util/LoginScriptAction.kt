/*
 * Runs after the login screen returns. It fills a JavaScript template with the current login
 * status, profile and tokens read from the context, then evaluates it in the web view. The
 * activity result itself is never read.
 */
package com.pelrarel.base.util

import android.webkit.ValueCallback
import androidx.activity.result.ActivityResult
import com.pelrarel.base.extension.authToken
import com.pelrarel.base.extension.isUserLoggedIn
import com.pelrarel.base.extension.refreshToken
import com.pelrarel.base.extension.userProfile

internal class LoginScriptAction(
    private val helper: WebViewEventHelper,
    private val script: String
) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        // Status is the literal "success" or "failed", depending on whether the context reports a
        // logged-in user.
        val userStatus = if (helper.webEventHelper.getContext().isUserLoggedIn()) {
            "success"
        } else {
            "failed"
        }

        val userProfileData = helper.webEventHelper.getContext().userProfile()
        val refreshToken = helper.webEventHelper.getContext().refreshToken()
        val authToken = helper.webEventHelper.getContext().authToken()

        // Each placeholder is replaced at every occurrence, and a template lacking a placeholder
        // simply leaves that value out.
        val scriptResult = script
            .replace("{{status}}", userStatus)
            .replace("{{profile}}", userProfileData)
            .replace("{{refreshToken}}", refreshToken)
            .replace("{{accessToken}}", authToken)

        helper.webEventHelper.evaluateJavascript(
            scriptResult,
            helper.controllerTag,
            ValueCallback<String> {
                // script result is ignored
            }
        )
    }
}
