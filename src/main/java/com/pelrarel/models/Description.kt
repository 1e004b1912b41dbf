/*
 * Holds optional text fields read from JSON and implements Parcelable by hand so instances can be
 * written into Android Parcels, such as Intent extras or Bundles.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Description(
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("is_successful")
    val isSuccessful: String? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("pincode")
    val pincode: String? = null
) : Parcelable {

    /**
     * Writes the six strings in constructor order. createFromParcel reads them back by position
     * only, so adding or reordering a field must change both methods the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subtitle)
        parcel.writeString(title)
        parcel.writeString(isSuccessful)
        parcel.writeString(address)
        parcel.writeString(name)
        parcel.writeString(pincode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Description> {
        /**
         * Six readString calls fill the constructor positionally and must match the write order; a
         * null string round-trips as null.
         */
        override fun createFromParcel(parcel: Parcel): Description {
            return Description(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Description?> {
            return arrayOfNulls(size)
        }
    }
}
