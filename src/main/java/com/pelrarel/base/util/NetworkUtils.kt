package com.pelrarel.base.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Facts about the device's active network.
 */
object NetworkUtils {

    /** Whether the active network carries the given NetworkCapabilities transport (e.g. TRANSPORT_VPN). */
    fun contain(context: Context, transportType: Int): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)?.hasTransport(transportType) == true
    }
}
