/*
 * Holds an order response that Gson fills from JSON by the serialized names, and passes it between
 * Android components through a Parcel. writeToParcel writes the fields in declaration order.
 * Nullable numbers, booleans and nested objects get a 1/0 presence flag first, while strings go
 * straight through writeString. Creator.createFromParcel reads the same sequence back as
 * positional constructor arguments, so the two must change together: adding, removing or
 * reordering a field on one side only shifts every later read. Nested objects write themselves
 * through their own writeToParcel and are rebuilt by their own creators.
 */
package com.pelrarel.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OmsOrderResponseNew(
    @SerializedName("display_amount") val displayAmount : Double? = null,
    @SerializedName("id") val id : Int? = null,
    @SerializedName("order_status") val orderStatus : String? = null,
    @SerializedName("payment_app") val paymentApp : String? = null,
    @SerializedName("payment_detail") val paymentDetail : PaymentDetailsOmsOrderNew? = null,
    @SerializedName("payment_partner_name") val paymentPartnerName : String? = null,
    @SerializedName("payment_status") val paymentStatus : String? = null,
    @SerializedName("total_payble_amount") val totalPaybleAmount : Double? = null,
    @SerializedName("use_wallet") val useWallet : Boolean? = null,
    @SerializedName("wallet_amount") val walletAmount : Double? = null,
    @SerializedName("is_first_order") var isFirstOrder : Boolean? = null,
    @SerializedName("dortarix_payment_details") var dortarixPaymentDetails: DortarixPaymentDetails? = null,
    @SerializedName("category_id") val categoryId : Int? = null,
    @SerializedName("sku") val sku : String? = null,
    @SerializedName("order_details") val orderDetailsNewResponse: OrderDetailsNewResponse? = null,
    @SerializedName("redirection_details") val redirectionDetails: RedirectDetails? = null,
): Parcelable{

    /**
     * Each presence flag is 0 for null or 1 when a value follows, so a displayAmount of 12.5
     * writes 1 then 12.5, and a null one writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if(displayAmount == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                writeDouble(displayAmount)
            }
            if(id == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                writeInt(id)
            }
            writeString(orderStatus)
            writeString(paymentApp)
            if(paymentDetail == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                paymentDetail.writeToParcel(parcel, flags)
            }
            writeString(paymentPartnerName)
            writeString(paymentStatus)
            if(totalPaybleAmount == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                writeDouble(totalPaybleAmount)
            }
            if(useWallet == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                // After its presence flag, a Boolean is stored as the int 1 or 0. A non-null false
                // therefore writes 1 then 0, which reads back differently from null, which writes
                // only 0.
                writeInt(if(useWallet) 1 else 0)
            }
            if(walletAmount == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                writeDouble(walletAmount)
            }
            if(isFirstOrder == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                // isFirstOrder is a var, so the null check does not smart-cast it, and the
                // comparison uses == true instead.
                writeInt(if(isFirstOrder == true) 1 else 0)
            }
            if(dortarixPaymentDetails == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                // The property is a var, so the earlier null check does not smart-cast it, and the
                // non-null assertion is needed to call writeToParcel.
                dortarixPaymentDetails!!.writeToParcel(parcel, flags)
            }
            if(categoryId == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                writeInt(categoryId)
            }
            writeString(sku)
            if(orderDetailsNewResponse == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                orderDetailsNewResponse.writeToParcel(parcel, flags)
            }
            if(redirectionDetails == null){
                writeInt(0)
            }
            else{
                writeInt(1)
                // On reading, this is rebuilt through parcelableCreator<RedirectDetails>() from
                // kotlinx.parcelize rather than a CREATOR field, so RedirectDetails must be able
                // to read what its writeToParcel writes here.
                redirectionDetails.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because none of the written fields is flagged as holding special objects such as
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OmsOrderResponseNew> {
        override fun createFromParcel(parcel: Parcel): OmsOrderResponseNew {
            // Kotlin evaluates arguments left to right, so each readInt flag is consumed before
            // the value read in the same expression. The argument order must match the write order
            // exactly.
            return OmsOrderResponseNew(
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else PaymentDetailsOmsOrderNew.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else DortarixPaymentDetails.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else OrderDetailsNewResponse.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else parcelableCreator<RedirectDetails>().createFromParcel(parcel),
            )
        }

        /**
         * Android uses this to make typed arrays when unparcelling lists of orders, and every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<OmsOrderResponseNew?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OmsOrderResponseNew> = Creator()
    }
}
