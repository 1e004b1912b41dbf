/*
 * Holds notification endpoint paths that Gson reads from JSON. Each path is exposed as a resolved
 * URL by pairing it with the optional base URL.
 */
package com.pelrarel.models

import com.google.gson.annotations.SerializedName

/**
 * The underscored constructor fields keep the raw JSON values, and the unprefixed properties below
 * are derived from them.
 */
data class NotificationServiceUrls(
  @SerializedName("base_url") val baseUrl: String? = null,
  @SerializedName("app_notification_list") val _notificationDelivered: String?,
  @SerializedName("app_inbox_notification") val _inboxNotification: String?,
  @SerializedName("app_inbox_read_notification") val _markAsReadAPI: String?,
  @SerializedName("app_inbox_read_all_notification") val _markAllAsReadAPI: String?,
  @SerializedName("clear_app_notification") val _clearNotif: String?,
  @SerializedName("user_event") val _userEvent: String?
) {
  /**
   * Each getter passes baseUrl and its raw path to getFinalUrl on every read, so the result is
   * recomputed rather than stored.
   */
  val notificationDelivered: String? get() = getFinalUrl(baseUrl, _notificationDelivered)
  val inboxNotification: String? get() = getFinalUrl(baseUrl, _inboxNotification)
  val markAsReadAPI: String? get() = getFinalUrl(baseUrl, _markAsReadAPI)
  val markAllAsReadAPI: String? get() = getFinalUrl(baseUrl, _markAllAsReadAPI)
  val clearNotif: String? get() = getFinalUrl(baseUrl, _clearNotif)
  val userEvent: String? get() = getFinalUrl(baseUrl, _userEvent)
}
