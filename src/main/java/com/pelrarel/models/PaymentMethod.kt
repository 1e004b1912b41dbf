/*
 * Gson fills this payment method group from the JSON keys header, image, options and header_id.
 */
package com.pelrarel.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * options and hideHeader are var, so they can be changed after parsing.
 */
@Parcelize
data class PaymentMethod(
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("options")
    var options: ArrayList<PaymentOption>? = null,
    var hideHeader: Boolean = false,
    @SerializedName("header_id")
    val headerId: Int? = null,
) : Parcelable
