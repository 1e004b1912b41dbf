// Stand-in for the MoEngage Android SDK (not served here): a push's navigation action (type, url and extra key-values), as parcelled into the click bundle.
package com.moengage.pushbase.model.action

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class NavigationAction(val navigationType: String?, val navigationUrl: String?, val keyValuePair: Bundle?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readBundle(NavigationAction::class.java.classLoader))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(navigationType)
        dest.writeString(navigationUrl)
        dest.writeBundle(keyValuePair)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NavigationAction> {
        override fun createFromParcel(parcel: Parcel) = NavigationAction(parcel)
        override fun newArray(size: Int) = arrayOfNulls<NavigationAction>(size)
    }
}
