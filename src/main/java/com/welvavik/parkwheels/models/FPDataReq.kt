/*
 * Gson request body wrapping optional extra info under "extra_info", null by default.
 */
package com.welvavik.parkwheels.models

import com.google.gson.annotations.SerializedName

data class FPDataReq(
    @SerializedName("extra_info")
    val extraInfo: ExtraInfo?=null
)
