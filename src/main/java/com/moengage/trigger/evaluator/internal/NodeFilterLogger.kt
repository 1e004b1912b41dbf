/*
 * Maps a numeric switchIndex to one of fourteen fixed messages. They trace building secondary node
 * filters, marking primary and secondary nodes for an event, and resetting nodes. The text is
 * chosen only when the function is invoked.
 */
package com.moengage.trigger.evaluator.internal

class NodeFilterLogger(private val manager: CampaignPathEvaluator, private val switchIndex: Int) : () -> String {
    /**
     * Indices 0 to 12 each select their own message. Any value outside that range, such as 13 or
     * -1, yields the resetNonMatchingPrimaryEvent message, so the indices passed in must match
     * this table.
     */
    override fun invoke(): String = when (switchIndex) {
        // Indices 0 to 5 trace the getSecondaryNodeFilters branches: empty next node, building,
        // single next node, appending to an existing operator, creating an and operator, and
        // adding an or operator for several next nodes.
        0 -> "TriggerEvaluator_1.3.0_CampaignPathManager getSecondaryNodeFilters() : next node is empty, returning " +
            "filter object"
        1 -> "TriggerEvaluator_1.3.0_CampaignPathManager getSecondaryNodeFilters() : building next nodes filters"
        2 -> "TriggerEvaluator_1.3.0_CampaignPathManager getSecondaryNodeFilters() : single next node"
        3 -> "TriggerEvaluator_1.3.0_CampaignPathManager getSecondaryNodeFilters() : directly appending to last " +
            "filter operator"
        4 -> "TriggerEvaluator_1.3.0_CampaignPathManager getSecondaryNodeFilters() : no filter operator available, " +
            "building and operator"
        5 -> "TriggerEvaluator_1.3.0_CampaignPathManager getSecondaryNodeFilters() : multi next node, adding or operator"
        // Indices 6 to 11 trace node marking. Indices 9 and 11 carry identical text, so the log
        // output alone cannot tell those two apart.
        6 -> "TriggerEvaluator_1.3.0_CampaignPathManager markMatchingPrimaryNodesForEvent() : node matched"
        7 -> "TriggerEvaluator_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : returning node is empty"
        8 -> "TriggerEvaluator_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : primary node not " +
            "marked, checking for other primary node if any"
        9 -> "TriggerEvaluator_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : calling for next nodes"
        10 -> "TriggerEvaluator_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : nodes matched"
        11 -> "TriggerEvaluator_1.3.0_CampaignPathManager markMatchingSecondaryNodesForEvent() : calling for next nodes"
        // Index 12 ends with a separator and has no detail after it.
        12 -> "TriggerEvaluator_1.3.0_CampaignPathManager resetCampaignNodes() : "
        else -> "TriggerEvaluator_1.3.0_CampaignPathManager resetNonMatchingPrimaryEvent() : node matched"
    }
}
