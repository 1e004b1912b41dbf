// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Crashlytics' SettingsJsonTransform.
package com.google.firebase.crashlytics.internal.settings

import com.google.firebase.crashlytics.internal.common.SystemCurrentTimeProvider
import org.json.JSONObject

interface b_2 {
    fun j(provider: SystemCurrentTimeProvider, settingsJson: JSONObject): a_2
}
