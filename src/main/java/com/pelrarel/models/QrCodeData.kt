/*
 * Holds eight optional strings that Gson fills from the JSON keys named in the annotations.
 * Android parcels copy them field by field, and the nested Creator, published as CREATOR, rebuilds
 * instances from a parcel.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QrCodeData(
    @SerializedName("callback_script") val callbackScript: String? = null,
    @SerializedName("type")            val type: String? = null,
    @SerializedName("variant")         val variant: String? = null,
    @SerializedName("bsTitle")         val bsTitle: String? = null,
    @SerializedName("bsHint")          val bsHint: String? = null,
    @SerializedName("bsCTALabel")      val bsCTALabel: String? = null,
    @SerializedName("bsInputType")     val bsInputType: String? = null,
    @SerializedName("manualButtonText") val manualButtonText: String? = null
) : Parcelable {

    /**
     * Writes fields in constructor order. createFromParcel reads them back by position, so both
     * sequences must stay aligned or values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callbackScript)
        parcel.writeString(type)
        parcel.writeString(variant)
        parcel.writeString(bsTitle)
        parcel.writeString(bsHint)
        parcel.writeString(bsCTALabel)
        parcel.writeString(bsInputType)
        parcel.writeString(manualButtonText)
    }

    /**
     * Zero signals that the parcel contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<QrCodeData> {
        override fun createFromParcel(parcel: Parcel): QrCodeData = QrCodeData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<QrCodeData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android expects Parcelable classes to expose a static CREATOR field; JvmField emits one
         * instead of a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QrCodeData> = Creator()
    }
}
