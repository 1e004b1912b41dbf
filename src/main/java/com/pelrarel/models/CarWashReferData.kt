/*
 * Holds four nullable strings that Gson reads, mapping the keys text_1 and text_2 onto text1 and
 * text2.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class CarWashReferData(
    @SerializedName("button")
    val button: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("text_1")
    val text1: String?,
    @SerializedName("text_2")
    val text2: String?
)
