/*
 * Gson-mapped discover response: a nullable DiscoverShorts list plus a seed string.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class DiscoverData(
    @SerializedName("results")
    var results: List<DiscoverShorts>?,
    @SerializedName("seed")
    var seed: String?,
)
