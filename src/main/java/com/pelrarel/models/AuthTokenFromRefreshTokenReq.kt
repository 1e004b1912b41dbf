/*
 * Gson request body that sends one nullable token under the JSON key token.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class AuthTokenFromRefreshTokenReq(
    @SerializedName("token")
    val token: String?
)
