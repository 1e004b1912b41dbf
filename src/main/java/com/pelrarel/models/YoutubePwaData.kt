/*
 * Gson-mapped video settings: a video id, a callback time with its script, and a script for video
 * finish, all optional.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class YoutubePwaData(
    @SerializedName("video_id") val videoId: String? = null,
    @SerializedName("callback_time") val callbackTime: Int? = null,
    @SerializedName("callback_script") val callbackScript: String? = null,
    @SerializedName("video_finish_script") val videoFinishScript: String? = null
)
