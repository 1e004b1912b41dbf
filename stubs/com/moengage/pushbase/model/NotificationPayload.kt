// Stand-in for the MoEngage Android SDK (not served here): a received push: its data bundle.
package com.moengage.pushbase.model

import android.os.Bundle

class NotificationPayload(val payload: Bundle) {
    val campaignId: String get() = payload.getString("gcm_campaign_id", "")
}
