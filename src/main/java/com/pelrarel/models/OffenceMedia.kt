/*
 * Gson-mapped media item whose type code and url may both be absent.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class OffenceMedia(

    @SerializedName("type")
    var type: Int?,

    @SerializedName("url")
    var url: String?,
)
