/*
 * Gson-mapped banner data with nullable fields and no defaults, so Kotlin callers must supply each
 * value, including the showOn string list.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class WidgetBanner(
    @SerializedName("banner_id") val bannerId: String?,
    @SerializedName("cta") val cta: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("info_text") val infoText: String?,
    @SerializedName("show_on") val showOn: List<String>?,
)
