/*
 * Supplies fixed log texts, with no extra values, for the campaign handler's primary and secondary
 * evaluation, job scheduling, path reset and campaign list update steps. An integer id picks the
 * text, and the string is made only when invoke runs.
 */
package com.moengage.trigger.evaluator.internal

class SimpleLogMessage(val handler: CampaignEvaluator, val messageId: Int) : Function0<String> {

    override fun invoke(): String {
        // Ids 0 to 12 each have a branch. Any other id, such as 13, gets the bare
        // updateCampaignsForEvaluation() text, which has no named constant.
        return when (messageId) {
            PRIMARY_NODE_VALIDATION_FAILED -> "$TAG processEventForPrimaryCondition() : campaign evaluation failed"
            SECONDARY_CAMPAIGN_SETUP -> "$TAG processEventForSecondaryCondition() : "
            PATH_SAVED -> "$TAG processEventForSecondaryCondition() : will save the path"
            SECONDARY_CAMPAIGN_NODE_VALIDATED -> "$TAG processEventForSecondaryCondition() : campaign evaluation success"
            SECONDARY_CAMPAIGN_MARK_PENDING -> "$TAG processEventForSecondaryCondition() : secondary nodes marked"
            // This text names -1 as the job id that cannot be scheduled.
            CANT_SCHEDULE_JOB -> "$TAG scheduleHasNotJob() : can't schedule job with id as -1"
            SCHEDULE_JOB -> "$TAG scheduleHasNotJob() : "
            REMOVE_CAMPAIGN -> "$TAG removeNonActiveCampaign() : "
            RESET_CAMPAIGN_PATH -> "$TAG resetCampaignPath() : "
            RESET_CAMPAIGN_PATH_COMPLETED -> "$TAG resetCampaignPath() : path reset completed"
            FILTERING_CAMPAIGN -> "$TAG updateCampaignsForEvaluation() : campaign not available, will add to evaluation list"
            CAMPAIGN_ADDITION_COMPLETED -> "$TAG updateCampaignsForEvaluation() : campaign added in evaluation list"
            ALL_CAMPAIGN_ADDITION_COMPLETED -> "$TAG updateCampaignsForEvaluation() : all campaign added to list"
            else -> "$TAG updateCampaignsForEvaluation() : "
        }
    }

    companion object {
        private const val TAG = "TriggerEvaluator_1.3.0_CampaignHandler"

        /**
         * The constants are not in numeric order, and ids 2 and 3 are listed swapped. SCHEDULE_JOB
         * here is 9 and is unrelated to JobIdLogMessage.SCHEDULE_JOB, which is 0; each class
         * matches only its own constants.
         */
        const val CANT_SCHEDULE_JOB = 8
        const val SCHEDULE_JOB = 9
        const val PRIMARY_NODE_VALIDATION_FAILED = 0
        const val SECONDARY_CAMPAIGN_SETUP = 1
        const val SECONDARY_CAMPAIGN_NODE_VALIDATED = 3
        const val SECONDARY_CAMPAIGN_MARK_PENDING = 2
        const val PATH_SAVED = 4
        const val REMOVE_CAMPAIGN = 5
        const val RESET_CAMPAIGN_PATH = 6
        const val RESET_CAMPAIGN_PATH_COMPLETED = 7
        const val FILTERING_CAMPAIGN = 10
        const val CAMPAIGN_ADDITION_COMPLETED = 11
        const val ALL_CAMPAIGN_ADDITION_COMPLETED = 12
    }
}
