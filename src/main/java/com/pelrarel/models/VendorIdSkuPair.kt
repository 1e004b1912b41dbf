/*
 * Maps one vendor id and SKU entry from JSON, together with its convenience fee and its wallet and
 * promo settings.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class VendorIdSkuPair(

    @SerializedName("vendor_id")
    val vendorId: Int?,

    @SerializedName("sku")
    val sku: String?,

    @SerializedName("convenience_fee")
    val convenienceFee : Int = 0,

    @SerializedName("wallet_enabled")
    val walletEnabled : Boolean? = true,

    @SerializedName("promo_enabled")
    val promoEnabled : Boolean? = true,

    @SerializedName("auto_apply_promo")
    val autoApplyPromo : Boolean? = true,

    @SerializedName("show_promo_applied_popup")
    val showPromoAppliedPopup : Boolean? = true

)
