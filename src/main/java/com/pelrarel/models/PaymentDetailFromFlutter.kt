/*
 * Gson model of a payment message carrying callback, event, method, instrument and partner strings
 * plus a nested payment detail; every field is nullable.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so Gson can build it from a message with any of these keys
 * absent.
 */
data class PaymentDetailFromFlutter(
    @SerializedName("callback_script")
    val callbackScript: String? = null,
    @SerializedName("event_name")
    val eventName: String? = null,
    @SerializedName("data")
    val data: PaymentDetail? = null,
    @SerializedName("method_name")
    val methodName: String? = null,
    @SerializedName("payment_instrument")
    val paymentInstrument: String? = null,
    @SerializedName("payment_partner")
    val paymentPartner: String? = null,
)
