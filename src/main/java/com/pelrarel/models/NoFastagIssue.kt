/*
 * Gson model pairing an optional image string with its text.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class NoFastagIssue(

    @SerializedName("image")
    val image: String?,

    @SerializedName("text")
    val text: String?
)
