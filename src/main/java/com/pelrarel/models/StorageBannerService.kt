/*
 * Holds a base URL and three path values from JSON. Each getter passes baseUrl and one of those
 * values to getFinalUrl and returns its result, rather than the raw underscore fields.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class StorageBannerService(
    @SerializedName("base_url")
    val baseUrl: String? = null,
    @SerializedName("offer_banners") val _bannerUrl: String? = null,
    @SerializedName("display_static_data") val _staticDataUrl: String? = null,
    @SerializedName("upload_doc") val _uploadDoc: String? = null
) {
    fun getBannerUrl(): String? {
        return getFinalUrl(baseUrl, _bannerUrl)
    }

    fun getStaticDataUrl(): String? {
        return getFinalUrl(baseUrl, _staticDataUrl)
    }

    fun getUploadDoc(): String? {
        return getFinalUrl(baseUrl, _uploadDoc)
    }
}
