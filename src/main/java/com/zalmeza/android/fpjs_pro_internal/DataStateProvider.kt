/*
 * Maps the telephony data-state codes -1 through 5 onto DataState objects. Any other code throws,
 * so an unexpected value surfaces as an error rather than a guess.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class DataStateProvider(
    private val holder: TelephonyManagerHolder
) : () -> DataState {
    override fun invoke(): DataState = when (holder.telephonyManager.dataState) {
        -1 -> DataStateUnknown
        0 -> DataStateDisconnected
        1 -> DataStateConnecting
        2 -> DataStateConnected
        3 -> DataStateSuspended
        4 -> DataStateDisconnecting
        5 -> DataStateHandoverInProgress
        else -> throw Exception()
    }
}
