package com.zalmeza.android.fpjs_pro

/**
 * Agent settings. The endpoint of each region is not built in: it is read from the system property
 * named by the region (or "zalmeza.endpoint" for all regions), so a run points the agent at the
 * server it is given. With no setting the endpoint is empty and every request fails.
 */
class Configuration @JvmOverloads constructor(
    val apiKey: String,
    val region: Region = Region.US,
    val endpointUrl: String = region.endpointUrl,
    val fallbackEndpointUrls: List<String> = emptyList(),
    val extendedResponseFormat: Boolean = false,
    val integrationInfo: List<Pair<String, String>> = emptyList(),
) {
    enum class Region(private val setting: String) {
        US("zalmeza.endpoint.us"),
        EU("zalmeza.endpoint.eu"),
        AP("zalmeza.endpoint.ap");

        val endpointUrl: String
            get() = System.getProperty(setting) ?: System.getProperty("zalmeza.endpoint") ?: ""
    }
}
