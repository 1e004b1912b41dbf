/*
 * Holds polling settings read from JSON: an interval, a threshold and a URL. It is Parcelable, so
 * it can be placed in a Bundle.
 */
package com.pelrarel.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VrnPolling(

    @SerializedName("interval")
    val interval: Int?,

    @SerializedName("thresold")
    val threshold: Int?,

    @SerializedName("url")
    val url: String?

) : Parcelable
