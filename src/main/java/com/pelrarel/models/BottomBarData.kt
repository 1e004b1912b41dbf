/*
 * Describes one bottom-bar tab read from JSON through Gson: icon URLs, label, an optional web
 * target and title, screen id, badge text and fullscreen flag, plus two drawables kept alongside.
 */
package com.pelrarel.models

import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName

data class BottomBarData(
    @SerializedName("deselected_icon") val deselectedIconUrl : String?,
    @SerializedName("name") val name : String?,
    @SerializedName("selected_icon") val selectedIconUrl : String?,
    @SerializedName("show_new_tag") val showNewTag : Boolean ? = null,
    @SerializedName("web_url")val webUrl : String? = null,
    @SerializedName("web_title") val webTitle : String? = null,
    @SerializedName("screen_id") val screenId : Int? = null,
    var selectedDrawable : Drawable? = null,
    var deSelectedDrawable : Drawable? = null,
    @SerializedName("badge_text") val badgeText : String? = null,
    @SerializedName("fullscreen") val fullScreen : Boolean? = null
)
