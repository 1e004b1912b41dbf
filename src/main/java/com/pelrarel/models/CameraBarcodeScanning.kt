/*
 * Groups a title, an image URL and a nested call-to-action that Gson reads from JSON; any missing
 * key stays null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class CameraBarcodeScanning(
    @SerializedName("cta")
    val cta: CTA?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("title")
    val title: String?
)
