/*
 * Receives visitor and request ids from the base application. Only for a logged-in user does it
 * post the callback to the UI thread and forward both ids, with the stored inhouse id (empty when
 * absent or null), to app.sendFpData.
 */
package com.welvavik.parkwheels

import android.content.SharedPreferences
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.extension.isUserLoggedIn
import com.pelrarel.ui.customRunOnUiThread

class ManageFingerPrintDataCallback(
    private val app: App,
    private val preferences: SharedPreferences,
    private val cb: () -> Unit,
) : BaseApplication.FpData {
    override fun fingerPrintData(visitorId: String?, requestId: String?) {
        if (app.isUserLoggedIn()) {
            customRunOnUiThread(FingerPrintDataUiTask(cb))
            app.sendFpData(
                visitorId,
                requestId,
                preferences.getString("fp_visitor_inhouse_id", "") ?: ""
            )
        }
    }
}
