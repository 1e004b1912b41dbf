/*
 * Gson model pairing an sku with a vendor_id; both default to null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Valet(
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("vendor_id") val vendorId: Int? = null
)
