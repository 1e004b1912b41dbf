/*
 * Holds one call-to-action that Gson reads from JSON and that Android passes between components as
 * a Parcelable. The name, redirect URL and text colour also accept an alternate key when read, but
 * writing uses only the primary key.
 */
package com.pelrarel.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, so Description must be Parcelable. The vars can
 * change after parsing and still count in equals.
 */
@Parcelize
data class CTA(
    @SerializedName("event_name")
    val ctaEvent:String?,
    @SerializedName(value = "cta_name", alternate = ["name"])
    val ctaName:String?,
    @SerializedName("screen_id")
    val screenId:Int?,
    @SerializedName(value = "redirect_url", alternate = ["web_url"])
    val redirectUrl:String? = null,
    @SerializedName("web_title")
    val webTitle: String? = null,
    @SerializedName(value = "cta_text_color", alternate = ["text_color"])
    val ctaTextColor:String? = null,
    @SerializedName("cta_image")
    val ctaImage:String? = null,
    @SerializedName("icon")
    val icon:String?,
    @SerializedName("stroke_color")
    val strokeColor:String? = null,
    @SerializedName("background_color")
    val backgroundColor:String? = null,
    @SerializedName("text_underline")
    val textUnderLine:Boolean? = null,
    @SerializedName("required_redirection_data")
    var requiredRedirectionData:String? = null,
    @SerializedName("action")
    var action:String? = null,
    @SerializedName("api_url")
    var apiUrl:String? = null,
    @SerializedName("description")
    var description: Description? = null
):Parcelable {

}
