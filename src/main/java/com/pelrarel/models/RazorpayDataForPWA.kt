/*
 * Holds one payment request's customer, order, payment method and card fields, with Gson names for
 * JSON and Parcelable support for passing it between Android components. Parcel data is read back
 * by position, so the constructor parameter order, the reads in createFromParcel and the writes in
 * writeToParcel must stay in the same sequence. Nineteen strings are followed by the flagged
 * selectedDrawable, then selectedCardType, then the flagged saveCardUserConsent.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * merchantKey is the only parameter without a default, so every construction must supply it.
 */
data class RazorpayDataForPWA(
    @SerializedName("customer_id") var customerId                : String? = null,
    @SerializedName("amount") var amount                 : String? = null,
    @SerializedName("order_id") var orderId                : String? = null,
    @SerializedName("payment_method") var paymentMethod           : String? = null,
    @SerializedName("vendor_id")   var vendorId                : String? = null,
    @SerializedName("product")    var product         : String? = null,
    @SerializedName("method_name")    var methodName : String? = null,
    @SerializedName("payment_partner_name")         var paymentPartnerName : String? = null,
    @SerializedName("bank")          var bank         : String? = null,
    @SerializedName("card_number")         var cardNumber        : String? = null,
    @SerializedName("card_name")        var cardName       : String? = null,
    @SerializedName("card_cvv")   var cardCvv  : String? = null,
    @SerializedName("merchant_key")        var merchantKey       : String?,
    @SerializedName("card_expiry_month")          var cardExpiryMonth         : String? = null,
    @SerializedName("card_expiry_year")   var cardExpiryYear  : String? = null,
    @SerializedName("card_token")   var cardToken  : String? = null,
    @SerializedName("mobile_number")   var mobileNo  : String? = null,
    @SerializedName("email_id")   var email  : String? = null,
    var paymentIconUrl  : String? = null,
    var selectedDrawable  : Int? = -1,
    var selectedCardType:  String? = null,
    @SerializedName("save")      val saveCardUserConsent : Int? = null,

): Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RazorpayDataForPWA> = object :
            Parcelable.Creator<RazorpayDataForPWA> {
            // Positional reads mirror writeToParcel. A nullable Int uses a flag: 0 means null, and
            // nothing more is read. Any other flag means the next int is the value. For example, a
            // selectedDrawable of 5 is stored as 1 then 5 and read back as 5, while null is stored
            // as a single 0.
            override fun createFromParcel(source: Parcel): RazorpayDataForPWA = RazorpayDataForPWA(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                // nullable ints are preceded by a presence flag
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
            )

            // Returns an array of nulls that the framework fills in.
            override fun newArray(size: Int): Array<RazorpayDataForPWA?> = arrayOfNulls(size)
        }
    }

    // Zero declares no special contents, such as file descriptors, in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Writes in constructor order so that createFromParcel can rebuild the object by position.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(customerId)
        writeString(amount)
        writeString(orderId)
        writeString(paymentMethod)
        writeString(vendorId)
        writeString(product)
        writeString(methodName)
        writeString(paymentPartnerName)
        writeString(bank)
        writeString(cardNumber)
        writeString(cardName)
        writeString(cardCvv)
        writeString(merchantKey)
        writeString(cardExpiryMonth)
        writeString(cardExpiryYear)
        writeString(cardToken)
        writeString(mobileNo)
        writeString(email)
        writeString(paymentIconUrl)
        // Copying the var property into a local lets the null check smart-cast it to Int.
        val drawable = selectedDrawable
        // A lone 0 marks null, matching the reader's flag check.
        if (drawable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(drawable)
        }
        writeString(selectedCardType)
        // Consent uses the same flag-then-value layout as selectedDrawable.
        val consent = saveCardUserConsent
        if (consent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(consent)
        }
    }

}
