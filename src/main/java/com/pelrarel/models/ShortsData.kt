/*
 * Holds one short-form content item as decoded from JSON by Gson, each property bound to its
 * snake_case key through @SerializedName, so renaming a Kotlin property leaves the mapping intact
 * while changing a key string breaks it. Every property is nullable, so a key missing from the
 * payload leaves that property null. Nested objects decode into ContentMetaData, Media and
 * UserTagData, and timestamps stay raw strings.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Flags such as isLiked, isBookmarked and isActive are Int rather than Boolean and are kept
 * exactly as sent. Properties typed Any? receive Gson's generic form: a map for an object, a list
 * for an array, a Double for a number. Only tagData has a default, so Kotlin callers may leave it
 * out. As a data class, equals, hashCode and copy cover all its properties.
 */
data class ShortsData(
    @SerializedName("approved_at")
    var approvedAt: String?,
    @SerializedName("approved_by")
    var approvedBy: Int?,
    @SerializedName("body")
    var body: String?,
    @SerializedName("body_size")
    var bodySize: Int?,
    @SerializedName("bookmarks_count")
    var bookmarksCount: Int?,
    @SerializedName("comments_count")
    var commentsCount: Int?,
    @SerializedName("content_media_enabled")
    var contentMediaEnabled: Int?,
    @SerializedName("content_meta_data")
    var contentMetaData: ContentMetaData?,
    @SerializedName("content_template_id")
    var contentTemplateId: Int?,
    @SerializedName("content_type")
    var contentType: Int?,
    @SerializedName("created_at")
    var createdAt: String?,
    @SerializedName("heading")
    var heading: String?,
    @SerializedName("heading_size")
    var headingSize: Int?,
    @SerializedName("highlighted_comments")
    var highlightedComments: Any?,
    @SerializedName("is_active")
    var isActive: Int?,
    @SerializedName("is_bookmarked")
    var isBookmarked: Int?,
    @SerializedName("is_followed")
    var isFollowed: Int?,
    @SerializedName("is_liked")
    var isLiked: Int?,
    @SerializedName("likes_count")
    var likesCount: Int?,
    @SerializedName("location_lat")
    var locationLat: Int?,
    @SerializedName("location_lng")
    var locationLng: Int?,
    @SerializedName("media")
    var media: List<Media>?,
    @SerializedName("mod_status_ack_by_user")
    var modStatusAckByUser: Int?,
    @SerializedName("moderator_selected_tags")
    var moderatorSelectedTags: List<Any?>?,
    @SerializedName("parent_content")
    var parentContent: Any?,
    @SerializedName("parent_uuid")
    var parentUuid: String?,
    @SerializedName("primary_secondary_map")
    var primarySecondaryMap: List<String>?,
    @SerializedName("primary_tags")
    var primaryTags: List<String>?,
    @SerializedName("reports_count")
    var reportsCount: Int?,
    @SerializedName("review_status")
    var reviewStatus: Int?,
    @SerializedName("secondary_tags")
    var secondaryTags: List<String>?,
    @SerializedName("share_url")
    var shareUrl: String?,
    @SerializedName("shares_count")
    var sharesCount: Int?,
    @SerializedName("updated_at")
    var updatedAt: String?,
    @SerializedName("updated_by")
    var updatedBy: Int?,
    @SerializedName("user_id")
    var userId: Int?,
    @SerializedName("user_selected_tags")
    var userSelectedTags: List<String>?,
    @SerializedName("uuid")
    var uuid: String?,
    @SerializedName("voted_option_id")
    var votedOptionId: Int?,
    @SerializedName("user_tagging_meta_data")
    val tagData: List<UserTagData>? = null
)
