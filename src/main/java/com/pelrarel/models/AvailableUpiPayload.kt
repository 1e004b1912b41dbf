package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailableUpiPayload(
    @SerializedName("availableApps")
    var appList: List<AvailableUpiApps>? = null,

    @SerializedName("cred_app_present")
    var credAppPresent: Boolean? = null,

    @SerializedName("is_preferred")
    var isPreferred: Boolean? = null,
) : Parcelable {
    /**
     * Mirrors writeToParcel: a 0/1 presence flag, then the count and items for the list, then a
     * second flag and 1/0 for credAppPresent, and a third for isPreferred. Null stays null rather than becoming empty or false.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else mutableListOf<AvailableUpiApps>().apply {
            val cnt = parcel.readInt()
            for (i in 0 until cnt) {
                add(AvailableUpiApps.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else 0 != parcel.readInt(),
        if (parcel.readInt() == 0) null else 0 != parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        appList.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The count comes first so the reader knows how many items follow; an empty list
                // writes 1 then 0.
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel,flags)
                }
            }
        }
        credAppPresent.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                // presence marker followed by the value as 1/0
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        // isPreferred is written the same way as credAppPresent
        isPreferred.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableUpiPayload> {
        override fun createFromParcel(parcel: Parcel): AvailableUpiPayload {
            return AvailableUpiPayload(parcel)
        }

        override fun newArray(size: Int): Array<AvailableUpiPayload?> {
            return arrayOfNulls(size)
        }
    }
}
