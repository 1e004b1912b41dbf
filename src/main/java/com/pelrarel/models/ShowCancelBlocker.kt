/*
 * Models an optional cancel time and title parsed by Gson and made Parcelable for Android bundles
 * and intents. The nullable int uses a flag-then-value layout, with the title after it.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShowCancelBlocker (
    @SerializedName("cancel_time") val cancelTime: Int? = null,
    @SerializedName("title") val title: String? = null
) : Parcelable {

    // A nullable int is written as a presence flag (0 = null, 1 = present) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (cancelTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cancelTime)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowCancelBlocker> {
        override fun createFromParcel(parcel: Parcel): ShowCancelBlocker {

            return ShowCancelBlocker(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString())
            }

        override fun newArray(size: Int): Array<ShowCancelBlocker?> {
            return arrayOfNulls(size)
        }
    }
}
