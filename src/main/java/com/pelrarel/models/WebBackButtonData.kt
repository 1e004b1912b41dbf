/*
 * Gson-mapped web navigation data: the back and cross buttons share the BackBtn type, alongside an
 * optional link, script, title and show flag.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class WebBackButtonData(
    @SerializedName("backBtn") val backBtn: BackBtn? = null,
    @SerializedName("crossBtn") val crossBtn: BackBtn? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("script") val script: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("show") val show: Boolean? = null
)
