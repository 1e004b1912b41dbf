/*
 * Builds a log line about one campaign id, chosen by messageId, for the campaign handler. The id
 * is inserted into the text when invoke runs.
 */
package com.moengage.trigger.evaluator.internal

class CampaignIdLogMessage(
    val handler: CampaignEvaluator,
    val campaignId: String,
    val messageId: Int
) : Function0<String> {

    override fun invoke(): String {
        // Id 5 (CAMPAIGN_EXPIRED) has no branch and takes the else text, as does any id above 5 or
        // below 0. For example, id 5 with campaignId "c1" gives the tag and
        // "updateCampaignsForEvaluation(): c1 already available in cache, will update the expiry
        // time".
        return when (messageId) {
            HAS_NOT_NODE_MATCH -> "$TAG processEventForPrimaryCondition() : campaignId = $campaignId"
            SECONDARY_NODE_MATCH -> "$TAG processEventForSecondaryCondition() : campaignId = $campaignId"
            HAS_NOT_JOB_SCHEDULE -> "$TAG scheduleHasNotJob() : job scheduled for $campaignId"
            CAMPAIGN_NOT_AVAILABLE -> "$TAG updateCampaignsForEvaluation(): $campaignId already available in cache, ignoring campaign"
            ALL_NON_EXECUTED_CAMPAIGNS -> "$TAG evaluateHasNotExecutedCampaign() : campaignId = $campaignId"
            else -> "$TAG updateCampaignsForEvaluation(): $campaignId already available in cache, will update the expiry time"
        }
    }

    companion object {
        private const val TAG = "TriggerEvaluator_1.3.0_CampaignHandler"

        const val ALL_NON_EXECUTED_CAMPAIGNS = 0
        const val HAS_NOT_NODE_MATCH = 1
        const val SECONDARY_NODE_MATCH = 2
        const val HAS_NOT_JOB_SCHEDULE = 3
        const val CAMPAIGN_NOT_AVAILABLE = 4
        const val CAMPAIGN_EXPIRED = 5
    }
}
