/*
 * Wraps the fastag JSON key as a nullable string.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class SKU(
    @SerializedName("fastag")
    val fastagSku: String? = null
)
