package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * The tag id the server finds for a scanned FASTag barcode, and the issuing bank.
 */
data class BarCodeScanResponse(
    @SerializedName("barcode")
    val barcode: String? = null,
    @SerializedName("bank_id")
    val bankId: Int? = null
)
