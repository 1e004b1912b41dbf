/*
 * Holds one payment-option record that Gson fills from JSON by the serialized names, and lets it
 * pass between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * sequence, and Creator.createFromParcel reads them back in that same sequence, so the two methods
 * define one format and must change together. Nullable ints, booleans and the nested terms object
 * carry a leading 0/1 presence int, while strings and string lists rely on Parcel's own null
 * handling. The CREATOR field is what Android uses to rebuild instances.
 */
package com.pelrarel.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Each constructor parameter defaults to null, so a payload can be built with any subset of
 * fields, and the four var properties can be reassigned after construction.
 */
data class PaymentPayload(
    @SerializedName("action") val action: String? = null,
    @SerializedName("card_info") val cardInfo: String? = null,
    @SerializedName("card_type") val cardType: String? = null,
    @SerializedName("available_credit_limit") val creditLimit: Int? = null,
    @SerializedName("diplay_note") val diplayNote: String? = null,
    @SerializedName("eligible") val eligible: Boolean? = null,
    @SerializedName("iin") var iin: String? = null,
    @SerializedName("issuer") var issuer: String? = null,
    @SerializedName("linked") var linked: Boolean? = null,
    @SerializedName("network") val network: String? = null,
    @SerializedName("pay_with_app") val payWithApp: String? = null,
    @SerializedName("token_id") val tokenId: String? = null,
    @SerializedName("not_eligible_text") val notEligibleText: String? = null,
    @SerializedName("less_credit_message") val lessCreditMsg: String? = null,
    @SerializedName("not_installed_text") val notInstalledText: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("web_view_url") val webViewUrl: String? = null,
    @SerializedName("redirection_url") val redirectionUrl: String? = null,
    @SerializedName("tnc_link_content") val tnCLinkContentData: TnCLinkContentData? = null,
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
    @SerializedName("display_note") val displayNote : String? = null,
    @SerializedName("wallet_id") val walletId: String? = null,
    @SerializedName("sdk_identifier") val sdkIdentifier: String? = null,
    @SerializedName("package_name") val packageName: String? = null
) : Parcelable {
    // Returns 0 because the parcel holds only strings, ints, lists and the nested object, with no
    // file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes is the format: createFromParcel reads the same fields in the same order,
    // so adding, removing or reordering a field here without mirroring it there shifts every later
    // read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
        out.writeString(cardInfo)
        out.writeString(cardType)
        // Presence marker: null writes a single 0, and a value writes 1 then the number, so 500
        // becomes the ints 1, 500.
        if (creditLimit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(creditLimit)
        }
        out.writeString(diplayNote)
        // Present booleans take two ints, so false becomes 1, 0 and true becomes 1, 1, which keeps
        // null distinct from false.
        if (eligible == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (eligible) 1 else 0)
        }
        out.writeString(iin)
        out.writeString(issuer)
        if (linked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // linked is a var, so Kotlin cannot smart-cast it after the null check, and the !! is
            // needed here, unlike for the val fields.
            out.writeInt(if (linked!!) 1 else 0)
        }
        out.writeString(network)
        out.writeString(payWithApp)
        out.writeString(tokenId)
        out.writeString(notEligibleText)
        out.writeString(lessCreditMsg)
        out.writeString(notInstalledText)
        out.writeString(token)
        out.writeString(webViewUrl)
        out.writeString(redirectionUrl)
        // The nested object writes its fields inline with no class name, so the reader must
        // already know its type and call its creator directly.
        if (tnCLinkContentData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tnCLinkContentData.writeToParcel(out, flags)
        }
        out.writeString(clientAuthToken)
        out.writeString(customerId)
        out.writeString(directWalletToken)
        out.writeString(paymentMethod)
        out.writeString(paymentMethodType)
        out.writeString(sdkPresent)
        out.writeString(walletName)
        if (useFallback == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (useFallback) 1 else 0)
        }
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList returns null for that case, so no presence int is written.
        out.writeStringList(allowedMethods)
        out.writeStringList(endUrls)
        if (upiSdkPresent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (upiSdkPresent) 1 else 0)
        }
        out.writeString(displayNote)
        out.writeString(walletId)
        out.writeString(sdkIdentifier)
        out.writeString(packageName)
    }

    // Rebuilds a payload by reading each value in the exact sequence writeToParcel produced, then
    // passing them to the constructor.
    class Creator : Parcelable.Creator<PaymentPayload> {
        public override fun createFromParcel(parcel: Parcel): PaymentPayload {
            val action = parcel.readString()
            val cardInfo = parcel.readString()
            val cardType = parcel.readString()
            val creditLimit: Int?
            if (parcel.readInt() == 0) {
                creditLimit = null
            } else {
                creditLimit = parcel.readInt()
            }
            val diplayNote = parcel.readString()
            val eligible: Boolean?
            if (parcel.readInt() == 0) {
                eligible = null
            } else {
                // Any nonzero int reads as true, which matches the 1 written for true.
                eligible = parcel.readInt() != 0
            }
            val iin = parcel.readString()
            val issuer = parcel.readString()
            val linked: Boolean?
            if (parcel.readInt() == 0) {
                linked = null
            } else {
                linked = parcel.readInt() != 0
            }
            val network = parcel.readString()
            val payWithApp = parcel.readString()
            val tokenId = parcel.readString()
            val notEligibleText = parcel.readString()
            val lessCreditMsg = parcel.readString()
            val notInstalledText = parcel.readString()
            val token = parcel.readString()
            val webViewUrl = parcel.readString()
            val redirectionUrl = parcel.readString()
            val tnCLinkContentData: TnCLinkContentData?
            if (parcel.readInt() == 0) {
                tnCLinkContentData = null
            } else {
                // parcelableCreator finds the CREATOR of TnCLinkContentData, which must consume
                // exactly the fields that its writeToParcel wrote.
                tnCLinkContentData = parcelableCreator<TnCLinkContentData>().createFromParcel(parcel)
            }
            val clientAuthToken = parcel.readString()
            val customerId = parcel.readString()
            val directWalletToken = parcel.readString()
            val paymentMethod = parcel.readString()
            val paymentMethodType = parcel.readString()
            val sdkPresent = parcel.readString()
            val walletName = parcel.readString()
            val useFallback: Boolean?
            if (parcel.readInt() == 0) {
                useFallback = null
            } else {
                useFallback = parcel.readInt() != 0
            }
            val allowedMethods = parcel.createStringArrayList()
            val endUrls = parcel.createStringArrayList()
            val upiSdkPresent: Boolean?
            if (parcel.readInt() == 0) {
                upiSdkPresent = null
            } else {
                upiSdkPresent = parcel.readInt() != 0
            }
            val displayNote = parcel.readString()
            val walletId = parcel.readString()
            val sdkIdentifier = parcel.readString()
            val packageName = parcel.readString()
            // Arguments are positional, so they must follow the constructor's parameter order.
            // Swapping two of the same type, such as two strings, would still compile but would
            // put the values into the wrong fields.
            return PaymentPayload(
                action,
                cardInfo,
                cardType,
                creditLimit,
                diplayNote,
                eligible,
                iin,
                issuer,
                linked,
                network,
                payWithApp,
                tokenId,
                notEligibleText,
                lessCreditMsg,
                notInstalledText,
                token,
                webViewUrl,
                redirectionUrl,
                tnCLinkContentData,
                clientAuthToken,
                customerId,
                directWalletToken,
                paymentMethod,
                paymentMethodType,
                sdkPresent,
                walletName,
                useFallback,
                allowedMethods,
                endUrls,
                upiSdkPresent,
                displayNote,
                walletId,
                sdkIdentifier,
                packageName
            )
        }

        /**
         * Android uses this when it unparcels arrays, and every slot starts as null.
         */
        public override fun newArray(size: Int): Array<PaymentPayload?> {
            return arrayOfNulls<PaymentPayload>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentPayload> = Creator()
    }
}
