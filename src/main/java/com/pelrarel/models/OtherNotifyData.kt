/*
 * Carries a contact's name and phone number, parsed by Gson from JSON and passed between Android
 * components as a Parcelable.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OtherNotifyData(
    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("phone_number")
    val phoneNumber: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<OtherNotifyData> {
        /**
         * Reads both strings in the order writeToParcel wrote them; if either side swapped the
         * order, the phone number would end up in name.
         */
        override fun createFromParcel(parcel: Parcel): OtherNotifyData =
            OtherNotifyData(
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<OtherNotifyData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherNotifyData> = Creator()
    }
}
