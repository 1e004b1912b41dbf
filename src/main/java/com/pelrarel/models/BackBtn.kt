/*
 * Gson model for back-button settings: a behaviour string, link, popup, script, show flag and
 * label, all nullable and defaulting to null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class BackBtn(
    @SerializedName("behaviour") val behaviour: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("popup") val popup: Popup? = null,
    @SerializedName("script") val script: String? = null,
    @SerializedName("show") val show: Boolean? = null,
    @SerializedName("label") val label: String? = null)
