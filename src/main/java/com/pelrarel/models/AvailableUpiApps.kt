/*
 * Holds a package name and an app name, which Gson fills from JSON and Android components pass to
 * each other as a Parcelable. Both strings are written and read back in the same order.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailableUpiApps(
    @SerializedName("packageName")
    var packageName: String? = null,
    @SerializedName("appName")
    var appName: String? = null,
) : Parcelable {
    /**
     * Reads packageName then appName, matching the order in writeToParcel; changing the order on
     * only one side would swap the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(appName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableUpiApps> {
        override fun createFromParcel(parcel: Parcel): AvailableUpiApps {
            return AvailableUpiApps(parcel)
        }

        override fun newArray(size: Int): Array<AvailableUpiApps?> {
            return arrayOfNulls(size)
        }
    }
}
