/*
 * Gson model holding the notification channel entries and an overall all-enabled flag, both null
 * when absent.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

data class NotificationPreferenceModel(
    @SerializedName("notification_list")
    var notificationList: ArrayList<NotificationChannelList>? = null,
    @SerializedName("is_all_enabled")
    var isAllEnabled: Boolean? = null
)
