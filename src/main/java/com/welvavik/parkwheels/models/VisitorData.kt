/*
 * Holds one visitor record that Gson fills from JSON, reading each property from the snake_case
 * key named in its SerializedName annotation.
 */
package com.welvavik.parkwheels.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null and callers
 * must check before use.
 */
data class VisitorData(
    @SerializedName("catgeory_name") val catgeoryName: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("project_name") val projectName: String? = null,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("visitor_id") val visitorId: Int? = null,
    @SerializedName("visitor_image") val visitorImage: String? = null
)
