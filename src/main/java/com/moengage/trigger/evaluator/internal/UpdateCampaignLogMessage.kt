/*
 * Builds the log line for adding or updating one campaign in the evaluation list, showing its id,
 * trigger JSON and expiry time.
 */
package com.moengage.trigger.evaluator.internal

import org.json.JSONObject

class UpdateCampaignLogMessage(
    val handler: CampaignEvaluator,
    val campaignId: String,
    val trigger: JSONObject,
    val expiryTime: Long
) : Function0<String> {

    override fun invoke(): String {
        // The trigger is printed through JSONObject's toString at invoke time, so later edits to
        // that object show up in the text.
        return "$TAG updateCampaignsForEvaluation() : campaignId = $campaignId, " +
                "trigger = $trigger, expiryTime = $expiryTime"
    }

    companion object {
        private const val TAG = "TriggerEvaluator_1.3.0_CampaignHandler"
    }
}
