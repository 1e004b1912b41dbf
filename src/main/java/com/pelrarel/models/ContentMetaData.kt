/*
 * Holds Gson-mapped fields describing a content owner's follow state, names and profile image URL,
 * every field nullable.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class ContentMetaData(
    @SerializedName("is_followed")
    var isFollowed: Boolean?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("user_name")
    var userName: String?,
    @SerializedName("user_profile_image_url")
    var userProfileImageUrl: String?,
)
