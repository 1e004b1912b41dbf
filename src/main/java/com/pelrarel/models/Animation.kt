/*
 * Gson maps these four nullable integers to and from the snake_case JSON keys named in each
 * annotation.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * A JSON key that is missing leaves its field null.
 */
data class Animation(
    @SerializedName("display_duration")
    val displayDuration: Int? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("index")
    val index: Int? = null,
    @SerializedName("offset")
    val offset: Int? = null,
)
