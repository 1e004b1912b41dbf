/*
 * Formats log lines, only when invoked, about a set of paths, either listing its contents or
 * reporting only its size.
 */
package com.moengage.trigger.evaluator.internal

class TriggerConditionLogger(
    private val manager: CampaignPathEvaluator,
    private val paths: Set<*>,
    private val switchIndex: Int
) : () -> String {
    /**
     * Index 0 prints the whole set. Index 1 and any other index print only its size, so a set of
     * three nodes gives "pathNode size = 3" or "last size = 3".
     */
    override fun invoke(): String = when (switchIndex) {
        0 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildTriggerCondition() : paths = $paths"
        1 -> "TriggerEvaluator_1.3.0_CampaignPathManager getLastNodesForPath() : pathNode size = ${paths.size}"
        else -> "TriggerEvaluator_1.3.0_CampaignPathManager getLastNodesForPath() : last size = ${paths.size}"
    }
}
