/*
 * Gson fills this holder from callback_script, order_data and payment_data, with callback_script
 * going into callbackUrl; any missing key leaves its field null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class PaymentPwaData(
    @SerializedName("callback_script")
    val callbackUrl: String? = null,
    @SerializedName("order_data")
    val orderData: OmsOrderResponseNew? = null,
    @SerializedName("payment_data")
    val paymentData: FavPaymentMethod? = null
)
