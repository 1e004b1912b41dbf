/*
 * Holds one nullable content-and-image pair, mapped from JSON by Gson.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class FeatureList(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("image")
    val image: String? = null
)
