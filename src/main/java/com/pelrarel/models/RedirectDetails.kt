/*
 * Parcelable pairing of a screen id with an optional web URL, read from screen_id and web_url.
 */
package com.pelrarel.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * screenId has no default, so every constructor call must pass it, even as null.
 */
@Parcelize
data class RedirectDetails (
    @SerializedName("screen_id")
    val screenId: Int?,
    @SerializedName("web_url")
    val redirectUrl: String? = null,
):Parcelable
