/*
 * Holds one nullable url field that Gson reads from the JSON key "url", and makes it Parcelable so
 * it can be written to and rebuilt from an Android Parcel.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SortResolveUrlResponse(
    @SerializedName("url")
    val url: String? = null
) : Parcelable {
    /**
     * Reads back the single string written by writeToParcel, which may be null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SortResolveUrlResponse> {
        override fun createFromParcel(parcel: Parcel): SortResolveUrlResponse {
            return SortResolveUrlResponse(parcel)
        }

        override fun newArray(size: Int): Array<SortResolveUrlResponse?> {
            return arrayOfNulls(size)
        }
    }
}
