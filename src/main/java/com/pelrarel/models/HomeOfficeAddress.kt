/*
 * Carries an office address and email that Gson can read from JSON and that can be passed between
 * Android components as a Parcelable. writeToParcel writes seven strings in a fixed order, and
 * CREATOR.createFromParcel reads them back by position, so both orders must stay in step.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeOfficeAddress(

    @field:SerializedName("city")
    val city: String? = null,

    @field:SerializedName("latitude")
    val latitude: String? = null,

    @field:SerializedName("locality")
    var locality: String? = null,

    @field:SerializedName("longitude")
    val longitude: String? = null,

    @field:SerializedName("pincode")
    val pincode: String? = null,

    @field:SerializedName("state")
    val state: String? = null,

    @field:SerializedName("email_id")
    var email: String? = null
) : Parcelable {
    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new field must be written here and read in createFromParcel at the same position, or every
     * later field shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(city)
            writeString(latitude)
            writeString(locality)
            writeString(longitude)
            writeString(pincode)
            writeString(state)
            writeString(email)
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeOfficeAddress> {
        override fun createFromParcel(parcel: Parcel): HomeOfficeAddress {

            // Reads fill constructor parameters in order: city, latitude, locality, longitude,
            // pincode, state, email.
            return HomeOfficeAddress(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HomeOfficeAddress?> {
            return arrayOfNulls(size)
        }
    }
}
