/*
 * Holds a shipping address as six optional strings that Gson maps from snake_case JSON keys and
 * that Android can pass between components as a Parcelable. writeToParcel writes the fields in
 * declaration order, and CREATOR.createFromParcel reads them back by position in the same order,
 * so the two lists must change together.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShippingDetails(@SerializedName("address") var address: String? = null,
                           @SerializedName("address_line_1") var addressLine1: String? = null,
                           @SerializedName("address_line_2") var addressLine2: String? = null,
                           @SerializedName("city") var city: String? = null,
                           @SerializedName("state") var state: String? = null,
                           @SerializedName("pincode") var pincode: String? = null) :
        Parcelable {

    /**
     * Each nullable string goes in by position, so adding or moving a field here without the same
     * change in createFromParcel shifts every later value, for example putting city into state.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(pincode)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShippingDetails> {
        override fun createFromParcel(parcel: Parcel): ShippingDetails {
            return ShippingDetails(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ShippingDetails?> {
            return arrayOfNulls(size)
        }
    }
}
