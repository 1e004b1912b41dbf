/*
 * Holds the fields of a push message parsed by Gson. Type and notificationId are nullable Ints, so
 * missing keys stay null rather than zero.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class FcmMessagesData(
    @SerializedName("image")
    val image: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("notification_id")
    val notificationId: Int?
)
