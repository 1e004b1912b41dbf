/*
 * Holds homepage service values read by Gson and exposes two URLs through getters that pass
 * baseUrl and each raw value to getFinalUrl.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class HomePageService(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("home_page_golang") val _homePageNewUrl: String?,
    @SerializedName("home_page_secondary_widget") val _homePageSecWidgetUrl: String?,
) {
    /**
     * Computed on each read, so it is never cached.
     */
    val homePageNewUrl: String?
        get() = getFinalUrl(baseUrl, _homePageNewUrl)

    val homePageSecWidgetUrl: String?
        get() = getFinalUrl(baseUrl, _homePageSecWidgetUrl)
}
