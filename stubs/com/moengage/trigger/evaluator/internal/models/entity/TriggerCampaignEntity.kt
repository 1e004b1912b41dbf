// Stand-in for the MoEngage Android SDK (not served here): a row of TRIGGERED_CAMPAIGN_PATHS.
package com.moengage.trigger.evaluator.internal.models.entity

import org.json.JSONObject

class TriggerCampaignEntity(
    val campaignId: String,
    val module: String,
    val campaignPath: JSONObject,
    val primaryEventTime: Long,
    val campaignExpiryTime: Long,
    val allowedDurationForSecondaryCondition: Long,
    val jobId: Int,
    val lastPerformedPrimaryEvent: JSONObject?
)
