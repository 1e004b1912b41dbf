/*
 * Holds one app bar icon entry as Gson reads it from JSON, with each field bound to its serialized
 * key.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must handle missing keys.
 */
data class HomeAppBarIconsModel(

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("screen_id")
	val screenId: Int? = null,

	@field:SerializedName("web_url")
	val webUrl: String? = null,

	@field:SerializedName("web_title")
	val webTitle: String? = null,

	@field:SerializedName("icon_url")
	val iconUrl: String? = null,

	@field:SerializedName("icon_url_without_bg")
	val iconUrlWithoutBg: String? = null,

	@field:SerializedName("show_animation")
	val showAnimation: Boolean? = null
)
