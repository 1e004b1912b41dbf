/*
 * Formats log lines about one event as it passes through pending and live evaluation, picked by
 * messageId.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.core.internal.model.Event

class EventLogMessage(
    val handler: CampaignEvaluator,
    val event: Event,
    val messageId: Int
) : Function0<String> {

    override fun invoke(): String {
        // Only ids 0 and 1 are named. The "evaluation completed" text has no constant and is
        // reached by any other id, such as 2.
        return when (messageId) {
            PROCESS_LIST_EVENT -> "$TAG evaluatePendingEventsAndCampaigns() : processing $event"
            EVALUATING_EVENT -> "$TAG onEventPerformed() : event = $event"
            else -> "$TAG onEventPerformed() : $event evaluation completed"
        }
    }

    companion object {
        private const val TAG = "TriggerEvaluator_1.3.0_CampaignHandler"

        const val PROCESS_LIST_EVENT: Int = 0
        const val EVALUATING_EVENT: Int = 1
    }
}
