/*
 * LiveData<Boolean> fed by ConnectivityManager. onActive sets the value synchronously from the
 * active network, then registers networkCallback for internet-capable networks. The callback keeps
 * validNetworks, a set it shares with onActive and onInactive under the set's own lock, and posts
 * whether the set is non-empty after each change. onInactive unregisters the callback and empties
 * the set, so each active period starts fresh. The Application is held weakly, and once it is gone
 * connectivityManager is null and nothing is registered.
 */
package com.pelrarel.base.helper

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import java.lang.ref.WeakReference

/**
 * Whether the device has an internet-capable network. Watches connectivity while observed; the
 * value is set from the current state on becoming active and posted on each change.
 */
class ConnectionLiveData(private val application: WeakReference<Application>) : LiveData<Boolean>() {

    /**
     * Tracking each network, not a single flag, means losing one network while another is still up
     * keeps the value true.
     */
    private val validNetworks = HashSet<Network>()

    private val connectivityManager: ConnectivityManager?
        get() = application.get()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val capabilities = connectivityManager?.getNetworkCapabilities(network)
            // "!= false" also accepts null capabilities, so a network is counted even when its
            // capabilities can't be read.
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != false) {
                synchronized(validNetworks) { validNetworks.add(network) }
            }
            publish()
        }

        override fun onLost(network: Network) {
            synchronized(validNetworks) { validNetworks.remove(network) }
            publish()
        }
    }

    private fun publish() {
        postValue(synchronized(validNetworks) { validNetworks.isNotEmpty() })
    }

    override fun onActive() {
        val manager = connectivityManager ?: return
        val active = manager.activeNetwork
        val capabilities = active?.let { manager.getNetworkCapabilities(it) }
        // The NetworkInfo check is a fallback when the active network's capabilities are missing.
        // value is set directly because onActive runs on the main thread.
        value = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            || manager.activeNetworkInfo?.isConnected == true
        if (value == true && active != null) synchronized(validNetworks) { validNetworks.add(active) }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        manager.registerNetworkCallback(request, networkCallback)
    }

    override fun onInactive() {
        // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
        // registered, for example when onActive returned early because no manager was available.
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (ignored: IllegalArgumentException) {
        }
        synchronized(validNetworks) { validNetworks.clear() }
    }
}
