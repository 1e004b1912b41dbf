/*
 * Holds a screen id with an optional web URL, auth and web-view flags and a screen data map. Gson
 * fills it from the snake_case JSON keys, and as a Parcelable it can be passed between Android
 * components. writeToParcel and CREATOR.createFromParcel must handle fields in the same order, or
 * every later field is misread.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NavigationData(
    @SerializedName("screen_id")
    var screenId: Int,

    @SerializedName("web_url")
    var webUrl: String? = null,

    @SerializedName("required_auth")
    var requiredAuth: Boolean? = null,

    @SerializedName("is_new_web_view")
    var isNewWebView: Boolean? = null,

    @SerializedName("screen_data")
    var screenData: Map<String, Any?>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(screenId)
        parcel.writeString(webUrl)
        // Nullable booleans: presence flag followed by the value
        if (requiredAuth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: requiredAuth = false writes 1 then 0, while null writes only 0, so the
            // reader must check the flag before reading a second int.
            parcel.writeInt(if (requiredAuth!!) 1 else 0)
        }
        if (isNewWebView == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewWebView!!) 1 else 0)
        }
        if (screenData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the pairs so the reader knows how many key/value reads to
            // repeat; an empty map writes 1 then 0.
            parcel.writeInt(screenData!!.size)
            screenData!!.forEach { (k, v) ->
                parcel.writeString(k)
                // Each value must be a type Parcel.writeValue supports; readValue below restores
                // it with this class's class loader.
                parcel.writeValue(v)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NavigationData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): NavigationData {
            // Kotlin evaluates arguments left to right, so the reads follow the write order: id,
            // url, the two flag pairs, then the map.
            return NavigationData(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.let { p ->
                    if (p.readInt() == 0) null else {
                        val size = p.readInt()
                        // Keys are typed nullable because readString may return null; the map is
                        // cast unchecked to Map<String, Any?> below.
                        val map = LinkedHashMap<String?, Any?>(size)
                        repeat(size) {
                            map[p.readString()] = p.readValue(NavigationData::class.java.classLoader)
                        }
                        map as Map<String, Any?>
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<NavigationData?> {
            return arrayOfNulls(size)
        }
    }
}
