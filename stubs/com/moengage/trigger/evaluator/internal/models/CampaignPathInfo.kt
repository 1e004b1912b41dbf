// Stand-in for the MoEngage Android SDK (not served here): a campaign's trigger path and its evaluation state.
package com.moengage.trigger.evaluator.internal.models

import com.moengage.core.internal.model.Event

class CampaignPathInfo(
    val campaignModule: CampaignModule,
    val campaignId: String,
    var campaignExpiryTime: Long,
    val campaignPath: Set<EventNode>,
    var primaryEventTime: Long,
    val allowedDurationForSecondaryCondition: Long,
    var jobId: Int
) {
    var lastPerformedPrimaryEvent: Event? = null

    override fun toString(): String =
        "CampaignPathInfo(campaignModule=$campaignModule, campaignId='$campaignId', campaignExpiryTime=$campaignExpiryTime, " +
            "campaignPath=$campaignPath, primaryEventTime=$primaryEventTime, " +
            "allowedDurationForSecondaryCondition=$allowedDurationForSecondaryCondition, jobId=$jobId, " +
            "lastPerformedPrimaryEvent=$lastPerformedPrimaryEvent)"
}
