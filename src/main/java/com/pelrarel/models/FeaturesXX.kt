/*
 * Has the same content-and-image shape as FeatureList, but is a separate Gson-mapped type.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class FeaturesXX(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("image")
    val image: String? = null
)
