/*
 * Groups a heading and an image with a nested list of FeatureList items, all nullable and mapped
 * by Gson.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Features(
    @SerializedName("features_list")
    val featuresList: List<FeatureList>? = null,
    @SerializedName("heading")
    val heading: String? = null,
    @SerializedName("image")
    val image: String? = null
)
