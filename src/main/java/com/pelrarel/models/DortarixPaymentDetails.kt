/*
 * Wraps a request id, a service name and an optional DortarixPaymentDetailPayload in one
 * Parcelable envelope that Gson can also fill from JSON. The payload's own fields are written
 * inline after a presence flag.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DortarixPaymentDetails(
    @SerializedName("requestId")
    var requestId:String? = null,
    @SerializedName("service")
    var service:String? = null,
    @SerializedName("payload")
    var payload: DortarixPaymentDetailPayload? = null
):Parcelable {
    // The payload is preceded by a presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else DortarixPaymentDetailPayload.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes requestId, then service, then the payload section, in the same order the constructor
     * reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeString(service)
        // The local copy lets the null check smart-cast, because a var property cannot be
        // smart-cast.
        val payload = this.payload
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The payload is written inline with no class name, so the reader must call the
            // payload's CREATOR directly, as the constructor does.
            payload.writeToParcel(parcel, flags)
        }
    }

    /**
     * This is the entry point the framework uses to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DortarixPaymentDetails> {
        override fun createFromParcel(parcel: Parcel): DortarixPaymentDetails {
            return DortarixPaymentDetails(parcel)
        }

        override fun newArray(size: Int): Array<DortarixPaymentDetails?> {
            return arrayOfNulls(size)
        }
    }
}
