/*
 * Gson model for a banner URL and its nullable show flag.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class AirtelBannerData(
    @SerializedName("banner_url")
    val bannerUrl: String? = null,

    @SerializedName("show_banner")
    val showBanner: Boolean? = null
)
