/*
 * Holds UI presentation data that Gson reads from JSON. Each property is bound by @SerializedName
 * to a snake_case key, and every field is nullable and mutable.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * css and userReviewImage are typed Any?, so Gson fills them with whatever JSON shape arrives,
 * such as a map, list or primitive.
 */
data class UiMeta(
    @SerializedName("background_colors")
    var backgroundColors: String?,
    @SerializedName("background_img")
    var backgroundImg: String?,
    @SerializedName("css")
    var css: Any?,
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("secondary_bg_img")
    var secondaryBgImg: String?,
    @SerializedName("share_url")
    var shareUrl: String?,
    @SerializedName("slug_id")
    var slugId: String?,
    @SerializedName("ui_type")
    var uiType: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("user_review_image")
    var userReviewImage: Any?,
    @SerializedName("video_url")
    var videoUrl: String?
)
