/*
 * Makes a Gson-mapped sort configuration that holds YoutubeSortData entries Parcelable.
 * writeToParcel and Creator.createFromParcel must agree on field order: active index, four
 * strings, the list, then baseUrl. Changing one without the other corrupts every later field.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class YoutubeSort(
    @SerializedName("activeIndex") val activeIndex: Int? = null,
    @SerializedName("on_close_script") val onCloseScript: String? = null,
    @SerializedName("profile_clicked") val profileClickScript: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("section") val section: String? = null,
    @SerializedName("list") val list: List<YoutubeSortData>? = null,
    @SerializedName("base_url") var baseUrl: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a 0/1 presence flag followed by the value
        val activeIndex = this.activeIndex
        if (activeIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(activeIndex)
        }
        parcel.writeString(onCloseScript)
        parcel.writeString(profileClickScript)
        parcel.writeString(source)
        parcel.writeString(section)
        val list = this.list
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the entries so createFromParcel knows how many
            // YoutubeSortData items to read back.
            parcel.writeInt(list.size)
            for (data in list) {
                data.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(baseUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<YoutubeSort> {
        override fun createFromParcel(parcel: Parcel): YoutubeSort {
            // The presence flag is read first, so a 0 yields null without consuming a value; for
            // example, flag 1 followed by 5 gives activeIndex 5.
            val activeIndex = if (parcel.readInt() == 0) null else parcel.readInt()
            val onCloseScript = parcel.readString()
            val profileClickScript = parcel.readString()
            val source = parcel.readString()
            val section = parcel.readString()
            var list: ArrayList<YoutubeSortData>? = null
            // A nonzero flag means a list was written, even an empty one of size 0, which reads
            // back as an empty list rather than null.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                while (i != size) {
                    list.add(YoutubeSortData.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            // baseUrl comes last to match writeToParcel; a null string that was written reads back
            // as null rather than the constructor default.
            val baseUrl = parcel.readString()
            return YoutubeSort(activeIndex, onCloseScript, profileClickScript, source, section, list, baseUrl)
        }

        override fun newArray(size: Int): Array<YoutubeSort?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable runtime looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<YoutubeSort> = Creator()
    }
}
