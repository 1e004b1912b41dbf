/*
 * Gson-mapped title, subtitle and image URL; each is null when its key is absent.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class ManualBarcodeScanning(
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("title")
    val title: String?
)
