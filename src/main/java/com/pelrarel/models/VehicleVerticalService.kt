/*
 * Holds endpoint paths that Gson reads next to a shared base_url, and exposes each one through a
 * computed property. The raw underscore-prefixed fields keep the JSON values as read. Each public
 * property passes baseUrl and its matching raw field to getFinalUrl and returns the result.
 * Nothing is cached, so each read reflects whatever getFinalUrl returns at that moment.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * All constructor parameters default to null, so a response lacking base_url or any path still
 * deserializes; getFinalUrl then receives those nulls.
 */
data class VehicleVerticalService(
    @SerializedName("base_url") val baseUrl: String? = null,
    @SerializedName("articles") val _articles: String? = null,
    @SerializedName("attributes") val _attributes: String? = null,
    @SerializedName("categories") val _categories: String? = null,
    @SerializedName("cities") val _cities: String? = null,
    @SerializedName("favorites") val _favorites: String? = null,
    @SerializedName("fuel_data") val _fuelData: String? = null,
    @SerializedName("medias") val _medias: String? = null,
    @SerializedName("speed_bot_event_types") val _speedBotEventTypes: String? = null,
    @SerializedName("speed_bot_events") val _speedBotEvents: String? = null,
    @SerializedName("speed_user_alerts") val _speedUserAlerts: String? = null,
    @SerializedName("speed_user_feedback_event_maps") val _speedUserFeedbackEventMaps: String? = null,
    @SerializedName("user_favorites") val _userFavorites: String? = null


) {
    /**
     * This getter has no backing field, so each read of articles calls getFinalUrl again; every
     * property below follows the same pattern.
     */
    val articles: String?
        get() {
            return getFinalUrl(baseUrl, _articles)
        }

    val attributes: String?
        get() {
            return getFinalUrl(baseUrl, _attributes)
        }

    val categories: String?
        get() {
            return getFinalUrl(baseUrl, _categories)
        }

    val cities: String?
        get() {
            return getFinalUrl(baseUrl, _cities)
        }

    val favorites: String?
        get() {
            return getFinalUrl(baseUrl, _favorites)
        }

    val fuelData: String?
        get() {
            return getFinalUrl(baseUrl, _fuelData)
        }

    val medias: String?
        get() {
            return getFinalUrl(baseUrl, _medias)
        }

    val speedBotEventTypes: String?
        get() {
            return getFinalUrl(baseUrl, _speedBotEventTypes)
        }

    val speedBotEvents: String?
        get() {
            return getFinalUrl(baseUrl, _speedBotEvents)
        }

    val speedUserAlerts: String?
        get() {
            return getFinalUrl(baseUrl, _speedUserAlerts)
        }

    val speedUserFeedbackEventMaps: String?
        get() {
            return getFinalUrl(baseUrl, _speedUserFeedbackEventMaps)
        }

    /**
     * Last of the computed URLs; adding a new path needs both a raw field and a getter like this
     * one.
     */
    val userFavorites: String?
        get() {
            return getFinalUrl(baseUrl, _userFavorites)
        }

}
