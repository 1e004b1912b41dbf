/*
 * Holds a decoded wallet refresh reply. Gson maps each JSON key onto a nullable property through
 * @SerializedName.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so the class can be built with no arguments and keys absent
 * from the reply stay null.
 */
data class DortaRixWalletRefreshResponse(

    @SerializedName("list")
    val walletList: List<DortarixWalletList>? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("currentBalance")
    val currentBalance: String? = null,
    @SerializedName("gatewayReferenceId")
    val gatewayReferenceId: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("lastRefreshed")
    val lastRefreshed: String? = null,
    @SerializedName("linked")
    val linked: Boolean? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("wallet")
    val wallet: String? = null,
    @SerializedName("status")
    val status:Boolean?=null
)
