/*
 * Describes one ordered item that Gson fills from JSON and that can be passed through an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the ten fields in the same order.
 * Nullable Ints and metaInfo get a leading presence flag. Strings and Number values are written
 * directly and may read back as null.
 */
package com.pelrarel.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemDetail(
    @SerializedName("category_id")
    val categoryId: Int? = null,
    @SerializedName("item_type")
    val itemType: String? = null,
    @SerializedName("meta_info")
    val metaInfo: FulfilmentDetails? = null,
    @SerializedName("mrp_amount")
    val mrpAmount: Number? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("unit_price")
    val unitPrice: Number? = null,
    @SerializedName("unit_price_type")
    val unitPriceType: String? = null,
    @SerializedName("vehicle_number")
    val vehicleNumber: String? = null,
    @SerializedName("display_amount")
    val displayAmount: Number? = null,
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<FulfilmentDetails>().createFromParcel(parcel),
        parcel.readSerializable() as Number?,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readSerializable() as Number?,
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Number?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null categoryId writes only 0, while 42 writes 1 then 42. The constructor reads the
        // flag first to decide whether a value follows.
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        parcel.writeString(itemType)
        if (metaInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own fields inline after the flag. They are read back
            // through the FulfilmentDetails creator, so both sides need the same layout.
            metaInfo.writeToParcel(parcel, flags)
        }
        // Java serialization records the Number's concrete class, so it reads back as that same
        // kind.
        parcel.writeSerializable(mrpAmount)
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeString(sku)
        parcel.writeSerializable(unitPrice)
        parcel.writeString(unitPriceType)
        parcel.writeString(vehicleNumber)
        parcel.writeSerializable(displayAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR to rebuild ItemDetail objects from a parcel and to allocate arrays
     * of them.
     */
    companion object CREATOR : Parcelable.Creator<ItemDetail> {
        override fun createFromParcel(parcel: Parcel): ItemDetail {
            return ItemDetail(parcel)
        }

        override fun newArray(size: Int): Array<ItemDetail?> {
            return arrayOfNulls(size)
        }
    }
}
