/*
 * Groups the selected payment method, payment details and extra payment data read by Gson; each
 * may be absent and defaults to null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class PaymentDetail(
    @field:SerializedName("selected_payment_method")
    val paymentPayload: PaymentPayload? = null,

    @field:SerializedName("payment_details")
    val paymentDetail: PaymentDetailsOmsOrderNew? = null,

    @field:SerializedName("additional_data")
    val additionalPaymentDetails: AdditionalPaymentDetails? = null
)
