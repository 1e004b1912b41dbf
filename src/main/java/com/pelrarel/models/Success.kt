/*
 * Gson-mapped heading and image strings, each null when its key is missing.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Success(
    @SerializedName("heading") val heading: String? = null,
    @SerializedName("image") val image: String? = null
)
