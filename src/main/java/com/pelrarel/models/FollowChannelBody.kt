/*
 * Holds two nullable user ID strings mapped by Gson; the property followUserId is read and written
 * under the JSON key following_user_id.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class FollowChannelBody(
    @SerializedName("unfollow_user_id")
    val unfollowUserId: String? = null,
    @SerializedName("following_user_id")
    val followUserId: String? = null
)
