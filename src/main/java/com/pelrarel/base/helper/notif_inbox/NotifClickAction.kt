/*
 * Maps a Gson JSON payload, by its @SerializedName keys, onto a data class that can also travel
 * through an Android Parcel. writeToParcel flattens the fields in constructor order, and
 * Creator.createFromParcel reads them back in that same order as positional constructor arguments,
 * so the property list, the writer and the reader must stay aligned. Nullable numbers, Booleans
 * and nested objects each carry a leading int presence flag. Strings carry no flag, and nested
 * objects are written inline. CREATOR exposes the Creator as the static field the platform looks
 * up.
 */
package com.pelrarel.base.helper.notif_inbox

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelrarel.models.FastagVehicleBankOperator
import com.pelrarel.models.RecentRechargeFastags
import com.pelrarel.models.VehicleReminder

/**
 * createFromParcel calls this constructor positionally, so inserting a property mid-list shifts
 * every later argument unless the writer and reader change in step. Defaults such as rating = 0f
 * or vehicleOptionSelected = 0 apply only when a Kotlin caller omits them. The parcel path passes
 * every argument, so a null that is written out comes back as null.
 */
data class NotifClickAction(
    @SerializedName("event_name")
    val event_name: String?,
    @SerializedName("screen_id")
    var screen_id: Int?,
    @SerializedName("web_url")
    val web_url: String?,
    @SerializedName("package_name")
    val packageName: String?,
    @SerializedName("web_title")
    val web_title: String?,
    @SerializedName("btnColor")
    val btnColor: String?,
    @SerializedName("btnText")
    val btnText: String?,
    @SerializedName("textColor")
    val textColor: String?,
    @SerializedName("rating")
    var rating: Float? = 0f,
    @SerializedName("transactionId")
    var transactionId: String? = null,
    @SerializedName("vehicleId")
    var vehicleId: Int? = null,
    @SerializedName("reminderData")
    var reminderData: VehicleReminder?,
    @SerializedName("vehicleNo")
    var vehicleNo: String? = null,
    @SerializedName("orderId")
    var orderId: Int? = null,
    @SerializedName("projectUniqueId")
    var projectUniqueId: String? = null,
    @SerializedName("lat")
    var lat: Double? = null,
    @SerializedName("longitude")
    var longitude: Double? = null,
    @SerializedName("formatedAddress")
    var formatedAddress: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("fastagData")
    var fastagData: FastagVehicleBankOperator? = null,
    @SerializedName("showFeedback")
    var showFeedback: Boolean? = null,
    @SerializedName("booking_id")
    var bookingId: Int? = null,
    @SerializedName("myFastagData")
    var myFastagData: RecentRechargeFastags? = null,
    @SerializedName("projectId")
    var projectId: Int? = null,
    @SerializedName("vehicleOptionSelected")
    var vehicleOptionSelected: Int? = 0,
    @SerializedName("feedback_type")
    var feedbackType: String? = null,
    @SerializedName("notif_id")
    var notifId: Int? = null,
    @SerializedName("brand_slug")
    val brandSlug: String? = null,
    @SerializedName("brand_category")
    val brandCategory: String? = null,
) : Parcelable {

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or [ Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Strings are written bare because Parcel.writeString accepts null and readString returns
        // it as null, so no presence flag is needed.
        out.writeString(event_name)
        // Nullable primitives use a flag followed by the value. For example, screen_id = 5 writes
        // the ints 1 and 5, while null writes a lone 0.
        screen_id?.let { value ->
            out.writeInt(1)
            out.writeInt(value)
        } ?: out.writeInt(0)
        out.writeString(web_url)
        out.writeString(packageName)
        out.writeString(web_title)
        out.writeString(btnColor)
        out.writeString(btnText)
        out.writeString(textColor)
        rating?.let { value ->
            out.writeInt(1)
            out.writeFloat(value)
        } ?: out.writeInt(0)
        out.writeString(transactionId)
        vehicleId?.let { value ->
            out.writeInt(1)
            out.writeInt(value)
        } ?: out.writeInt(0)
        // The nested object writes its own fields inline after the flag and passes the same flags
        // along. The reader must use a creator that consumes exactly those fields, which here is
        // VehicleReminder.CREATOR.
        reminderData?.let { value ->
            out.writeInt(1)
            value.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(vehicleNo)
        orderId?.let { value ->
            out.writeInt(1)
            out.writeInt(value)
        } ?: out.writeInt(0)
        out.writeString(projectUniqueId)
        lat?.let { value ->
            out.writeInt(1)
            out.writeDouble(value)
        } ?: out.writeInt(0)
        longitude?.let { value ->
            out.writeInt(1)
            out.writeDouble(value)
        } ?: out.writeInt(0)
        out.writeString(formatedAddress)
        out.writeString(name)
        fastagData?.let { value ->
            out.writeInt(1)
            value.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // A Boolean takes two ints: true writes 1, 1; false writes 1, 0; null writes a single 0.
        showFeedback?.let { value ->
            out.writeInt(1)
            out.writeInt(if (value) 1 else 0)
        } ?: out.writeInt(0)
        bookingId?.let { value ->
            out.writeInt(1)
            out.writeInt(value)
        } ?: out.writeInt(0)

        myFastagData?.let { value ->
            out.writeInt(1)
            value.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        projectId?.let { value ->
            out.writeInt(1)
            out.writeInt(value)
        } ?: out.writeInt(0)

        vehicleOptionSelected?.let { value ->
            out.writeInt(1)
            out.writeInt(value)
        } ?: out.writeInt(0)

        out.writeString(feedbackType)
        notifId?.let { value ->
            out.writeInt(1)
            out.writeInt(value)
        } ?: out.writeInt(0)
        // These last two strings end the stream, matching the two final readString calls in
        // createFromParcel.
        out.writeString(brandSlug)
        out.writeString(brandCategory)
    }

    class Creator : Parcelable.Creator<NotifClickAction> {
        // Nullable values are preceded by a presence flag (0 = null).
        override fun createFromParcel(parcel: Parcel): NotifClickAction {
            return NotifClickAction(
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.readFloat(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.readInt(),
                parcel.takeIf { it.readInt() != 0 }?.let { VehicleReminder.CREATOR.createFromParcel(it) },
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.readInt(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.readDouble(),
                parcel.takeIf { it.readInt() != 0 }?.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.let { kotlinx.parcelize.parcelableCreator<FastagVehicleBankOperator>().createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.run { readInt() != 0 },
                parcel.takeIf { it.readInt() != 0 }?.readInt(),
                parcel.takeIf { it.readInt() != 0 }?.let { kotlinx.parcelize.parcelableCreator<RecentRechargeFastags>().createFromParcel(it) },
                parcel.takeIf { it.readInt() != 0 }?.readInt(),
                parcel.takeIf { it.readInt() != 0 }?.readInt(),
                parcel.readString(),
                parcel.takeIf { it.readInt() != 0 }?.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an empty array of the requested size for Parcel's array readers to fill.
         */
        override fun newArray(size: Int): Array<NotifClickAction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotifClickAction> = Creator()
    }
}
