/*
 * Gson-mapped media URL and thumbnail URL, each null when absent.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Media(
    @SerializedName("url")
    val url: String?,
    @SerializedName("media_thumbnail")
    val mediaThumbnail: String?
)
