/*
 * Request body for logging a referral: link, referral code, referrer, referrer phone and both
 * device ids.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and Gson leaves out null fields by default.
 */
data class ReferralLogReq(
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("referral_code")
    val referralCode: String? = null,
    @SerializedName("referree_device_id")
    val referreeDeviceId: String? = null,
    @SerializedName("referrer")
    val referrer: String? = null,
    @SerializedName("referrer_device_id")
    val referrerDeviceId: String? = null,
    @SerializedName("referrer_phone")
    val referrerPhone: String? = null
)
