/*
 * Carries Gson-parsed content: heading, description, feature strings, icon, tnc text and an
 * optional CTA; @Parcelize lets instances travel in Android bundles and intents.
 */
package com.pelrarel.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TnCLinkContentData(
    @SerializedName("cta") val cta: CTA? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("features") val features: List<String>? = null,
    @SerializedName("heading") val heading: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("tnc") val tnc: String? = null,
    var title: String? = null
) : Parcelable
