package com.zalmeza.android.fpjs_pro_internal

/**
 * Returns the SIM country ISO from the holder's TelephonyManager; a null manager throws through
 * !!.
 */
class SimCountryIsoProvider(private val telephonyHolder: TelephonyHolder) : Function0<String> {
    override fun invoke(): String {
        return telephonyHolder.telephonyManager!!.getSimCountryIso()
    }
}
