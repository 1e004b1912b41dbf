/*
 * Holds one onboarding illustration's image and text, which Gson fills from JSON.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class OnboardingIllustrationItem(
        @SerializedName("image") val image: String?,
        @SerializedName("content") val content: String?) {

}
