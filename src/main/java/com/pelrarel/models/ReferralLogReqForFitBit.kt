/*
 * Request body carrying one user id, sent under the JSON key referrer_user_id.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class ReferralLogReqForFitBit(
    @SerializedName("referrer_user_id")
    val referredUserId: Int? = null
)
