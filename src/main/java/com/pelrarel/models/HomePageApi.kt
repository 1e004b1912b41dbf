/*
 * Maps the homepage API settings from JSON via Gson; both fields may be null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class HomePageApi(
    @SerializedName("api_endpoint") val apiEndPoint: String? = null,
    @SerializedName("new_homepage") val newHomepage: Boolean? = null
)
