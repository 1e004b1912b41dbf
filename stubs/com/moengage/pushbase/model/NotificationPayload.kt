// Stand-in for the MoEngage Android SDK (not served here): a received push: its data bundle.
package com.moengage.pushbase.model

import android.os.Bundle

/** The extra behaviours a push asks for (isPersistent: it stays in the drawer). */
class AddOnFeatures(val isPersistent: Boolean)

class NotificationPayload(val payload: Bundle) {
    val campaignId: String get() = payload.getString("gcm_campaign_id", "")

    val addOnFeatures: AddOnFeatures get() = AddOnFeatures(payload.get("moe_isPersistent")?.toString().toBoolean())
}
