/*
 * Sends the stored fingerprint values to the Flutter side; missing visitor and request ids fall
 * back to the Android ID, and a missing inhouse id to an empty string.
 */
package com.welvavik.parkwheels

import android.content.SharedPreferences
import com.pelrarel.base.extension.getAndroidID
import com.pelrarel.flutterHelper.FlutterBridgeHelper

internal class FingerprintSendTask(
    private val preferences: SharedPreferences,
    private val app: App,
) : (() -> Unit) {
    override fun invoke() {
        FlutterBridgeHelper.sendFingerprintData(
            preferences.getString("fp_visitor_id", app.getAndroidID()),
            preferences.getString("fp_request_id", app.getAndroidID()),
            preferences.getString("fp_visitor_inhouse_id", "")
        )
    }
}
