/*
 * Gson maps each snake_case JSON key to a camelCase property, and every property is nullable with
 * a null default, so keys missing from the JSON stay null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class Feature(
    @SerializedName("cross_axis_count")
    val crossAxisCount: Int? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("main_axis_count")
    val mainAxisCount: Int? = null,
    @SerializedName("overlay_image")
    val overlayImage: String? = null,
    @SerializedName("title")
    val title: String? = null
)
