/*
 * Describes a dialog parsed from JSON: a title, a subtitle and up to two buttons, both typed
 * BackBtn.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Popup(
    @SerializedName("primaryBtn")
    val primaryBtn: BackBtn? = null,
    @SerializedName("secondaryBtn")
    val secondaryBtn: BackBtn? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null
)
