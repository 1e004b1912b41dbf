/*
 * Carries a vehicle number and bank id as a Parcelable, mapped from the JSON keys vehicle_no and
 * bank_id.
 */
package com.pelrarel.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecentRechargeFastags(

    @SerializedName("vehicle_no")
    var vehicleNumber: String? = null,

    @SerializedName("bank_id")
    var bankId: Int? = null

    ) : Parcelable
