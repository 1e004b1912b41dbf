/*
 * Holds four optional integer timings parsed by Gson from snake_case JSON keys, pairing a constant
 * and a frequency value for order fulfillment and for payment.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class PaymentStatusApiFrequency(
    @SerializedName("order_fulfillment_constant_time")
    val orderFulfillmentConstantTime: Int? = null,
    @SerializedName("order_fulfillment_frequency_time")
    val orderFulfillmentFrequencyTime: Int? = null,
    @SerializedName("payment_constant_time")
    val paymentConstantTime: Int? = null,
    @SerializedName("payment_frequency_time")
    val paymentFrequencyTime: Int? = null
)
