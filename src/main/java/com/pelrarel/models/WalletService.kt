/*
 * Gson-mapped wallet settings whose balance and transaction getters call getFinalUrl with baseUrl
 * and the raw value on every read.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class WalletService(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("balance") val _balance: String? = null,
    @SerializedName("transactions") val _transaction: String? = null
) {
    val balance get() = getFinalUrl(baseUrl, _balance)
    val transaction get() = getFinalUrl(baseUrl, _transaction)
}
