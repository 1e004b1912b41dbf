package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Static texts of a service screen (heading data), fetched by type.
 */
data class ServicesHeadingStaticData(
    @SerializedName("body_content")
    val bodyContent: BodyContent? = null
)
