/*
 * Carries an app bar's title, back-button visibility and background colour, written to a Parcel by
 * hand. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

data class AppBarModelConfig(
    var appBarTitle: String?,
    var isBackButtonVisible: Boolean?,
    var appBarBackgroundColor: String?
) : Parcelable {
    /**
     * The cast with as? turns a stored null back into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appBarTitle)
        // writeValue is used so a null Boolean can be written and read back.
        parcel.writeValue(isBackButtonVisible)
        parcel.writeString(appBarBackgroundColor)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AppBarModelConfig> {
        override fun createFromParcel(parcel: Parcel): AppBarModelConfig {
            return AppBarModelConfig(parcel)
        }

        override fun newArray(size: Int): Array<AppBarModelConfig?> {
            return arrayOfNulls(size)
        }
    }
}
