/*
 * Gson model of a body type; fields lack defaults, so Kotlin callers must pass all three.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class VehicleBodyType(
    @SerializedName("icon") val icon: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("selected_icon") val selectedIcon: String?,
)
