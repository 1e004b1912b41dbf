/*
 * Carries a call-to-action's label and its text and background colors as strings parsed from JSON.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class PrimaryCta(
    @SerializedName("bg_color")
    val bgColor: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("text_color")
    val textColor: String? = null
)
