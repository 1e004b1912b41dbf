/*
 * Holds one offence record as Gson reads it from JSON. Each property is bound to its snake_case
 * key through SerializedName, so the Kotlin names can differ from the wire names. Nested location
 * and media entries are read into their own model types.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is missing or sent as null leaves that property null,
 * and readers must check it. The two Any? properties take whatever shape Gson builds for that key.
 * Equality and copy cover every listed property.
 */
data class OffenceData(
    @SerializedName("address")
    var address: String?,
    @SerializedName("body_text")
    var bodyText: String?,
    @SerializedName("city")
    var city: String?,
    @SerializedName("created_at")
    var createdAt: String?,
    @SerializedName("is_active")
    var isActive: Int?,
    @SerializedName("is_post_created_on_community")
    var isPostCreatedOnCommunity: Boolean?,
    @SerializedName("is_shared_on_community")
    var isSharedOnCommunity: Boolean?,
    @SerializedName("location")
    var location: OffenceLocation?,
    @SerializedName("media")
    var media: List<OffenceMedia>?,
    @SerializedName("moderated_at")
    var moderatedAt: String?,
    @SerializedName("moderated_by")
    var moderatedBy: Int?,
    @SerializedName("moderator_selected_categories")
    var moderatorSelectedCategories: Any?,
    @SerializedName("offence_at")
    var offenceAt: String?,
    @SerializedName("reaction_count")
    var reactionCount: HashMap<String, Int?>?,
    @SerializedName("share_url")
    var shareUrl: String?,
    @SerializedName("state")
    var state: String?,

    @SerializedName("status")
    var status: Int?,
    @SerializedName("uid")
    var uid: String?,
    @SerializedName("updated_at")
    var updatedAt: String?,
    @SerializedName("updated_by")
    var updatedBy: Int?,
    @SerializedName("user_id")
    var userId: Int?,
    @SerializedName("user_selected_categories")
    var userSelectedCategories: List<String>?,
    @SerializedName("views_count")
    var viewsCount: Int?,
    @SerializedName("vrn_visible")
    var vrnVisible: Any?,

    @SerializedName("user_reacted_type")
    var reactionType: Int? = null
)
