/*
 * Gson-mapped reply body carrying status, message and a success flag, each null when its key is
 * absent.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class GeneralResponse(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("success")
    val success: Boolean? = null,
)
