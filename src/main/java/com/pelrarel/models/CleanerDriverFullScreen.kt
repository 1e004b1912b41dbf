/*
 * Groups a heading with the list of helper entries read from the helper_list key.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class CleanerDriverFullScreen (
    @SerializedName("helper_list")
    val cleanerDriverFullObject: List<CleanerDriverData>? = null,

    @SerializedName("helper_heading")
    val helperHeading: String? = null
)
