/*
 * Holds a heading, image string and feature list, each null when its JSON key is absent.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Comingsoon (
    @SerializedName("features_list")
    val featuresList: List<FeatureList>? = null,

    @SerializedName("heading")
    val heading: String? = null,

    @SerializedName("image")
    val image: String? = null
)
