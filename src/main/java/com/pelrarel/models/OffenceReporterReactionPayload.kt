/*
 * Gson payload that carries an offence uid with its current and previous reaction type codes, read
 * from current_reaction_type and previous_reaction_type, all three nullable.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class OffenceReporterReactionPayload(

    @SerializedName("offence_uid")
    val offenceId: String?,

    @SerializedName("current_reaction_type")
    val currentReactionType: Int?,

    @SerializedName("previous_reaction_type")
    val previousRectionTyppe: Int?
)
