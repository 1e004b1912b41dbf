/*
 * Carries splash-screen Lottie settings deserialized by Gson: a Lottie string for the initial,
 * intermediate and final stages, a frequency for the initial and intermediate stages, and a time
 * for all three. Every field defaults to null, so keys missing from the JSON stay null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class SplashRebrandingData(
    @SerializedName("final_splash_lottie")
    val finalSplashLottie: String? = null,
    @SerializedName("initial_splash_lottie")
    val initialSplashLottie: String? = null,
    @SerializedName("initial_splash_lottie_frequency")
    val initialSplashLottieFrequency: Int? = null,
    @SerializedName("intermediate_splash_lottie")
    val intermediateSplashLottie: String? = null,
    @SerializedName("intermediate_splash_lottie_frequency")
    val intermediateSplashLottieFrequency: Int? = null,
    @SerializedName("initial_splash_lottie_time")
    val initialSplashLottieTime: Int? = null,
    @SerializedName("intermediate_splash_lottie_time")
    val intermediateSplashLottieTime: Int? = null,
    @SerializedName("final_splash_lottie_time")
    val finalSplashLottieTime: Int? = null
)
