/*
 * Holds one item of a JSON payload as a plain model. Gson matches each @SerializedName key to its
 * property, so the Kotlin names can differ from the snake_case keys. Only content, uiMeta and the
 * scalar and list fields get typed values. Every other field is left as whatever Gson builds for
 * an untyped value.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a key that is missing or JSON null stays null. Callers must
 * null-check even flags such as isLiked. For an Any? field, Gson gives a map for a JSON object, a
 * list for an array and a Double for any number, so 12 arrives as 12.0. likeCount, commentsCount
 * and viewCount are Int?, so a fractional value such as 3.5 makes parsing fail. videoDurationSec
 * accepts both 30 and 30.5. The data class equals and copy cover all the properties, including
 * those loosely typed maps.
 */
data class DiscoverShorts(
    @SerializedName("active")
    var active: Boolean?,
    @SerializedName("channel_type")
    var channelType: Any?,
    @SerializedName("collections")
    var collections: Any?,
    @SerializedName("content")
    var content: Content?,
    @SerializedName("content_type")
    var contentType: Any?,
    @SerializedName("created_at")
    var createdAt: String?,
    @SerializedName("created_by_user")
    var createdByUser: Any?,
    @SerializedName("emotion")
    var emotion: Any?,
    @SerializedName("fuel_type")
    var fuelType: Any?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("is_bookmarked")
    var isBookmarked: Boolean?,
    @SerializedName("is_channel_followed")
    var isChannelFollowed: Boolean?,
    @SerializedName("is_liked")
    var isLiked: Boolean?,
    @SerializedName("language")
    var language: Any?,
    @SerializedName("like_count")
    var likeCount: Int?,
    @SerializedName("comments_count")
    var commentsCount: Int?,
    @SerializedName("location")
    var location: Any?,
    @SerializedName("meta_data")
    var metaData: Any?,
    @SerializedName("miscellaneous")
    var miscellaneous: Any?,
    @SerializedName("order")
    var order: String?,
    @SerializedName("parent_id")
    var parentId: String?,
    @SerializedName("parent_title")
    var parentTitle: String?,
    @SerializedName("person")
    var person: Any?,
    @SerializedName("primary_tags")
    var primaryTags: Any?,
    @SerializedName("published_at")
    var publishedAt: String?,
    @SerializedName("publisher")
    var publisher: Any?,
    @SerializedName("question_ids")
    var questionIds: Any?,
    @SerializedName("recommended_at_order")
    var recommendedAtOrder: Any?,
    @SerializedName("search_category")
    var searchCategory: String?,
    @SerializedName("secondary_tags")
    var secondaryTags: Any?,
    @SerializedName("share_text")
    var shareText: String?,
    @SerializedName("short_title_copy")
    var shortTitleCopy: String?,
    @SerializedName("tags")
    var tags: Any?,
    @SerializedName("theme")
    var theme: Any?,
    @SerializedName("time")
    var time: Any?,
    @SerializedName("twitter_meta")
    var twitterMeta: Any?,
    @SerializedName("ui_meta")
    var uiMeta: UiMeta?,
    @SerializedName("updated_at")
    var updatedAt: String?,
    @SerializedName("vehicle")
    var vehicle: Any?,
    @SerializedName("vehicle_v2")
    var vehicleV2: Any?,
    @SerializedName("video_duration_sec")
    var videoDurationSec: Double?,
    @SerializedName("video_youtube_views")
    var videoYoutubeViews: Any?,
    @SerializedName("view_count")
    var viewCount: Int?,
    @SerializedName("visibility_groups")
    var visibilityGroups: List<String>?,
    @SerializedName("weather")
    var weather: Any?
)
