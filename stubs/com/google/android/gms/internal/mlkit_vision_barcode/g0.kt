// Stand-in for MoEngage's FCM token handler, which R8 moved under this obfuscated ML Kit name (MoEngage is not
// served): a hands a fresh token to MoEngage, c notes a failed fetch to be retried.
package com.google.android.gms.internal.mlkit_vision_barcode

import android.content.Context
import com.moengage.firebase.MoEFireBaseHelper

object g0 {
    @JvmStatic
    var pendingRetries = 0

    @JvmStatic
    fun a(context: Context, token: String) {
        pendingRetries = 0
        MoEFireBaseHelper.getInstance().passPushToken(context, token)
    }

    @JvmStatic
    fun c(context: Context) {
        pendingRetries++
    }
}
