/*
 * Gson model carrying card, bank, vendor and order details for a payment; every field is nullable
 * and defaults to null, so keys missing from the JSON leave nulls.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * The id property maps to the order_id key, not an id key, and saveCardConsent is an Int rather
 * than a Boolean.
 */
data class AdditionalPaymentDetails(
    @SerializedName("bank_code")
    val bankCode: String? = null,

    @SerializedName("card_cvv")
    val cardCvv: String? = null,

    @SerializedName("card_expiry_month")
    val cardExpiryMonth: String? = null,

    @SerializedName("card_expiry_year")
    val cardExpiryYear: String? = null,

    @SerializedName("card_image")
    val cardImage: String? = null,

    @SerializedName("card_name")
    val cardName: String? = null,

    @SerializedName("card_network")
    val cardNetwork: String? = null,

    @SerializedName("card_number")
    val cardNumber: String? = null,

    @SerializedName("card_token")
    val cardToken: String? = null,

    @SerializedName("card_type")
    val cardType: String? = null,

    @SerializedName("save_card_consent")
    val saveCardConsent: Int? = null,

    @SerializedName("sku")
    val sku: String? = null,

    @SerializedName("vendor_id")
    val vendorId: String? = null,

    @SerializedName("payment_partner_icon")
    val paymentPartnerIcon: String? = null,

    @SerializedName("order_id")
    val id: Int? = null
)
