/*
 * Reports whether any known network has the VPN transport, wrapped as a Success, or returns a
 * Failure when the network-state permission is missing. Networks whose capabilities come back null
 * are skipped.
 */
package com.zalmeza.android.fpjs_pro_internal

import androidx.core.content.ContextCompat

internal class VpnTransportCheckLambda(
    val owner: ConnectivitySource
) : () -> Any? {

    override fun invoke() =
        run {
            // A value other than 0 (granted) means the permission is missing, so no network query
            // is made.
            if (ContextCompat.checkSelfPermission(
                    owner.context, "android.permission.ACCESS_NETWORK_STATE"
                ) != 0
            ) {
                Failure(PermissionDeniedError)
            } else {
                // Transport type 4 is the VPN transport
                val hasVpnTransportInNetworks = owner.connectivityManager.allNetworks.toList().mapNotNull { network ->
                    owner.connectivityManager.getNetworkCapabilities(network)
                }.any { networkCapabilities ->
                    networkCapabilities.hasTransport(4)
                }

                Success(hasVpnTransportInNetworks)
            }
        }
}
