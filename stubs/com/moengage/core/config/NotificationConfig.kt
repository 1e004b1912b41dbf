// Stand-in for the MoEngage Android SDK (not served here): notification icons and drawer setting of the public API.
package com.moengage.core.config

class NotificationConfig(
    val smallIcon: Int,
    val largeIcon: Int,
    val isMultipleNotificationInDrawerEnabled: Boolean
)
