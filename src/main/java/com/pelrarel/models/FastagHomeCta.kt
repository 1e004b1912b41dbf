/*
 * Gson-mapped call-to-action item: image and arrow icon strings, display text and a numeric screen
 * id.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class FastagHomeCta(
    @SerializedName("image")
    val image: String?,
    @SerializedName("screen_id")
    val screenId: Int?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("arrow_icon")
    val arrowIcon: String?
)
