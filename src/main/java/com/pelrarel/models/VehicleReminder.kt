/*
 * Holds one vehicle's reminder record as decoded from JSON through Gson field names, and flattens
 * it into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order, with the same null flags. Nested OtherNotifyData and
 * ReminderFooterDetails values are written and read through their own parcel methods. A change to
 * any field must update the constructor, the writer and the reader together.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is nullable and defaults to null, so a JSON object missing any key still yields an
 * instance. A few fields are var so callers can change them after decoding.
 */
data class VehicleReminder(
    @com.google.gson.annotations.SerializedName("reminder_type_id")
    val reminderId: Int?=null,

    @com.google.gson.annotations.SerializedName("brand")
    val brand: String?=null,


    @com.google.gson.annotations.SerializedName("expiry_date")
    val expiryDate: String?=null,

    @com.google.gson.annotations.SerializedName("model")
    val model: String?=null,

    @com.google.gson.annotations.SerializedName("other_notify_data")
    val otherNotifyData: List<OtherNotifyData>?=null,

    @com.google.gson.annotations.SerializedName("reminder_duration")
    val reminderDuration: List<Int>?=null,

    @com.google.gson.annotations.SerializedName("reminder_type")
    var reminderType: Int?=null,

    @com.google.gson.annotations.SerializedName("reminder_type_name")
    val reminderTypeName: String?=null,

    @com.google.gson.annotations.SerializedName("reminder_upload_url")
    val reminderUploadUrl: String?=null,

    @com.google.gson.annotations.SerializedName("reminder_url")
    val reminderUrl: String?=null,

    @com.google.gson.annotations.SerializedName("user_vehicle_status")
    val userVehicleStatus: Int?=null,

    @com.google.gson.annotations.SerializedName("vehicle_id")
    var vehicleId: Int?=null,

    @com.google.gson.annotations.SerializedName("vehicle_number")
    var vehicleNumber: String?=null,

    @com.google.gson.annotations.SerializedName("wheel_count")
    val wheelCount: Int?=null,

    @com.google.gson.annotations.SerializedName("expiry_status")
    var expiryStatus: Int?=null,

    @com.google.gson.annotations.SerializedName("alert_string")
    val alertString: String?=null,

    @com.google.gson.annotations.SerializedName("brand_icon")
    val brandIcon: String?=null,

    @com.google.gson.annotations.SerializedName("expiry_date_format")
    val expiryDateFormat: String?=null,

    @com.google.gson.annotations.SerializedName("footer_cta_url")
    var footerCtaUrl: String?=null,

    @com.google.gson.annotations.SerializedName("custom_date")
    var customDate: String?=null,

    @com.google.gson.annotations.SerializedName("footer_details")
    val footerDetails: ReminderFooterDetails?=null,

    @com.google.gson.annotations.SerializedName("lable")
    val lable: String?=null

) : Parcelable{

    // Nullable values are preceded by a flag: 0 means null, 1 means a value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Ints cannot be written as null, so each Int? gets a flag before it. For example,
        // reminderId 5 writes 1 then 5, and null writes only 0.
        if (reminderId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reminderId)
        }
        // writeString accepts null itself, so String fields need no separate flag.
        parcel.writeString(brand)
        parcel.writeString(expiryDate)
        parcel.writeString(model)
        // After the null flag, the list writes its size and then each element. An empty list
        // writes 1 then 0, which the reader turns back into an empty list, not null.
        if (otherNotifyData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(otherNotifyData.size)
            for (data in otherNotifyData) {
                // Elements carry no null flag of their own, so the reader calls
                // OtherNotifyData.CREATOR exactly size times.
                data.writeToParcel(parcel, flags)
            }
        }
        // For example, [7, 30] writes 1, 2, 7, 30.
        if (reminderDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reminderDuration.size)
            for (duration in reminderDuration) {
                parcel.writeInt(duration)
            }
        }
        // Properties declared var cannot be smart cast, so each one is copied into a local val
        // before the null check. The same pattern is used for vehicleId and expiryStatus.
        val reminderType = reminderType
        if (reminderType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reminderType)
        }
        parcel.writeString(reminderTypeName)
        parcel.writeString(reminderUploadUrl)
        parcel.writeString(reminderUrl)
        if (userVehicleStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userVehicleStatus)
        }
        val vehicleId = vehicleId
        if (vehicleId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vehicleId)
        }
        parcel.writeString(vehicleNumber)
        if (wheelCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(wheelCount)
        }
        val expiryStatus = expiryStatus
        if (expiryStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expiryStatus)
        }
        parcel.writeString(alertString)
        parcel.writeString(brandIcon)
        parcel.writeString(expiryDateFormat)
        parcel.writeString(footerCtaUrl)
        parcel.writeString(customDate)
        // The nested object writes its own fields right after the flag, and
        // ReminderFooterDetails.CREATOR reads them back at the same point.
        if (footerDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            footerDetails.writeToParcel(parcel, flags)
        }
        parcel.writeString(lable)
    }

    // Returning 0 means no file descriptors are packed into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes it the static CREATOR field that Android looks up to
    // rebuild parcelled instances.
    companion object CREATOR : Parcelable.Creator<VehicleReminder> {
        override fun createFromParcel(parcel: Parcel): VehicleReminder {
            // The first readInt consumes the flag and the second reads the value, so the reads
            // stay in step with the writer. Any nonzero flag counts as present.
            val reminderId = if (parcel.readInt() == 0) null else parcel.readInt()
            val brand = parcel.readString()
            val expiryDate = parcel.readString()
            val model = parcel.readString()
            // The size read here sets how many elements are read next. If the writer's order
            // changes, every later read shifts and returns the wrong data.
            val otherNotifyData = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<OtherNotifyData>(size)
                for (index in 0 until size) {
                    // Each element reads its own fields in place, so this loop and the writer's
                    // loop must match one for one.
                    list.add(OtherNotifyData.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val reminderDuration = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Int>(size)
                for (index in 0 until size) {
                    list.add(parcel.readInt())
                }
                list
            }
            val reminderType = if (parcel.readInt() == 0) null else parcel.readInt()
            val reminderTypeName = parcel.readString()
            val reminderUploadUrl = parcel.readString()
            val reminderUrl = parcel.readString()
            val userVehicleStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val vehicleId = if (parcel.readInt() == 0) null else parcel.readInt()
            val vehicleNumber = parcel.readString()
            val wheelCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val expiryStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val alertString = parcel.readString()
            val brandIcon = parcel.readString()
            val expiryDateFormat = parcel.readString()
            val footerCtaUrl = parcel.readString()
            val customDate = parcel.readString()
            // This line tests != 0 where the others test == 0. Since the writer only uses 0 and 1,
            // both checks split the cases the same way.
            val footerDetails = if (parcel.readInt() != 0) ReminderFooterDetails.CREATOR.createFromParcel(parcel) else null
            val lable = parcel.readString()
            // The arguments are positional and must follow the constructor's declaration order.
            // Two adjacent Int? or String? values passed in the wrong order would still compile.
            return VehicleReminder(
                reminderId, brand, expiryDate, model, otherNotifyData, reminderDuration,
                reminderType, reminderTypeName, reminderUploadUrl, reminderUrl, userVehicleStatus, vehicleId,
                vehicleNumber, wheelCount, expiryStatus, alertString, brandIcon, expiryDateFormat, footerCtaUrl,
                customDate, footerDetails, lable
            )
        }

        /**
         * Used when Android rebuilds arrays of this type; the slots start out null until they are
         * filled.
         */
        override fun newArray(size: Int): Array<VehicleReminder?> {
            return arrayOfNulls(size)
        }
    }


}
