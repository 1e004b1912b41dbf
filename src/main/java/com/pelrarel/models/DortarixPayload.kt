/*
 * Models a payment or wallet request that Gson maps from snake_case JSON keys and that Android can
 * pass between components as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * the Parcel constructor, which CREATOR calls, reads them back in that same order. Only action and
 * directWalletToken can be reassigned after construction.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DortarixPayload(
    @SerializedName("action") var action: String? = null,
    @SerializedName("client_auth_token") val clientAuthToken: String? = null,
    @SerializedName("customer_id") val customerId: String? = null,
    @SerializedName("direct_wallet_token") var directWalletToken: String? = null,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("payment_method_type") val paymentMethodType: String? = null,
    @SerializedName("sdk_present") val sdkPresent: String? = null,
    @SerializedName("wallet_name") val walletName: String? = null,
    @SerializedName("use_fallback") val useFallback: Boolean? = null,
    @SerializedName("allowed_methods") val allowedMethods: List<String>? = null,
    @SerializedName("end_urls") val endUrls: List<String>? = null,
    @SerializedName("upi_sdk_present") val upiSdkPresent: Boolean? = null,
    @SerializedName("pay_with_app") val payWithApp: String? = null,
    @SerializedName("display_note") val displayNote: String? = null,
    @SerializedName("wallet_id") val walletId: String? = null,
    @SerializedName("sdk_identifier") val sdkIdentifier: String? = null,
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, so adding or reordering a field means
     * changing both places, or every later value shifts. A nullable boolean reads its presence
     * flag first and reads the value only if that flag is nonzero: 0 gives null, while 1 then 0
     * gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(clientAuthToken)
        parcel.writeString(customerId)
        parcel.writeString(directWalletToken)
        parcel.writeString(paymentMethod)
        parcel.writeString(paymentMethodType)
        parcel.writeString(sdkPresent)
        parcel.writeString(walletName)
        // Nullable booleans: a presence flag, then the value as 0 or 1
        if (useFallback == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useFallback) 1 else 0)
        }
        // A null list is written so that createStringArrayList reads it back as null, not as an
        // empty list.
        parcel.writeStringList(allowedMethods)
        parcel.writeStringList(endUrls)
        if (upiSdkPresent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (upiSdkPresent) 1 else 0)
        }
        parcel.writeString(payWithApp)
        parcel.writeString(displayNote)
        parcel.writeString(walletId)
        parcel.writeString(sdkIdentifier)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<DortarixPayload> {
        override fun createFromParcel(parcel: Parcel): DortarixPayload {
            return DortarixPayload(parcel)
        }

        override fun newArray(size: Int): Array<DortarixPayload?> {
            // Slots stay null until the framework fills them.
            return arrayOfNulls(size)
        }
    }
}
