/*
 * Holds an order request that Gson maps to JSON through the SerializedName keys, and that Android
 * passes between components as a Parcelable written and read by hand. writeToParcel puts the
 * fields into the parcel in a fixed order, and Creator.createFromParcel reads them back in exactly
 * that order, so any field change must be made in both methods. Most nullable fields carry a
 * presence int before their value. Nested objects are written by their own writeToParcel and
 * restored by their own creators.
 */
package com.pelrarel.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * reqPayload has no SerializedName, so Gson uses its field name as the key; favPaymentMethod is
 * marked transient, which Gson skips by default, but it still travels through the parcel.
 */
data class OmsOrderReqNew(
    @field:SerializedName("category_id")
    val categoryId: Int? = null,
    @field:SerializedName("display_amount")
    val displayAmount: Number? = null,
    @field:SerializedName("item_details")
    val itemDetails: List<ItemDetail?>? = null,
    @field:SerializedName("garvalin_go_discount")
    val garvalinGoDiscount: Number? = null,
    @field:SerializedName("garvalin_go_membership_amount")
    val garvalinGoMembershipAmount: Number? = null,
    @field:SerializedName("payment_details")
    val paymentDetails: PaymentDetailsNew? = null,
    @field:SerializedName("promo_code")
    val promoCode: String? = null,
    @field:SerializedName("sub_category_id")
    val subCategoryId: Int? = null,
    @field:SerializedName("use_subscription")
    val useSubscription: Boolean? = null,
    @field:SerializedName("fulfilment_details")
    val fulfilmentDetails: FulfilmentDetails? = null,
    @field:SerializedName("promocode_validate")
    var promoCodeReq: PromoCodeReq? = null,
    var reqPayload: String? = null,
    @Transient
    var favPaymentMethod: FavPaymentMethod? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        val categoryId = categoryId
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        // No presence flag is written here because writeSerializable records null itself; the cast
        // relies on the boxed number, such as Integer or Double, being Serializable.
        parcel.writeSerializable(displayAmount as Serializable?)
        val itemDetails = itemDetails
        if (itemDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example layout for the list [a, null]: 1 (list present), 2 (size), 1 followed by a's
            // fields, then 0 for the null element.
            parcel.writeInt(itemDetails.size)
            for (detail in itemDetails) {
                if (detail == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                detail.writeToParcel(parcel, flags)
            }
        }
        parcel.writeSerializable(garvalinGoDiscount as Serializable?)
        parcel.writeSerializable(garvalinGoMembershipAmount as Serializable?)
        val paymentDetails = paymentDetails
        if (paymentDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentDetails.writeToParcel(parcel, flags)
        }
        // writeString encodes null by itself, so promoCode and reqPayload need no separate flag.
        parcel.writeString(promoCode)
        val subCategoryId = subCategoryId
        if (subCategoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subCategoryId)
        }
        val useSubscription = useSubscription
        if (useSubscription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int after its flag, so true writes 1,1, false writes 1,0
            // and null writes only 0.
            parcel.writeInt(if (useSubscription) 1 else 0)
        }
        val fulfilmentDetails = fulfilmentDetails
        if (fulfilmentDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fulfilmentDetails.writeToParcel(parcel, flags)
        }
        val promoCodeReq = promoCodeReq
        if (promoCodeReq == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promoCodeReq.writeToParcel(parcel, flags)
        }
        parcel.writeString(reqPayload)
        // favPaymentMethod is parcelled even though it is excluded from JSON.
        val favPaymentMethod = favPaymentMethod
        if (favPaymentMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            favPaymentMethod.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OmsOrderReqNew> {
        override fun createFromParcel(parcel: Parcel): OmsOrderReqNew {
            // The if condition runs first and reads the flag, so the value read in the else branch
            // is the int that follows it.
            val categoryId = if (parcel.readInt() == 0) null else parcel.readInt()
            val displayAmount = parcel.readSerializable() as Number?
            val itemDetails: ArrayList<ItemDetail?>?
            if (parcel.readInt() == 0) {
                itemDetails = null
            } else {
                val size = parcel.readInt()
                // The capacity comes from the size written by writeToParcel; null slots are kept
                // as null entries so positions match the original list.
                itemDetails = ArrayList(size)
                for (i in 0 until size) {
                    itemDetails.add(if (parcel.readInt() == 0) null else ItemDetail.CREATOR.createFromParcel(parcel))
                }
            }
            val garvalinGoDiscount = parcel.readSerializable() as Number?
            val garvalinGoMembershipAmount = parcel.readSerializable() as Number?
            val paymentDetails =
                if (parcel.readInt() == 0) null else PaymentDetailsNew.CREATOR.createFromParcel(parcel)
            val promoCode = parcel.readString()
            val subCategoryId = if (parcel.readInt() == 0) null else parcel.readInt()
            val useSubscription = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val fulfilmentDetails =
                if (parcel.readInt() == 0) null else parcelableCreator<FulfilmentDetails>().createFromParcel(parcel)
            val promoCodeReq = if (parcel.readInt() == 0) null else PromoCodeReq.CREATOR.createFromParcel(parcel)
            val reqPayload = parcel.readString()
            val favPaymentMethod =
                if (parcel.readInt() == 0) null else FavPaymentMethod.CREATOR.createFromParcel(parcel)
            // Arguments are positional and must follow the constructor's parameter order.
            return OmsOrderReqNew(
                categoryId,
                displayAmount,
                itemDetails,
                garvalinGoDiscount,
                garvalinGoMembershipAmount,
                paymentDetails,
                promoCode,
                subCategoryId,
                useSubscription,
                fulfilmentDetails,
                promoCodeReq,
                reqPayload,
                favPaymentMethod
            )
        }

        override fun newArray(size: Int): Array<OmsOrderReqNew?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OmsOrderReqNew> = Creator()
    }

}
