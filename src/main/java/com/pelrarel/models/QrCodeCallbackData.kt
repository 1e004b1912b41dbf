/*
 * Carries the callback settings for a scanned QR code, read by Gson from JSON and passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order. The nested QrCodeCustomInputData is written inline through its own
 * writeToParcel and read back through its CREATOR.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QrCodeCallbackData(
    @SerializedName("show_custom_input") val showCustomInput: Int? = null,
    @SerializedName("custom_input") val customInputData: QrCodeCustomInputData? = null,
    @SerializedName("callback_script") val callbackScript: String? = null
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrCodeCallbackData> = Creator()
    }

    class Creator : Parcelable.Creator<QrCodeCallbackData> {
        override fun createFromParcel(parcel: Parcel): QrCodeCallbackData {
            // each nullable value is preceded by a presence flag (0 = null)
            return QrCodeCallbackData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) QrCodeCustomInputData.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<QrCodeCallbackData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val showCustomInput = this.showCustomInput
        // For example, showCustomInput = 3 writes 1 then 3, while null writes only 0, matching the
        // flag check in createFromParcel.
        if (showCustomInput == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showCustomInput)
        }
        val customInputData = this.customInputData
        if (customInputData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customInputData.writeToParcel(parcel, flags)
        }
        parcel.writeString(callbackScript)
    }
}
