package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * The login (OTP) answer kept in the "user_data" preference: the auth token and the user's details.
 */
data class UserOtpResponse(
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("user_details")
    var userDetails: UserDetailsDM? = null
)
