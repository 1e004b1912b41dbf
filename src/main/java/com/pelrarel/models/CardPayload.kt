/*
 * Carries seven nullable card token strings that Gson fills from the JSON keys res3 through res18,
 * and lets the object pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor both work by position, so they must keep the same field order.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardPayload(@SerializedName("res3") var par: String?,
                       @SerializedName("res4") var altID: String?,
                       @SerializedName("res12") var last4Digit: String?,
                       @SerializedName("res14") var tokenReferenceId: String?,
                       @SerializedName("res15") var tavv: String?,
                       @SerializedName("res17") var expMonth: String?,
                       @SerializedName("res18") var expYear: String?) : Parcelable {
    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; adding or reordering
     * a property without changing both would shift every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(par)
        parcel.writeString(altID)
        parcel.writeString(last4Digit)
        parcel.writeString(tokenReferenceId)
        parcel.writeString(tavv)
        parcel.writeString(expMonth)
        parcel.writeString(expYear)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardPayload> {
        override fun createFromParcel(parcel: Parcel): CardPayload {
            return CardPayload(parcel)
        }

        override fun newArray(size: Int): Array<CardPayload?> {
            return arrayOfNulls(size)
        }
    }

}
