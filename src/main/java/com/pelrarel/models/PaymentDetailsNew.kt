/*
 * Holds one payment method's details, mapped from JSON keys by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, and the CREATOR companion rebuilds instances through that constructor.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentDetailsNew (
    @SerializedName("bank_code") val bankCode: String? = null,
    @SerializedName("bank_display_name") val bankDisplayName: String? = null,
    @SerializedName("bank_logo") val bankLogo: String? = null,
    @SerializedName("card_category") val cardCategory: String? = null,
    @SerializedName("card_type") val cardType: String? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("extra_fees") val extraFees: String? = null,
    @SerializedName("iin") val iin: String? = null,
    @SerializedName("last_four") val lastFour: String? = null,
    @SerializedName("payment_app") val paymentApp: String? = null,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("payment_partner_name") val paymentPartnerName: String? = null,
    @SerializedName("payment_phone_number") val paymentPhoneNumber: String? = null,
    @SerializedName("selected_payment_method") val selectedPaymentMethod: List<String>? = null,
    @SerializedName("wallet_amount") val walletAmount: Number? = null,
    @SerializedName("simpl_token") val simplToken: String? = null,
):Parcelable{
    /**
     * Reads values in exactly writeToParcel's order; adding or moving a field on only one side
     * shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // a leading 0 marks a missing category id
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readSerializable() as Number?,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankCode)
        parcel.writeString(bankDisplayName)
        parcel.writeString(bankLogo)
        parcel.writeString(cardCategory)
        parcel.writeString(cardType)
        // An Int? cannot be written directly, so a presence flag comes first: null writes just 0,
        // while categoryId 7 writes 1 and then 7.
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        parcel.writeString(extraFees)
        parcel.writeString(iin)
        parcel.writeString(lastFour)
        parcel.writeString(paymentApp)
        parcel.writeString(paymentMethod)
        parcel.writeString(paymentPartnerName)
        parcel.writeString(paymentPhoneNumber)
        // A null list is restored as null by the constructor's createStringArrayList.
        parcel.writeStringList(selectedPaymentMethod)
        // Number is Serializable, so its concrete subtype is kept and the constructor casts the
        // result back to Number.
        parcel.writeSerializable(walletAmount)
        parcel.writeString(simplToken)

    }

    /**
     * No file descriptors are written, so no special contents are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion's name makes it the static CREATOR field that Android looks up to unparcel
     * this class.
     */
    companion object CREATOR : Parcelable.Creator<PaymentDetailsNew> {
        override fun createFromParcel(parcel: Parcel): PaymentDetailsNew {
            return PaymentDetailsNew(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<PaymentDetailsNew?> {
            return arrayOfNulls(size)
        }
    }
}
