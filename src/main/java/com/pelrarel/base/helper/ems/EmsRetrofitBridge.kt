/*
 * Supplies the network layer with settings for the event tracker endpoint: a base URL taken from
 * the application, and no extra interceptors or headers. Most other hooks return a fixed empty
 * string or zero, or return their input unchanged, and slow-network reports are ignored.
 */
package com.pelrarel.base.helper.ems

import android.app.Application

import com.pelrarel.base.extension.getEmsTrackerUrl
import com.pelrarel.base.network.NetworkBridge

import okhttp3.Interceptor

class EmsRetrofitBridge(private val application: Application) : NetworkBridge {
    override fun getCustomInterceptors(): List<Interceptor> {
        return emptyList()
    }

    override fun getApiErrorUrl(): String {
        return ""
    }

    override fun onApiError(
        apiUrl: String,
        headers: String,
        requestBody: String,
        errorCode: Int,
        errorMessage: String,
        apiBody: String
    ): String {
        // Errors are only printed to standard output, and an empty string is handed back to the
        // caller.
        print("${apiUrl} | $headers | $requestBody | $errorCode | $errorMessage | $apiBody")
        return  ""
    }

    override fun onSlowNetworkSpeed(message: String, speed: String) {

    }

    override fun resolveErrorMessage(responseString: String): String {
        return responseString
    }

    override fun getRemoteValueString(key: String, default: String): String {
        return ""
    }

    override fun getRemoteValueLong(key: String, defaultValue: Long): Long {
        return 0
    }

    /**
     * A '/' is always appended to whatever the tracker URL returns, so relative endpoint paths are
     * joined beneath it.
     */
    override fun getBaseUrl(): String {
        return "${application.getEmsTrackerUrl()}/"
    }

    override fun getCustomHeaders(): Map<String, String> {
        return HashMap()
    }
}
