/*
 * Holds the Gson-mapped challan settings (two nullable flags, a URL and a heading) and makes them
 * Parcelable. Because the flags are nullable Booleans, writeToParcel and the Parcel constructor
 * each store a flag as a presence int, followed by a value int only when the flag is present. Both
 * sides must keep the same field order.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChallanHomeDetails(
    @SerializedName("show_challan")
    val showChallan: Boolean? = null,
    @SerializedName("pwa_url")
    val url: String? = null,
    @SerializedName("show_new_tag")
    val showNewTag: Boolean? = null,
    @SerializedName("heading")
    val heading: String? = null
) : Parcelable {
    // Nullable booleans are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    /**
     * Example: a showChallan of false writes 1 and then 0, while null writes only 0, so the reader
     * checks the first int before deciding whether a second one follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (showChallan == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (showChallan) 1 else 0)
        }
        parcel.writeString(url)
        if (showNewTag == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (showNewTag) 1 else 0)
        }
        parcel.writeString(heading)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChallanHomeDetails> {
        override fun createFromParcel(parcel: Parcel): ChallanHomeDetails {
            return ChallanHomeDetails(parcel)
        }

        override fun newArray(size: Int): Array<ChallanHomeDetails?> {
            return arrayOfNulls(size)
        }
    }

}
