/*
 * Wraps an API reply: a generic data payload with message, status, url and an apiCallRequired
 * flag, filled by Gson and able to travel in a Parcel. The writer and the Creator must keep the
 * same field order. A nullable status is preceded by a 0/1 presence int.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParkWheelApiResponse<T>(
    @field:SerializedName("data")
    var data: T,
    @field:SerializedName("message")
    val message: String?,
    @field:SerializedName("status")
    val status: Int?,
    @field:SerializedName("url")
    val url: String?,
    @field:SerializedName("api_call_required")
    var apiCallRequired: Boolean = true
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the payload with its type, so data must be a kind Parcel can marshal, or
        // the call throws at runtime.
        parcel.writeValue(data)
        parcel.writeString(message)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        parcel.writeString(url)
        // The Boolean is stored as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (apiCallRequired) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ParkWheelApiResponse<*>> {
        /**
         * The generic type is erased here, so this builds a ParkWheelApiResponse<Any?> and callers
         * must cast data themselves.
         */
        override fun createFromParcel(parcel: Parcel) =
            ParkWheelApiResponse<Any?>(
                parcel.readValue(ParkWheelApiResponse::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<ParkWheelApiResponse<*>>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkWheelApiResponse<*>> = Creator()
    }
}
