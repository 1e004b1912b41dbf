// Stand-in for the MoEngage Android SDK (not served here): a stored in-app campaign row (payload as JSON; times in seconds).
package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.meta.CampaignState

data class CampaignEntity(
    var id: Long = -1,
    val campaignId: String,
    val campaignType: String,
    val status: String,
    val templateType: String,
    val state: CampaignState,
    val priority: Long,
    val lastUpdatedTime: Long,
    val expiryTime: Long,
    val payload: String
)
