/*
 * Supplies the text of one fixed log line for the campaign handler, picked by an integer id.
 * Callers pass an instance to the logger rather than a finished string, so the message is put
 * together only when invoke runs. Lines that name the module read handler.module at that moment.
 * The companion holds the shared tag and the ids 0 to 29 that select each line.
 */
package com.moengage.trigger.evaluator.internal

/**
 * Implementing Function0<String> lets an instance stand wherever a () -> String lambda is
 * expected.
 */
class CampaignHandlerLogMessage(val handler: CampaignEvaluator, val messageId: Int) : Function0<String> {

    override fun invoke(): String {
        // Each id maps to exactly one text. For example, an instance with id 2 yields the tag
        // followed by " deleteAllCampaignPaths() : campaigns deleted". Ids 0 and 3 both yield the
        // same bare "deleteAllCampaignPaths() : " text, and the shown task logs id 3 together with
        // the caught throwable.
        return when (messageId) {
            DELETE_ALL_PATHS -> "$TAG deleteAllCampaignPaths() : "
            DELETING_PATHS -> "$TAG deleteAllCampaignPaths() : deleting campaigns & cancelling th scheduled job"
            PATHS_DELETED -> "$TAG deleteAllCampaignPaths() : campaigns deleted"
            DELETE_ALL_PATHS_FAILED -> "$TAG deleteAllCampaignPaths() : "
            RESET_EVALUATION_SUCCESS -> "$TAG evaluateCampaignAndResetPathIfRequired() : success"
            RESET_EVALUATION_CAMPAIGN_EXPIRED -> "$TAG evaluateCampaignAndResetPathIfRequired() : campaign expired"
            RESET_EVALUATION_PATH_EXPIRED -> "$TAG evaluateCampaignAndResetPathIfRequired() : path expired"
            RESET_EVALUATION_PATH_NOT_COMPLETED -> "$TAG evaluateCampaignAndResetPathIfRequired() : path not completed"
            HAS_NOT_PROCESSING -> "$TAG evaluateHasNotExecutedCampaign() : processing campaign"
            HAS_NOT_EVALUATION_SUCCESS -> "$TAG evaluateHasNotExecutedCampaign() : evaluation success"
            HAS_NOT_EVALUATION_COMPLETED -> "$TAG evaluateHasNotExecutedCampaign() : evaluation completed"
            HAS_NOT_PATH_NOT_AVAILABLE -> "$TAG evaluateHasNotExecutedCampaign() : campaign path not available, adding to pending list"
            HAS_NOT_EVALUATION -> "$TAG evaluateHasNotExecutedCampaign() : "
            // The module is read from the handler when the text is built, not when the instance is
            // created.
            PENDING_EVALUATION_MODULE -> "$TAG evaluatePendingEventsAndCampaigns() : ${handler.module}"
            PENDING_EVALUATION_COMPLETED -> "$TAG evaluatePendingEventsAndCampaigns() : pending events and campaign evaluation completed"
            PENDING_EVALUATION -> "$TAG evaluatePendingEventsAndCampaigns() : "
            NEXT_HAS_NOT_JOB_ID -> "$TAG getAndUpdateNextHasNotJobId() : "
            EVENT_ADDED_TO_PENDING -> "$TAG onEventPerformed() : path not ready for evaluation, adding event to pending list"
            EVENT_PERFORMED -> "$TAG onEventPerformed() : "
            PRIMARY_NODE_MATCHED -> "$TAG onPrimaryNodeMatched() : "
            PRIMARY_PATH_HAS_NOT_EVENT -> "$TAG onPrimaryNodeMatched() : path contain hasNot executed event"
            PRIMARY_NODE_RESET_COMPLETED -> "$TAG onPrimaryNodeMatched() : primary node reset completed"
            SDK_INITIALISED_MODULE -> "$TAG onSdkInitialised() : ${handler.module}"
            SECONDARY_PATH_EXPIRED -> "$TAG onSdkInitialised() : secondary path expired"
            SDK_INITIALISATION_COMPLETED -> "$TAG onSdkInitialised() : initialisation setup for ${handler.module} completed"
            SDK_INITIALISATION_FAILED -> "$TAG onSdkInitialised() : "
            PRIMARY_CONDITION -> "$TAG processEventForPrimaryCondition() : "
            PROCESSING_PRIMARY_CAMPAIGNS -> "$TAG processEventForPrimaryCondition() : processing primary campaigns "
            // PRIMARY_CAMPAIGN_EVALUATED (29) has no branch of its own and falls to the else
            // below, as does any id outside 0 to 29.
            PRIMARY_NODE_MARKED -> "$TAG processEventForPrimaryCondition() : node marked"
            else -> "$TAG processEventForPrimaryCondition() : campaign evaluation success"
        }
    }

    companion object {
        /**
         * Every message starts with this tag. The other log message classes repeat the same
         * literal, so all their lines share one prefix.
         */
        private const val TAG = "TriggerEvaluator_1.3.0_CampaignHandler"

        /**
         * The ids are distinct and matter only as keys for the when above. Changing one needs the
         * matching branch and every caller to agree.
         */
        const val DELETE_ALL_PATHS = 0
        const val DELETING_PATHS = 1
        const val PATHS_DELETED = 2
        const val DELETE_ALL_PATHS_FAILED = 3
        const val RESET_EVALUATION_SUCCESS = 4
        const val RESET_EVALUATION_CAMPAIGN_EXPIRED = 5
        const val RESET_EVALUATION_PATH_EXPIRED = 6
        const val RESET_EVALUATION_PATH_NOT_COMPLETED = 7
        const val HAS_NOT_PROCESSING = 8
        const val HAS_NOT_EVALUATION_SUCCESS = 9
        const val HAS_NOT_EVALUATION_COMPLETED = 10
        const val HAS_NOT_PATH_NOT_AVAILABLE = 11
        const val HAS_NOT_EVALUATION = 12
        const val PENDING_EVALUATION_MODULE = 13
        const val PENDING_EVALUATION_COMPLETED = 14
        const val PENDING_EVALUATION = 15
        const val NEXT_HAS_NOT_JOB_ID = 16
        const val EVENT_ADDED_TO_PENDING = 17
        const val EVENT_PERFORMED = 18
        const val PRIMARY_NODE_MATCHED = 19
        const val PRIMARY_PATH_HAS_NOT_EVENT = 20
        const val PRIMARY_NODE_RESET_COMPLETED = 21
        const val SDK_INITIALISED_MODULE = 22
        const val SECONDARY_PATH_EXPIRED = 23
        const val SDK_INITIALISATION_COMPLETED = 24
        const val SDK_INITIALISATION_FAILED = 25
        const val PRIMARY_CONDITION = 26
        const val PROCESSING_PRIMARY_CAMPAIGNS = 27
        const val PRIMARY_NODE_MARKED = 28
        const val PRIMARY_CAMPAIGN_EVALUATED = 29
    }
}
