/*
 * Gson-mapped barcode scanning error content: title, subtitle, image URL and two optional CTA
 * actions, all nullable.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class BarcodeScanningError(
    @SerializedName("cta1")
    val cta1: CTA?,
    @SerializedName("cta2")
    val cta2: CTA?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("subtitle")
    var subtitle: String?,
    @SerializedName("title")
    val title: String?
)
