/*
 * Wraps the payment_methods JSON array as a nullable list of PaymentMethod.
 */
package com.pelrarel.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code.
 */
@Parcelize
data class PaymentMethodsResponse(
    @SerializedName("payment_methods")
    val paymentMethods: List<PaymentMethod>? = null,

    ): Parcelable
