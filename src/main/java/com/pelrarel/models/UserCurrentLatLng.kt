/*
 * Carries an optional user position mapped from user_lat and user_lng and parcels it by hand, so
 * writeToParcel and Creator.createFromParcel must agree on field order and flag format.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserCurrentLatLng(
    @SerializedName("user_lat") val userLat: Double? = null,
    @SerializedName("user_lng") val userLng: Double? = null
) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<UserCurrentLatLng> = Creator()
    }

    class Creator : Parcelable.Creator<UserCurrentLatLng> {
        override fun createFromParcel(source: Parcel): UserCurrentLatLng {
            // Each value is preceded by a presence flag: 0 means null
            return UserCurrentLatLng(
                if (source.readInt() ==  0) null else source.readDouble(),
                if (source.readInt() ==  0) null else source.readDouble()
            )
        }

        override fun newArray(size: Int): Array<UserCurrentLatLng?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes userLat, then userLng, each as a flag int (1 present, 0 null) followed by the double
     * only when present; for example, (12.5, null) writes 1, 12.5, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(userLat ==  null) dest.writeInt(0) else {
          dest.writeInt(1)
            dest.writeDouble(userLat)
        }

        if(userLng ==  null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(userLng)
        }
    }
}
