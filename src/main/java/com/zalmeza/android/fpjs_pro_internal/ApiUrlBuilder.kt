/*
 * Fills urlFormat with an ingress host and the hostname, then appends a query parameter naming the
 * library and its version. The ingress host comes from HostRangeLookup, run under the timeout
 * helper.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri
import kotlin.ranges.IntRange

/**
 * Builds API url from parameters
 */
internal class ApiUrlBuilder(
    private val urlFormat: String,
    private val hostname: String,
    private val libraryVersion: String,
    private val range: IntRange,
) {
    fun buildUrl(): String {
        // range.first is handed to unwrap as the value to use when the lookup outcome is a
        // Failure.
        val ingressHost = unwrap(
            runSafelyDefault(
                HostRangeLookup(range, hostname)
            ),
            range.first
        )
        // urlFormat must accept two positional arguments in this order: the ingress host, then the
        // hostname.
        val esEndpointUrl = Uri.parse(
            urlFormat.format(ingressHost, hostname)
        )
        val esEndpointFullUrl = esEndpointUrl.buildUpon()
            .appendQueryParameter(QueryParameterName.value, "${LibraryName.value}/$libraryVersion")
            .build()
        return esEndpointFullUrl.toString()
    }
}
