/*
 * Gson model for insurance content, image and url, each null when absent.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Insurance (
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("url")
    val url: String? = null
)
