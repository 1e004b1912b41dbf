/*
 * Gson-mapped activity service URLs; the trips URL is derived rather than read directly.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class ActivityServiceUrls(
    @SerializedName("base_url")
    val baseUrl: String? = null,

    @SerializedName("my_trips")
    val _myTripsUrl: String? = null,
) {

    /**
     * The getter reruns getFinalUrl on each access.
     */
    val myTripsUrl: String?
        get() = getFinalUrl(baseUrl, _myTripsUrl)
}
