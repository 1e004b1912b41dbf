/*
 * Gson-mapped fingerprint string and existing flag, both null when absent from JSON.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class FPDataResponse(
    @SerializedName("fingerprint") var fingerprint: String? = null,
    @SerializedName("existing") var existing: Boolean? = null,
)
