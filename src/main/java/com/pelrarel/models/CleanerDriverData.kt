/*
 * Holds one helper entry read from JSON by Gson; SerializedName binds each property to its
 * snake_case key, so renaming properties leaves parsing intact.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and default to null, so absent keys stay null; helperType alone is
 * numeric.
 */
data class CleanerDriverData (
    @SerializedName("helper_long_image")
    val helperImage: String? = null,

    @SerializedName("helper_short_image")
    val helperShortImage: String? = null,

    @SerializedName("helper_subtitle")
    val helperSubtitle: String? = null,

    @SerializedName("helper_subtitle_icon")
    val helperSubtitleIcon: String? = null,

    @SerializedName("helper_text")
    val helperText: String? = null,

    @SerializedName("helper_title")
    val helperTitle: String? = null,

    @SerializedName("helper_type")
    val helperType: Int? = null,

    @SerializedName("primary_background_color")
    val primaryBackgroundColor: String? = null,

    @SerializedName("secondary_background_color")
    val secondaryBackgroundColor: String? = null
)
