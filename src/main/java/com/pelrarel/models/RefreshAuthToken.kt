/*
 * Response with a status code, message and token parsed from JSON; absent keys stay null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class RefreshAuthToken(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("token")
    val token: String? = null
)
