/*
 * Builds an event log message, only when invoked, that names a marking or reset step selected by
 * switchIndex.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.trigger.evaluator.internal.models.EnrichedEvent

class EventLogger(
    private val manager: CampaignPathEvaluator,
    private val event: EnrichedEvent,
    private val switchIndex: Int
) : () -> String {
    /**
     * Index 0 selects the primary marking message and 1 the secondary one. Any other value, such
     * as 2 or -1, falls to the reset message.
     */
    override fun invoke(): String = when (switchIndex) {
        0 -> "TriggerEvaluator_1.3.0_CampaignPathManager markMatchingPrimaryNodesForEvent() : event = $event"
        1 -> "TriggerEvaluator_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : event = $event"
        else -> "TriggerEvaluator_1.3.0_CampaignPathManager resetNonMatchingPrimaryEvent() : event = $event"
    }
}
