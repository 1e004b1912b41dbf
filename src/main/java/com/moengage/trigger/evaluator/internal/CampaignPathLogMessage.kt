/*
 * Formats a log line about one stored campaign path, chosen by messageId.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo

class CampaignPathLogMessage(
    val handler: CampaignEvaluator,
    val pathInfo: CampaignPathInfo,
    val messageId: Int
) : Function0<String> {

    override fun invoke(): String {
        // Id 0 prints only the path's campaign id. Every other id, such as
        // PROCESSING_CAMPAIGN_PATH used by the initialisation task, prints the whole pathInfo
        // through its string form.
        return when (messageId) {
            DELETING_CAMPAIGN_PATH -> "$TAG deleteCampaignPath() : ${pathInfo.campaignId} deleting data's"
            else -> "$TAG onSdkInitialised() : processing $pathInfo"
        }
    }

    companion object {
        private const val TAG = "TriggerEvaluator_1.3.0_CampaignHandler"

        const val DELETING_CAMPAIGN_PATH = 0
        const val PROCESSING_CAMPAIGN_PATH = 1
    }
}
