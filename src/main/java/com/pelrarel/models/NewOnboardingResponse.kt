/*
 * Gson model for a response holding an optional list of onboarding screens.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class NewOnboardingResponse(

    @SerializedName("screens")
    val screens: List<Screen>? = null
)
