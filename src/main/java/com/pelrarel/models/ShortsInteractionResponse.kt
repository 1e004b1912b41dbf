/*
 * Holds the reply to an interaction request (message, status and entity identifier), which Gson
 * deserializes and Android can pass between components as a Parcelable. The three strings are
 * written and read back in one fixed order, which lets createFromParcel rebuild the object by
 * position.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShortsInteractionResponse (
    @SerializedName("message") val messsage: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("uuid") val entityId: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messsage)
        parcel.writeString(status)
        parcel.writeString(entityId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShortsInteractionResponse>{
        override fun createFromParcel(parcel: Parcel): ShortsInteractionResponse {
            return ShortsInteractionResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ShortsInteractionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
