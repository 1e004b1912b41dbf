/*
 * Holds one order's category, SKU, order and payment status and status panel as Gson reads them
 * from JSON, and passes them between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and Creator.createFromParcel must read them back in that same order.
 * Each nullable non-string field is preceded by a 0/1 presence int.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderDetailsNewResponse(

    @field:SerializedName("category_id")
    val categoryId: Int? = null,

    @field:SerializedName("sku")
    val sku: String? = null,

    @field:SerializedName("order_status")
    val orderStatus: String? = null,

    @field:SerializedName("payment_status")
    val paymentStatus: String? = null,

    @field:SerializedName("status_panel")
    val statusPanel: StatusPanelNew? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 marker means null, so the reader skips the value; a present id of 0 is still written
        // as marker 1, then 0.
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        parcel.writeString(sku)
        parcel.writeString(orderStatus)
        parcel.writeString(paymentStatus)
        if (statusPanel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The panel is written inline rather than with writeParcelable, so the reader must
            // call StatusPanelNew.CREATOR directly at this same position.
            statusPanel.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<OrderDetailsNewResponse> {
        override fun createFromParcel(parcel: Parcel) =
            OrderDetailsNewResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else StatusPanelNew.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<OrderDetailsNewResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailsNewResponse> = Creator()
    }
}
