package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * No defaults here, so a key missing from the JSON leaves its field null. Some property names
 * differ from their keys, e.g. "subscription" fills garvaLinGoSubscription.
 */
data class ProductMap(
    @SerializedName("bill_avenue") val billAvenue: VendorIdSkuPair?,
    @SerializedName("valet") val valet: VendorIdSkuPair?,
    @SerializedName("car_wash") val carWash: VendorIdSkuPair?,
    @SerializedName("super_tag") val superTag: VendorIdSkuPair?,
    @SerializedName("physical_supertag") val physicalSupertag: VendorIdSkuPair?,
    @SerializedName("extend_booking") val extendBooking: VendorIdSkuPair?,
    @SerializedName("garvalin_wallet") val garvalinWallet: VendorIdSkuPair?,
    @SerializedName("challan") val challan: VendorIdSkuPair?,
    @SerializedName("parking") val parking: VendorIdSkuPair?,
    @SerializedName("garvalin_monthly_pass")
    val garvaLinMonthlyPass: VendorIdSkuPair?,
    @SerializedName("subscription")
    val garvaLinGoSubscription: VendorIdSkuPair?,
    @SerializedName("gv")
    val gv: VendorIdSkuPair?,
)
