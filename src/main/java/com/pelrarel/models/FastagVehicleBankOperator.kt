/*
 * Carries one vehicle number from JSON and is Parcelable, so it can be passed inside an Android
 * Bundle or Intent.
 */
package com.pelrarel.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class FastagVehicleBankOperator(
    @SerializedName("vehicle_no")
    val vehicleNo: String? = null
) : Parcelable
