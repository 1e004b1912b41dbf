// Stand-in for Xiaomi's GetApps install-referrer library (com.miui.referrer, not served): a device here has no GetApps
// store, so a connection reports SERVICE_UNAVAILABLE and never becomes ready.
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor() {
    private var ready = false

    fun startConnection(listener: GetAppsReferrerStateListener) {
        ready = false
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)
    }

    fun isReady(): Boolean = ready

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("Service not connected")

    fun endConnection() {
        ready = false
    }

    class Builder(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val SERVICE_UNAVAILABLE = 1

        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
