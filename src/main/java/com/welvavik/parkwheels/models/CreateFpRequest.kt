/*
 * Gson request body carrying one nullable string serialized as "x".
 */
package com.welvavik.parkwheels.models

import com.google.gson.annotations.SerializedName

data class CreateFpRequest(
    @SerializedName("x")
    val x: String?
)
