/*
 * Holds the label and placeholder text of a custom input field, parsed by Gson and parcelled as
 * part of QrCodeCallbackData.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QrCodeCustomInputData(
    @SerializedName("lable") val lable: String? = null,
    @SerializedName("placeholder") val placeHolder: String? = null,
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrCodeCustomInputData> = Creator()
    }

    class Creator : Parcelable.Creator<QrCodeCustomInputData> {
        /**
         * Reads the two strings in the order writeToParcel writes them. Parcel strings carry null
         * themselves, so unlike QrCodeCallbackData this needs no presence flags.
         */
        override fun createFromParcel(parcel: Parcel): QrCodeCustomInputData {
            return QrCodeCustomInputData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<QrCodeCustomInputData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lable)
        parcel.writeString(placeHolder)
    }
}
