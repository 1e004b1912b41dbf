/*
 * Reads per-service wallet switches from JSON. Each service, such as parking, challan or
 * subscription, gets one nullable Boolean.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null. A service absent from the JSON therefore stays null, which is
 * distinct from an explicit false.
 */
data class WalletEnabled(

    @SerializedName("car_wash")
    val carWash: Boolean? = null,

    @SerializedName("challan")
    val challan: Boolean? = null,

    @SerializedName("fastag_recharge")
    val fastagRecharge: Boolean? = null,

    @SerializedName("parking")
    val parking: Boolean? = null,

    @SerializedName("physical_supertag")
    val physicalSupertag: Boolean? = null,

    @SerializedName("supertag")
    val supertag: Boolean? = null,

    @SerializedName("garvalin_monthly_pass")
    val garvaLinMonthlyPass: Boolean? = null,

    @SerializedName("extend_booking")
    val extendBooking: Boolean? = null,

    @SerializedName("subscription")
    val subscription: Boolean? = null

)
