/*
 * Holds a status panel's title, subtitle and icon strings, which Gson reads from JSON, and makes
 * them Parcelable so they can be written to and rebuilt from an Android Parcel.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StatusPanelNew(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subtitle: String? = null,
    @SerializedName("icon")
    val icon: String? = null
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them (title, subtitle, icon), so a
     * change to either order would swap fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(icon)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusPanelNew> {
        override fun createFromParcel(parcel: Parcel): StatusPanelNew {
            return StatusPanelNew(parcel)
        }

        override fun newArray(size: Int): Array<StatusPanelNew?> {
            return arrayOfNulls(size)
        }
    }
}
