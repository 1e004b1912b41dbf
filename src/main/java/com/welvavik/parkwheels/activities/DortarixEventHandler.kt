/*
 * Reacts to payment SDK events raised during splash by logging each one, then acting only on
 * InitiateResult, ProcessResult and UnknownError. A successful InitiateResult makes the activity
 * request the available UPI apps. A successful ProcessResult carries that app list, which is
 * enriched, cached in shared preferences and pushed to Flutter. So the expected order is
 * InitiateResult, then ProcessResult.
 */
package com.welvavik.parkwheels.activities

import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.pelrarel.base.helper.setValue
import com.pelrarel.base.util.DortarixEvent
import com.pelrarel.base.util.checkIfUPIMethodInstalled
import com.pelrarel.base.util.fromJson
import com.pelrarel.base.util.toJson
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import com.pelrarel.models.AvailableUpiPayload
import org.json.JSONObject
import timber.log.Timber

class DortarixEventHandler(val activity: SplashActivity) : suspend (DortarixEvent) -> Unit {
    override suspend operator fun invoke(dortarixEvent: DortarixEvent) {
        Timber.e("Dortarix Callback: event: ${dortarixEvent.javaClass.canonicalName}")
        when (dortarixEvent) {
            is DortarixEvent.InitState -> {

            }
            is DortarixEvent.ShowLoader -> {

            }
            is DortarixEvent.HideLoader -> {

            }
            is DortarixEvent.InitiateResult -> {
                val data: JSONObject? = dortarixEvent.payload
                val error = dortarixEvent.error
                val errorCode = dortarixEvent.errorCode
                val errorMsg = dortarixEvent.errorMsg
                Timber.e("Dortarix Callback: payload: $data, error: $error, errorCode: $errorCode, errorMsg: $errorMsg")
                // Only an explicit false error moves on to fetching UPI apps; any other value just
                // leaves the result logged.
                if (dortarixEvent.error == false) {
                    activity.getAvailableUpiApps()
                }
            }
            is DortarixEvent.ProcessResult -> {
                val data: JSONObject? = dortarixEvent.payload
                val error = dortarixEvent.error
                val errorCode = dortarixEvent.errorCode
                val errorMsg = dortarixEvent.errorMsg
                Timber.e("Dortarix Callback: payload: $data, error: $error, errorCode: $errorCode, errorMsg: $errorMsg")
                if (dortarixEvent.error == false) {
                    // A null payload turns into the text "null" here, and the parsed result may
                    // itself be null, so the fields below are set with null-safe calls.
                    val fromJson = fromJson("$data", AvailableUpiPayload::class.java)
                    val checkIfUpiMethodInstalled = checkIfUPIMethodInstalled(
                        activity.packageManager, "com.dreamplug.androidapp"
                    )
                    // The flag records whether the package with the fixed name below is installed,
                    // and it is set before the view model builds the final list.
                    fromJson?.credAppPresent = checkIfUpiMethodInstalled
                    val finalList = activity.viewModel.getFinalUpiList(
                        fromJson,
                        activity.packageManager
                    )
                    // When a list is built, it is cached under "upi_apps" and also sent to Flutter
                    // on the UI thread; when it is null, nothing is cached or sent.
                    finalList?.let {
                        getSharedPreferenceInstance(activity)
                            .setValue("upi_apps", toJson(finalList))
                        activity.runOnUiThread {
                            storeUpiApps(finalList)
                        }
                    }
                }
            }
            is DortarixEvent.UnknownError -> {
                // Any unknown SDK error just hides the splash loader.
                activity.showLoading(false)
            }
        }
    }

    companion object {
        /**
         * Forwards the list to Flutter as a "upi_apps" event under the key available_upi_apps.
         */
        fun storeUpiApps(payload: AvailableUpiPayload) {
            FlutterBridgeHelper.sendEvent(
                "upi_apps",
                hashMapOf<String, Any?>(
                    "available_upi_apps" to payload
                )
            )
        }
    }
}
