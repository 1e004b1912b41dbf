package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's details, stored inside the "user_data" preference.
 */
data class UserDetailsDM(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("email_id")
    var emailId: String? = null
)
