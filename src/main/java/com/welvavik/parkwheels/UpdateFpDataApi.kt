/*
 * Asks the repository to update the encrypted token, then passes the result, the App and the
 * preferences to the App on the main dispatcher.
 */
package com.welvavik.parkwheels

import android.content.SharedPreferences
import com.welvavik.parkwheels.repo.AppRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateFpDataApi(
encryptedFpToken: String,
appRepo: Lazy<AppRepo>,
app: App,
preferences: SharedPreferences
) {
    val updateFpTokenFlow = appRepo.value.updateFPToken(encryptedFpToken)

    withContext(Dispatchers.Main) {
        app.updateFpDataApiInner(updateFpTokenFlow, app, preferences)
    }
}
