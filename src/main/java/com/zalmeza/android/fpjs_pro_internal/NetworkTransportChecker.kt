/*
 * Reports whether the active network has a VPN transport. It returns Failure with PermissionError
 * when ACCESS_NETWORK_STATE is not granted, and OkResult with the boolean otherwise.
 */
package com.zalmeza.android.fpjs_pro_internal

import androidx.core.content.ContextCompat

class NetworkTransportChecker(private val holder: ConnectivityHolder) : Function0<Outcome> {
    override fun invoke(): Outcome {
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result means the permission is
        // missing.
        if (ContextCompat.checkSelfPermission(this.holder.context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
            return Failure(PermissionError.instance)
        }
        // A null manager, no active network, or missing capabilities throw here through !!, rather
        // than returning Failure.
        val cm = this.holder.connectivityManager!!
        val network = cm.getActiveNetwork()!!
        val capabilities = cm.getNetworkCapabilities(network)!!
        // 4 is NetworkCapabilities.TRANSPORT_VPN
        return OkResult(capabilities.hasTransport(4))
    }
}
