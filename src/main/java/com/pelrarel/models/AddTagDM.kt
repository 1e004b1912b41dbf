/*
 * Gson model pairing tag identifiers with a vehicle id.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Only vehicleId is a var, so it can change after parsing.
 */
data class AddTagDM(
    @SerializedName("tag_code")
    val tagCode: String? = null,

    @SerializedName("tag_id")
    val tagId: String? = null,

    @SerializedName("vehicle_id")
    var vehicleId: Int? = null,
)
