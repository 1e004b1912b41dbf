/*
 * Holds nullable fields named for a feature, screen, vehicle, callback and redirect, filled from
 * JSON by Gson and passable between Android components as a Parcelable.
 */
package com.pelrarel.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class FeatureOpenModel(
    @SerializedName("feature")
    val feature: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("screen_id")
    val screenId: Int? = null,
    @SerializedName("vehicle_no")
    val vehicleNo: String? = null,
    @SerializedName("vehicle_id")
    val vehicleId: Int? = null,
    @SerializedName("callback_script")
    val callbackScript: String? = null,
    @SerializedName("callback_route")
    val callbackRoute: String? = null,
    @SerializedName("redirect_data")
    val redirectData: String? = null,
    @SerializedName("unique_id")
    val uniqueId: String? = null
) : Parcelable
