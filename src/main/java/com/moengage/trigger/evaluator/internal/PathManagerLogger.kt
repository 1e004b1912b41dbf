/*
 * Selects one of thirty fixed log messages by switchIndex. They cover combining two paths,
 * building triggered paths and conditions, detecting hasNot events, checking whether a campaign
 * path exists, and getting filter objects. The string is produced only when the function is
 * invoked.
 */
package com.moengage.trigger.evaluator.internal

class PathManagerLogger(private val manager: CampaignPathEvaluator, private val switchIndex: Int) : () -> String {
    /**
     * Indices 0 to 28 map one-to-one to messages. Any other value, including 29 or a negative
     * number, returns the getSecondaryNodeFilters prefix.
     */
    override fun invoke(): String = when (switchIndex) {
        // Indices 0 to 2 trace appending two paths with an and operator, including the cases where
        // the first or the second path is empty.
        0 -> "TriggerEvaluator_1.3.0_CampaignPathManager appendTwoPathsWithAndOperator() : "
        1 -> "TriggerEvaluator_1.3.0_CampaignPathManager appendTwoPathsWithAndOperator() : second path is empty"
        2 -> "TriggerEvaluator_1.3.0_CampaignPathManager appendTwoPathsWithAndOperator() : first path is empty"
        // Indices 3 to 9 trace building triggered paths and conditions. Index 8 marks the early
        // return when the campaign path is empty.
        3 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildCampaignTriggeredPath() : no secondary condition available"
        4 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildPrimaryTriggeredCondition() : "
        5 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildSecondaryTriggeredCondition() : "
        6 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildSecondaryTriggeredCondition() : returning single node filters"
        7 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildSecondaryTriggeredPath() : trigger is of type event"
        8 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildTriggerCondition() : campaign path is empty returning " +
            "empty object"
        9 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildTriggerCondition() : adding secondary condition"
        // Indices 10 to 13 trace doesContainHasNotEvent. Index 11 names its false early return and
        // index 12 its true one.
        10 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesContainHasNotEvent() : "
        11 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesContainHasNotEvent() : no nodes available, returning false"
        12 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesContainHasNotEvent() : event type hasNot, returning true"
        13 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesContainHasNotEvent() : no hasNot event found"
        // Indices 14 to 27 trace doesPathExistForCampaign. Indices 14 and 18 share text, as do 22
        // and 27, so those pairs look the same in the log.
        14 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : path found for secondary events"
        15 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : eventType hasNotExecuted"
        16 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : node matched, checking for " +
            "other path if any"
        17 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : proceeding with next nodes as " +
            "trigger point is scheduled job"
        18 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : path found for secondary events"
        19 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : no path exist"
        20 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : processing primary node"
        21 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : node not matched, continue with " +
            "next primary node"
        22 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : node matched, checking for next nodes"
        23 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : path found with primary events only"
        24 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : processing secondary node"
        25 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : eventType hasExecuted"
        26 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : node not matched checking for " +
            "other path"
        27 -> "TriggerEvaluator_1.3.0_CampaignPathManager doesPathExistForCampaign() : node matched, checking for next nodes"
        // Index 28 and the fallback are bare prefixes that end in a colon with no detail.
        28 -> "TriggerEvaluator_1.3.0_CampaignPathManager getFilterObject() : "
        else -> "TriggerEvaluator_1.3.0_CampaignPathManager getSecondaryNodeFilters() : "
    }
}
