/*
 * Describes one recharge amount option parsed from JSON, with its value, display text and
 * suggestion text.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * autoSelected is the only mutable field, so the preselected option can change after parsing.
 */
data class RechargeAmount(
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("auto_selected")
    var autoSelected: Boolean?,
    @SerializedName("displayText")
    val displayText: String?,
    @SerializedName("suggested_text")
    val suggestedText: String?
)
