/*
 * Ignores the settings activity result and retries reading phone contacts through
 * gettingPhoneContacts2 with the original callback script.
 */
package com.pelrarel.base.util

import androidx.activity.result.ActivityResult

internal class FetchPhoneContactsSettingsResultHandler(
    private val helper: WebViewEventHelper, private val callbackScript: String?
) :
    Function1<ActivityResult, Unit> {
    override fun invoke(it: ActivityResult) {
        helper.gettingPhoneContacts2(callbackScript)
    }
}
