/*
 * Holds a button's action, label, script and variant, mapped from JSON through Gson and passed
 * between Android components as a Parcelable; writing and reading share one four-string order.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ButtonAction(
    @SerializedName("action") var action:String? = null,
    @SerializedName("label") var label:String? = null,
    @SerializedName("actionJS") var actionJS:String? = null,
    @SerializedName("variant") var variant:String? = null,
) : Parcelable{
    override fun describeContents(): Int = 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Parcels carry no field names, so this order must match the readString calls in
            // createFromParcel; swapping two writes would swap those values on read.
            writeString(action)
            writeString(label)
            writeString(actionJS)
            writeString(variant)
        }
    }

    @Suppress("CREATOR", "DEPRECATED_CALL_FROM_COMPANION")
    companion object CREATOR : Parcelable.Creator<ButtonAction> {
        override fun createFromParcel(parcel: Parcel): ButtonAction {
            return ButtonAction(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ButtonAction?> {
            return arrayOfNulls(size)
        }
    }
}
