/*
 * Describes where a tap should lead through a click type, a click value and a data string, all
 * optional and mapped from JSON by Gson. writeToParcel and createFromParcel handle the three
 * strings in the same order, which keeps the Parcelable round trip intact.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShortsRedirectionPayload(
    @SerializedName("click_type") val clickType: String? = null,
    @SerializedName("click_value") val value: String? = null,
    @SerializedName("data") val data: String? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clickType)
        parcel.writeString(value)
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShortsRedirectionPayload> {
        override fun createFromParcel(parcel: Parcel): ShortsRedirectionPayload {
            // Arguments are read in writeToParcel's order: clickType, value, then data.
            return ShortsRedirectionPayload(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
                )
        }

        override fun newArray(size: Int): Array<ShortsRedirectionPayload?> {
            return arrayOfNulls(size)
        }
    }
}
