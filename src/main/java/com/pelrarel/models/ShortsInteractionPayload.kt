/*
 * Carries one interaction report, made of two optional integer codes and an entity identifier,
 * which Gson maps from JSON and Android passes between components as a Parcelable. The ints are
 * stored as flag/value pairs and the string comes last, so createFromParcel must read in exactly
 * the order writeToParcel wrote.
 */
package com.pelrarel.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShortsInteractionPayload (
    @SerializedName("interaction_type") val interactionType: Int?,
    @SerializedName("interaction_entity") val interactionEntity: Int?,
    @SerializedName("entity_uuid") val entityId: String?
) : Parcelable {

    // Nullable ints are written as a presence flag (0 = null, 1 = present) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (interactionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(interactionType)
        }
        if (interactionEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(interactionEntity)
        }
        parcel.writeString(entityId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShortsInteractionPayload> {
        override fun createFromParcel(parcel: Parcel): ShortsInteractionPayload {

            // A stored 0 flag means no value followed, so the next read moves straight on to the
            // next field. Any other flag makes the following int the value: 1 then 7 yields 7.
            val interactionType = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val interactionEntity = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            return ShortsInteractionPayload(
                interactionType,
                interactionEntity,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShortsInteractionPayload?> {
            return arrayOfNulls(size)
        }
    }
}
