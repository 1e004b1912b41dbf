/*
 * Holds app bar settings read by Gson from the JSON keys named in each SerializedName annotation:
 * the title, back and cross visibility, theme and colours, button actions and scripts. Every field
 * is nullable and defaults to null, so a key absent from the JSON leaves its field null. Parcelize
 * generates the Parcelable code, so an instance can travel in a Bundle or Intent.
 */
package com.pelrarel.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The back and cross buttons each have an action string, a BackButtonBSConfig and a script field;
 * backButtonJs and crossButtonJs still map to the upper-case "JS" keys.
 */
@Parcelize
data class AppBarConfigurationsData(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("showBack")
    var showBack: Boolean? = null,
    @SerializedName("theme")
    var theme:String? = null,
    @SerializedName("customThemeBGColor")
    var customThemeBGColor:String?=null,
    @SerializedName("customThemeFGColor")
    var customThemeFGColor:String?=null,
    @SerializedName("statusBarTheme")
    var statusBarTheme:String?=null,
    @SerializedName("backButtonAction")
    var backButtonAction:String? = null,
    @SerializedName("backButtonBSConfig")
    var backButtonBSConfig:BackButtonBSConfig? = null,
    @SerializedName("showCross")
    var showCross:Boolean? = null,
    @SerializedName("crossButtonAction")
    var crossButtonAction:String? = null,
    @SerializedName("crossButtonBSConfig")
    var crossButtonBSConfig:BackButtonBSConfig? = null,
    @SerializedName("backButtonJS")
    var backButtonJs:String? = null,
    @SerializedName("crossButtonJS")
    var crossButtonJs:String? = null,
): Parcelable
