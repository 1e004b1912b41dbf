/*
 * Holds the nullable latitude and longitude read from the JSON lat and lon keys.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class OffenceLocation(
    @SerializedName("lat")
    var lat: Double?,
    @SerializedName("lon")
    var lon: Double?
)
