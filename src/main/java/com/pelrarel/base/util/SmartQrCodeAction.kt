/*
 * Maps a scanner activity result to one of the statuses success, error, dismiss, manual or timeout
 * and reports it through helper.setQrDataNew with the optional callback script. Only the success
 * case carries scanned data.
 */
package com.pelrarel.base.util

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.models.QrCodeData

internal class SmartQrCodeAction(
    private val qrCodeData: QrCodeData?,
    private val helper: WebViewEventHelper
) : (ActivityResult) -> Unit {
    override fun invoke(activityResult: ActivityResult) {
        val callbackFunction = qrCodeData?.callbackScript
        val data: Intent? = activityResult.data
        // RESULT_OK with an intent is success only when the scanner extra is present; otherwise it
        // is reported as error with no data.
        if (activityResult.resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("qr_scanner_data")) {
                val qrData = data.getStringExtra("qr_scanner_data")
                helper.setQrDataNew(qrData, callbackFunction, "success")
            } else {
                helper.setQrDataNew(null, callbackFunction, "error")
            }
        } else if (activityResult.resultCode == Activity.RESULT_CANCELED) {
            helper.setQrDataNew(null, callbackFunction, "dismiss")
        } else if(activityResult.resultCode == ActionHelper.MANUAL) {
            // custom result codes reported by the scanner screen
            helper.setQrDataNew(null, callbackFunction, "manual")
        }else if(activityResult.resultCode == ActionHelper.ERROR){
            helper.setQrDataNew(null, callbackFunction, "error")
        }else if(activityResult.resultCode == ActionHelper.TIMEOUT){
            helper.setQrDataNew(null, callbackFunction, "timeout")
        }
        else {
            // Any other result code is reported as error.
            helper.setQrDataNew(null, callbackFunction, "error")
        }
    }
}
