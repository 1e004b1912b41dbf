/*
 * Describes a screen parsed by Gson: title, subtitle, current screen name, animation and feature
 * lists, and two calls to action, each null when its key is absent.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Screen(
    @SerializedName("animation_list")
    val animationList: List<Animation>? = null,
    @SerializedName("current_screen")
    val currentScreen: String? = null,
    @SerializedName("feature_list")
    val featureList: List<Feature>? = null,
    @SerializedName("primary_cta")
    val primaryCta: PrimaryCta? = null,
    @SerializedName("secondary_cta")
    val secondaryCta: SecondaryCta? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null
)
