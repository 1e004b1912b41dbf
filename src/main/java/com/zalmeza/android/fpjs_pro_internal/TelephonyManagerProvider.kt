/*
 * Returns the system telephony service, or null when it is missing or is not a TelephonyManager.
 * The input argument is ignored.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.telephony.TelephonyManager

internal class TelephonyManagerProvider(private val context: Context) : (Input) -> TelephonyManager? {
    override fun invoke(input: Input): TelephonyManager? {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}
