/*
 * Maps a JSON object holding a base URL plus several raw endpoint strings. Each public property
 * passes the base and one raw value to getFinalUrl.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class ContentService(
    @SerializedName("base_url")
    val baseUrl: String? = null,
    @SerializedName("view_card")
    val _viewCard: String? = null,
    @SerializedName("follow_channel")
    val _followChannel: String? = null,
    @SerializedName("like_dislike_card")
    val _likeDislikeCard: String? = null,
    @SerializedName("alert_card_list")
    val _alertCardList: String? = null,
    @SerializedName("alert_channels_list")
    val _alertChannelsList: String? = null,
) {
    /**
     * These getters have no backing field, so getFinalUrl runs again on every read and nothing is
     * cached; the underscore fields keep the raw JSON values.
     */
    val viewCard get() = getFinalUrl(baseUrl, _viewCard)
    val followChannel get() = getFinalUrl(baseUrl, _followChannel)
    val likeDislikeCard get() = getFinalUrl(baseUrl, _likeDislikeCard)
    val alertCardList get() = getFinalUrl(baseUrl, _alertCardList)
    val alertChannelsList get() = getFinalUrl(baseUrl, _alertChannelsList)
}
