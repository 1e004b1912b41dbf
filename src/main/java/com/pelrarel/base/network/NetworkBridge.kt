package com.pelrarel.base.network

import okhttp3.Interceptor

/**
 * What a module gives RetrofitProviderHelper: where to send calls and errors, extra headers and
 * interceptors, and how to report API errors and slow networks.
 */
interface NetworkBridge {
    fun getBaseUrl(): String

    fun getApiErrorUrl(): String

    fun getCustomInterceptors(): List<Interceptor>

    fun getCustomHeaders(): Map<String, String>

    fun onApiError(
        apiUrl: String,
        headers: String,
        requestBody: String,
        errorCode: Int,
        errorMessage: String,
        apiBody: String
    ): String

    fun onSlowNetworkSpeed(message: String, speed: String)

    fun resolveErrorMessage(responseString: String): String

    fun getRemoteValueString(key: String, default: String): String

    fun getRemoteValueLong(key: String, defaultValue: Long): Long
}
