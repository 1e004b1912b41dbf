/*
 * Gson request body for a bar code, with source defaulting to "b2c" and the new-issuance flag to
 * true.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class BarCodeReq(
    @SerializedName("bar_code")
    val barCode: String? = null,
    @SerializedName("source")
    val source: String = "b2c",
    @SerializedName("is_new_issuance_flow")
    var isNewIssueanceFlow : Boolean = true
)
