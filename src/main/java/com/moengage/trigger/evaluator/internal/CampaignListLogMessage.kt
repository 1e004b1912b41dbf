/*
 * Formats a log line that lists campaign ids for removeNonActiveCampaign, with messageId choosing
 * between two texts.
 */
package com.moengage.trigger.evaluator.internal

class CampaignListLogMessage(
    val handler: CampaignEvaluator,
    campaignList: ArrayList<String>,
    val messageId: Int
) : Function0<String> {

    /**
     * Holds the same list object that was passed in, typed as a read-only List. The text built in
     * invoke shows the list's contents at that time.
     */
    val campaignList: List<String> = campaignList

    override fun invoke(): String {
        return when (messageId) {
            // Any id other than 0, including NON_ACTIVE_CAMPAIGN_REMOVED (1), takes the else text.
            CAMPAIGN_REMOVED -> "$TAG removeNonActiveCampaign() : $campaignList"
            else -> "$TAG removeNonActiveCampaign() : non-active campaigns $campaignList"
        }
    }

    companion object {
        private const val TAG = "TriggerEvaluator_1.3.0_CampaignHandler"

        const val NON_ACTIVE_CAMPAIGN_REMOVED = 1
        const val CAMPAIGN_REMOVED = 0
    }
}
