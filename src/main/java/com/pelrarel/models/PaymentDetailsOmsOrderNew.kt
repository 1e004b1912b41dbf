/*
 * Holds a payment response for an order, filled from JSON by Gson and passed between Android
 * components as a Parcelable. Gson maps each JSON key to a constructor property, and a few
 * properties also accept an underscored alternate key. writeToParcel writes every property into
 * the parcel in declaration order. CREATOR.createFromParcel reads the same sequence back and
 * passes the values positionally to the constructor. The nested cp and payload objects use their
 * own parcel writers and creators behind a presence flag, so any change to the property list must
 * be made in both the write and the read sequences.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Properties from hash through paymentUrl have no default, so Kotlin callers must pass them
 * explicitly, null included; properties with alternate names are read by Gson from either key but
 * written under the first.
 */
data class PaymentDetailsOmsOrderNew(
    @SerializedName("amount") val amount: Number? = null,

    @SerializedName("bharatpeTxnId") val bharatpeTxnId: String? = null,

    @SerializedName("createdTimestamp") val createdTimestamp: String? = null,

    @SerializedName("mid") val mid: String? = null,

    @SerializedName(value = "orderId", alternate = ["order_id"])
    val orderId: String? = null,

    @SerializedName("paymentLink") val paymentLink: String? = null,

    @SerializedName("responseCode") val responseCode: String? = null,

    @SerializedName("responseMessage") val responseMessage: String? = null,

    @SerializedName("status") val status: String? = null,

    @SerializedName("storeId") val storeId: Int? = null,

    @SerializedName("upiString") val upiString: String? = null,

    @SerializedName("hash") val hash: String?,

    @SerializedName("merchant_key") val merchantKey: String?,

    @SerializedName("customer_email") val customerEmail: String?,

    @SerializedName("user_credentials") val userCredentials: String?,
    @SerializedName("cp") val cp: CardPayload?,
    @SerializedName("pg") val pg: String?,

    @SerializedName("bankcode") val bankcode: String?,

    @SerializedName("payload_meta") val payloadMeta: String?,

    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("firstname") val firstName: String?,

    @SerializedName(value = "productinfo", alternate = ["product_info"])
    val productInfo: String?,

    @SerializedName(value = "surl", alternate = ["s_url"])
    val surl: String?,

    @SerializedName(value = "furl", alternate = ["f_url"])
    val furl: String?,

    @SerializedName("payment_url") val paymentUrl: String?,
    @SerializedName("id") val id: String? = null,
    @SerializedName("custom_payment_url") val razorPayUrl: String? = null,
    @SerializedName("customer_id") val customerId: String? = null,
    @SerializedName("payload") val payload: DortarixPaymentDetailPayload? = null,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("payment_partner_name") val paymentPartnerName: String? = null,
    @SerializedName("service") val service: String? = null
) : Parcelable {

    // Nullable non-string values are written with a leading 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Goes through the serializable path with no presence flag; createFromParcel casts the
        // value it reads back to Number?.
        parcel.writeSerializable(amount)
        parcel.writeString(bharatpeTxnId)
        parcel.writeString(createdTimestamp)
        parcel.writeString(mid)
        parcel.writeString(orderId)
        parcel.writeString(paymentLink)
        parcel.writeString(responseCode)
        parcel.writeString(responseMessage)
        parcel.writeString(status)
        // Copied into a local so the null check smart-casts; storeId 42 writes 1 then 42, null
        // writes only 0, and the reader skips the second readInt when it sees 0.
        val storeId = storeId
        if (storeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(storeId)
        }
        parcel.writeString(upiString)
        parcel.writeString(hash)
        parcel.writeString(merchantKey)
        parcel.writeString(customerEmail)
        parcel.writeString(userCredentials)
        // The nested card object writes its own fields after the flag, so its layout must stay
        // aligned with CardPayload.CREATOR, which reads them back at the matching position.
        val cp = cp
        if (cp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cp.writeToParcel(parcel, flags)
        }
        parcel.writeString(pg)
        parcel.writeString(bankcode)
        parcel.writeString(payloadMeta)
        parcel.writeString(phoneNumber)
        parcel.writeString(firstName)
        parcel.writeString(productInfo)
        parcel.writeString(surl)
        parcel.writeString(furl)
        parcel.writeString(paymentUrl)
        parcel.writeString(id)
        parcel.writeString(razorPayUrl)
        parcel.writeString(customerId)
        // Uses the same flag scheme as cp, though the reader tests for non-zero rather than zero;
        // both agree because only 0 and 1 are ever written.
        val payload = payload
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payload.writeToParcel(parcel, flags)
        }
        // These three strings end the sequence, so a new field added after service must also be
        // read after service in createFromParcel.
        parcel.writeString(paymentMethod)
        parcel.writeString(paymentPartnerName)
        parcel.writeString(service)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Declared as a companion named CREATOR so Android can find the static CREATOR field when
    // unparcelling.
    companion object CREATOR : Parcelable.Creator<PaymentDetailsOmsOrderNew> {
        override fun createFromParcel(parcel: Parcel): PaymentDetailsOmsOrderNew {
            // Arguments are positional and follow writeToParcel field for field; swapping two
            // adjacent String reads would still compile but silently exchange their values.
            return PaymentDetailsOmsOrderNew(
                parcel.readSerializable() as Number?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CardPayload.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) DortarixPaymentDetailPayload.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size for unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<PaymentDetailsOmsOrderNew?> {
            return arrayOfNulls(size)
        }
    }
}
