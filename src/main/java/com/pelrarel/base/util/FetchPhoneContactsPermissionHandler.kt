/*
 * Acts on a Boolean choice about contacts access. When true, it opens this app's page in system
 * settings and retries the contacts fetch once that activity returns. When false, it runs the
 * fallback callback.
 */
package com.pelrarel.base.util

import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal class FetchPhoneContactsPermissionHandler(
    private val helper: WebViewEventHelper, private val cb: () -> Unit, private val callbackScript: String?
) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            helper.webEventHelper.launch(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The "package" URI built from the app's own package name points the settings
                    // screen at this app.
                    data = Uri.fromParts("package", helper.webEventHelper.getContext().packageName, null)
                },
                FetchPhoneContactsSettingsResultHandler(helper = helper, callbackScript = callbackScript)
            )
        } else {
            cb()
        }
    }
}
