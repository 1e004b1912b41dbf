/*
 * Gson model for one notification channel: its id, its name, its importance as a string and a
 * nullable enabled flag, each defaulting to null.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class NotificationChannelList(

    @SerializedName("notification_channel_id")
    var notificationChannelId: String? = null,

    @SerializedName("notification_channel_name")
    var notificationChannelName: String? = null,

    @SerializedName("importance")
    var importance: String? = null,

    @SerializedName("isEnabled")
    var isEnabled: Boolean? = null
)
