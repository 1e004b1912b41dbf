/*
 * Mutable holder of notification texts, image and web URLs, a screen id and timerMillis. Each
 * field is nullable and defaults to null.
 */
package com.welvavik.parkwheels.models

data class TimerWorkerData(
    var imageUrl: String? = null, var screenId: Int? = null, var headerTitle: String? = null, var offerEndedText: String? = null,
    var content: String? = null, var title: String? = null, var timerMillis: Long? = null, var webUrl: String? = null
)
