/*
 * Holds the update screen content that Gson maps: a title, a subtitle, an image and a list of
 * feature strings. Every field is nullable and defaults to null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class AppUpdateFeatures(
 @SerializedName("features")
 val features :List<String>? = null,
 @SerializedName("subtitle")
 val subtitle : String? = null,
 @SerializedName("title")
 val title : String? = null,
 @SerializedName("app_update_image")
 val appUpdateImage : String? = null
)
