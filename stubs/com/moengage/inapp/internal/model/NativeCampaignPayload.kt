// Stand-in for the MoEngage Android SDK (not served here): a native in-app campaign payload.
package com.moengage.inapp.internal.model

import com.moengage.inapp.model.enums.InAppPosition

class NativeCampaignPayload(
    campaignId: String,
    val campaignName: String,
    val primaryContainer: InAppContainer?,
    val position: InAppPosition
) : CampaignPayload(campaignId)
