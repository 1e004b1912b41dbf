/*
 * Carries a promo-code request that is sent as JSON through Gson's @SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order, and the Parcel constructor reads them back in that same order, so the two must change
 * together. CREATOR builds instances through the Parcel constructor. Nullable Int and Boolean
 * fields go into the Parcel as a presence flag followed by the value.
 */
package com.pelrarel.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PromoCodeReq(
    @SerializedName("promo_code")
    var promoCode: String? = null,

    @SerializedName("price")
    val price: Number? = null,

    @SerializedName("sku")
    val sku: String? = null,

    @SerializedName("vendor_id")
    val vendorId: Int? = null,

    val walletBalance: Int? = 0,

    @SerializedName("base_cost")
    val baseCost: Number? = null,

    @SerializedName("location_id")
    val locationId: Int? = null,

    @SerializedName("payment_method")
    var paymentMethod: String? = null,

    @SerializedName("vehicle_number")
    val vehicleNo: String? = null,

    @SerializedName("renew_subscription")
    val renewSubscription: Boolean? = false,

    val locationName: String? = null,

    @SerializedName("display_name")
    var displayName: String? = null,

    @SerializedName("quantity")
    val quantity: Int? = 1,

    @SerializedName("check_payment_method")
    var check: Int? = 1,

    @SerializedName("bins")
    var bins: MutableList<String>? = null,

    @Transient
    val paymentList: PaymentMethodsResponse? = null,

    @SerializedName("biller_id")
    val billerId: String? = null,

    @SerializedName("wallet_applied")
    val walletApplied: Boolean? = null,

    @SerializedName("method_name")
    val methodName: String? = null,

    @SerializedName("bank_code")
    val bankCode: String? = null,
): Parcelable {
    /**
     * Reads each field in the order writeToParcel wrote it; reordering either side shifts every
     * later field. For a nullable Int or Boolean, a flag of 0 yields null and consumes no further
     * value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as Number?,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() as? Int,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readSerializable() as Number?,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcelableCreator<PaymentMethodsResponse>().createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promoCode)
        parcel.writeSerializable(price)
        parcel.writeString(sku)
        // Presence flag then value: vendorId = 42 writes 1 then 42, while null writes only 0,
        // matching the constructor's check.
        if (vendorId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // vendorId is a val, so the null check above smart-casts it to Int here.
            vendorId.let { parcel.writeInt(it) }
        }
        if (walletBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            walletBalance.let { parcel.writeInt(it) }
        }
        // Number fields go through writeSerializable and come back via readSerializable with a
        // cast to Number?.
        parcel.writeSerializable(baseCost)
        if (locationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            locationId.let { parcel.writeInt(it) }
        }
        parcel.writeString(paymentMethod)
        parcel.writeString(vehicleNo)
        // A non-null Boolean takes two ints: the flag 1, then 1 for true or 0 for false; null
        // takes only the 0 flag.
        if (renewSubscription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (renewSubscription) 1 else 0)
        }
        parcel.writeString(locationName)
        parcel.writeString(displayName)
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            quantity.let { parcel.writeInt(it) }
        }
        if (check == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // check is a var, so the compiler cannot smart-cast it after the null test, and !!
            // supplies the non-null Int.
            check!!.let { parcel.writeInt(it) }
        }
        // Read back with createStringArrayList, which rebuilds the list as an ArrayList.
        parcel.writeStringList(bins)
        // paymentList is excluded from Gson JSON by @Transient, but it is still carried through
        // the Parcel.
        if (paymentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes itself inline into this Parcel, and the constructor reads
            // it back through parcelableCreator.
            paymentList.writeToParcel(parcel, flags)
        }
        parcel.writeString(billerId)
        if (walletApplied == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (walletApplied) 1 else 0)
        }
        parcel.writeString(methodName)
        parcel.writeString(bankCode)
    }

    /**
     * Returns 0, meaning no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through the static CREATOR field, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<PromoCodeReq> {
        override fun createFromParcel(parcel: Parcel): PromoCodeReq {
            return PromoCodeReq(parcel)
        }

        override fun newArray(size: Int): Array<PromoCodeReq?> {
            return arrayOfNulls(size)
        }
    }
}
