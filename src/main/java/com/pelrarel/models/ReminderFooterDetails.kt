/*
 * Holds the colours, texts, images and link for a reminder footer. Gson fills it from snake_case
 * JSON keys, and it travels between Android components as a Parcelable. Each field is a nullable
 * string that stays null when its key is absent.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReminderFooterDetails(
    @SerializedName("footer_bg_color")
    val footerBgColor: String? = null,
    @SerializedName("footer_image")
    val footerImage: String? = null,
    @SerializedName("footer_title")
    val footerTitle: String? = null,
    @SerializedName("footer_title_color")
    val footerTitleColor: String? = null,
    @SerializedName("footer_sub_title")
    val footerSubTitle: String? = null,
    @SerializedName("footer_sub_title_color")
    val footerSubTitleColor: String? = null,
    @SerializedName("footer_cta_image")
    val footerCtaImage: String? = null,
    @SerializedName("footer_cta_text")
    val footerCtaText: String? = null,
    @SerializedName("footer_cta_text_color")
    val footerCtaTextColor: String? = null,
    @SerializedName("footer_url")
    val footerUrl: String? = null
) : Parcelable {
    /**
     * Reads the ten strings by position, so their order must match writeToParcel exactly; adding
     * or reordering a field without changing both makes values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    ) {
    }

    /**
     * Null fields are written as null strings and read back as null, so absent values survive the
     * round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(footerBgColor)
        parcel.writeString(footerImage)
        parcel.writeString(footerTitle)
        parcel.writeString(footerTitleColor)
        parcel.writeString(footerSubTitle)
        parcel.writeString(footerSubTitleColor)
        parcel.writeString(footerCtaImage)
        parcel.writeString(footerCtaText)
        parcel.writeString(footerCtaTextColor)
        parcel.writeString(footerUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR is what the Android framework looks up when unparceling; createFromParcel
     * hands the parcel to the secondary constructor.
     */
    companion object CREATOR : Parcelable.Creator<ReminderFooterDetails> {
        override fun createFromParcel(parcel: Parcel): ReminderFooterDetails {
            return ReminderFooterDetails(parcel)
        }

        override fun newArray(size: Int): Array<ReminderFooterDetails?> {
            return arrayOfNulls(size)
        }
    }
}
