/*
 * Holds a serializable latitude and longitude pair whose toString prints both coordinates.
 */
package com.moengage.core.model

import kotlinx.serialization.Serializable

@Serializable
class GeoLocation(
    val latitude: Double,
    val longitude: Double
) {
    override fun toString(): String = "GeoLocation(latitude=$latitude, longitude=$longitude)"
}
