/*
 * Holds a title, a subtitle and two ButtonAction entries, which Gson fills from JSON and Android
 * components pass to each other as a Parcelable. The two strings are written first. Each action
 * follows as a 0/1 presence flag and then its own parcel data, and the Parcel constructor reads
 * them in exactly that order.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BackButtonBSConfig(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("primaryAction")
    var primaryAction: ButtonAction? = ButtonAction(),
    @SerializedName("secondaryAction")
    var secondaryAction: ButtonAction? = ButtonAction(),
) : Parcelable {
    /**
     * A flag of 0 gives null rather than the default ButtonAction(), so an action written as null
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.let { if(it.readInt() == 0) null else ButtonAction.CREATOR.createFromParcel(it) },
        parcel.let { if(it.readInt() == 0) null else ButtonAction.CREATOR.createFromParcel(it) }
    ) {
    }

    /**
     * The elvis writes 0 only when the action is null, because let returns the non-null Unit from
     * writeToParcel otherwise.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        primaryAction?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        secondaryAction?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BackButtonBSConfig> {
        override fun createFromParcel(parcel: Parcel): BackButtonBSConfig {
            return BackButtonBSConfig(parcel)
        }

        override fun newArray(size: Int): Array<BackButtonBSConfig?> {
            return arrayOfNulls(size)
        }
    }
}
