/*
 * Turns a QR scanner activity result into a helper.setQrData call, forwarding the callback script
 * from the optional callback data.
 */
package com.pelrarel.base.util

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.pelrarel.models.QrCodeCallbackData

internal class QrCodeCallbackAction(
    private val qrCodeCallbackData: QrCodeCallbackData?,
    private val helper: WebViewEventHelper
) : (ActivityResult) -> Unit {
    override fun invoke(activityResult: ActivityResult) {
        val callbackFunction = qrCodeCallbackData?.callbackScript
        val data: Intent? = activityResult.data
        // Only an OK result with an intent carries values. The scanner extra wins; otherwise the
        // tag id extra is sent, which may be null.
        if (activityResult.resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("qr_scanner_data")) {
                val qrData = data.getStringExtra("qr_scanner_data")
                helper.setQrData(qrData, null, callbackFunction)
            } else {
                val tagId = data.getStringExtra("tag_id_key")
                helper.setQrData(null, tagId, callbackFunction)
            }
        } else {
            // Cancelled or intent-less results still notify the helper, with both values null.
            helper.setQrData(null, null, callbackFunction)
        }
    }
}
