/*
 * Holds a base URL and three scratch-card paths read from JSON. Each getter passes baseUrl
 * together with its own path to getFinalUrl.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class PromoServiceNewUrls(
    @SerializedName("base_url")
    val baseUrl: String? = null,

    @SerializedName("scratch_card_list")
    val _scratchCardList: String?,

    @SerializedName("redeem_scratch_card")
    val _redeemScratchCard: String?,

    @SerializedName("generate_scratch_card")
    val _generateScratchCard: String?,
) {
    fun getScratchCardList(): String? = getFinalUrl(baseUrl, _scratchCardList)
    fun getRedeemScratchCard(): String? = getFinalUrl(baseUrl, _redeemScratchCard)
    fun getGenerateScratchCard(): String? = getFinalUrl(baseUrl, _generateScratchCard)
}
