/*
 * Holds the vaccine card payload parsed by Gson, mapping snake_case JSON keys such as show_live
 * and btn_text onto camelCase properties.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so callers must null-check the show flags and URLs before use.
 */
data class VaccineCardData(
    @SerializedName("show") val show: Boolean? = null,
    @SerializedName("show_live") val showLive: Boolean? = null,
    @SerializedName("live_image_url") val liveImageUrl: String? = null,
    @SerializedName("header") val header: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("btn_text") val btnText: String? = null,
    @SerializedName("bottom_image_url") val bottomImageUrl: String? = null,
    @SerializedName("redirect_url") val redirectUrl: String? = null
)
