/*
 * Holds one payment-detail payload that Gson fills from JSON through the @SerializedName keys and
 * that Android can pass between components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in exactly that order, so any added,
 * removed or reordered field must change both together. CREATOR hands that constructor to the
 * framework.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Two JSON keys differ from their property names: "allowedMethods" fills allowedPaymentMethods and
 * "showLoader" fills showLoaderTrue, so a property can be renamed without touching the JSON, but
 * changing an annotation changes the mapping.
 */
data class DortarixPaymentDetailPayload(
    @SerializedName("action")
    var action: String? = null,

    @SerializedName("orderId")
    var orderId: String? = null,

    @SerializedName("useFallback")
    var useFallback: Boolean? = null,

    @SerializedName("upiSdkPresent")
    var upiSdkPresent: Boolean? = null,

    @SerializedName("sdkPresent")
    var sdkPresent: String? = null,

    @SerializedName("allowedMethods")
    var allowedPaymentMethods: List<String>? = null,

    @SerializedName("endUrls")
    var endUrls: List<String>? = null,

    @SerializedName("showLoader")
    var showLoaderTrue: Boolean? = null,

    @SerializedName("payWithApp")
    var payWithApp : String ? = null,

    @SerializedName("paymentMethod")
    var paymentMethod : String ? = null,

    @SerializedName("paymentMethodType")
    var paymentMethodType : String ? = null,

    @SerializedName("displayNote")
    var displayNote : String ? = null,

    @SerializedName("clientAuthToken")
    var clientAuthToken : String ? = null,
    @SerializedName("directWalletToken")
    var directWalletToken : String ?= null
):Parcelable {
    // Nullable booleans are stored as a presence flag followed by the value as an int
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here must match the constructor's reads. A nullable Boolean takes one or
     * two ints: false writes 1 then 0, and null writes a single 0, which the constructor reads as
     * absent without reading a second int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(orderId)
        useFallback?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        upiSdkPresent?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(sdkPresent)
        // A null list is written with a length of -1, which createStringArrayList reads back as
        // null, so null and empty lists stay distinct.
        parcel.writeStringList(allowedPaymentMethods)
        parcel.writeStringList(endUrls)
        showLoaderTrue?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(payWithApp)
        parcel.writeString(paymentMethod)
        parcel.writeString(paymentMethodType)
        parcel.writeString(displayNote)
        parcel.writeString(clientAuthToken)
        parcel.writeString(directWalletToken)

    }

    /**
     * Android finds the creator through this companion's name, and createFromParcel delegates to
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<DortarixPaymentDetailPayload> {
        override fun createFromParcel(parcel: Parcel): DortarixPaymentDetailPayload {
            return DortarixPaymentDetailPayload(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<DortarixPaymentDetailPayload?> {
            return arrayOfNulls(size)
        }
    }
}
